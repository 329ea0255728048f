/*
 * Wraps two app-update calls: checking whether a newer APK exists, and downloading it.
 * CheckApkUpdate maps the HTTP API's UpdateAPKModel into an ApkUpdateModel by parsing the nested
 * JSON in Data, and passes the stream through BaseService's observe. DownloadLatestAppFile does
 * not use the shared API. It issues its own asynchronous OkHttp GET and streams the body into
 * AppFileUtils.getApkPath() under the ApkName of the given VersionInfo. It reports progress,
 * success or failure through the listener. isPlainFileName must accept that name before any file
 * is opened.
 */
package com.zentatix.lcwxlhphone.service;

import android.text.TextUtils;

import com.zentatix.lcwxlhphone.common.listener.OnDownloadListener;
import com.zentatix.lcwxlhphone.entity.VersionInfo;
import com.zentatix.lcwxlhphone.model.ApkUpdateModel;
import com.zentatix.lcwxlhphone.model.UpdateAPKModel;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.lcwxlhphone.network.URLConstant;
import com.zentatix.utils.AppFileUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务相关接口数据服务类
 */
public class AppService extends BaseService {
    /**
     * The result is always a fresh ApkUpdateModel. Its fields are filled only on the "51000" state
     * code and only as far as JSON parsing gets.
     */
    public Observable<ApkUpdateModel> CheckApkUpdate(String ApkType, String AppVersion) {
        return observe(HttpManager.getInstance().getHttpApi().CheckApkUpdate(ApkType, AppVersion).map(new Function<UpdateAPKModel, ApkUpdateModel>() {
            @Override
            public ApkUpdateModel apply(UpdateAPKModel responseParam) throws Exception {
                ApkUpdateModel apkModel = new ApkUpdateModel();
                // Any other state code returns the model with nothing set, so callers cannot tell
                // a server-side failure from "no update".
                if (responseParam.StateCode.equals("51000")) {
                    String data = responseParam.Data;
                    try {
                        VersionInfo versionEntity = new VersionInfo();
                        // Data is a JSON string, and its AppVersion entry is read as a string and
                        // parsed again as a second JSON object.
                        JSONObject result = new JSONObject(data);
                        apkModel.isUpdate = result.getBoolean("IsUpdate");
                        String appversion = result.getString("AppVersion");

                        // An empty AppVersion still leaves versionInfo set, to a VersionInfo with
                        // no fields filled.
                        if (!TextUtils.isEmpty(appversion)) {
                            JSONObject obj = new JSONObject(appversion);
                            versionEntity.setVersionNo(obj.getString("VersionNo"));
                            versionEntity.setReleaseTime(obj.getString("ReleaseTime"));
                            versionEntity.setUpdateLog(obj.getString("UpdateLog"));
                            versionEntity.setApkName(obj.getString("ApkName"));
                            versionEntity.setForce(obj.getBoolean("IsForce"));
                        }
                        apkModel.versionInfo = versionEntity;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return apkModel;
            }
        }));
    }

    /**
     * appType is appended to the query string as given, without URL encoding.
     */
    public void DownloadLatestAppFile(String appType, VersionInfo versionInfo, OnDownloadListener onDownloadListener) {
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder mbuilder = new FormBody.Builder();
        mbuilder.build();
        //创建一个Request
        final Request request = new Request.Builder().url(URLConstant.BASE_URL + "App/DownloadLatestAppFile?appType=" + appType).build();
        Call call = mOkHttpClient.newCall(request);

        // enqueue returns at once, and every listener method below is called on OkHttp's worker
        // thread, not on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadListener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {//返回代码不在200-299之间
                        onDownloadListener.onDownloadFailed("安装包下载失败");
                    } else if (!isPlainFileName(versionInfo.getApkName())) {
                        onDownloadListener.onDownloadFailed("安装包下载失败");
                    } else {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        File file = new File(AppFileUtils.getApkPath(), versionInfo.getApkName());
                        // Opening the stream truncates any existing file with the same name.
                        fos = new FileOutputStream(file);//将字节流保存为文件流
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is bytes read over the content length, as a percentage. For
                            // example, sum 1024 of total 4096 gives 25.
                            onDownloadListener.onDownloading((int) (sum * 1.0f / total * 100));
                        }
                        // 下载完成
                        fos.flush();
                        onDownloadListener.onDownloadSuccess();
                    }
                } catch (IOException e) {
                    onDownloadListener.onDownloadFailed(e.getMessage());
                } finally {
                    // Both streams are closed whether the download succeeded, failed or threw, and
                    // close errors are only logged.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rejects null, empty, "." and "..", any forward or back slash, and any name that File.getName
     * would shorten. For example, "app.apk" passes and "a/app.apk" fails.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }
}
