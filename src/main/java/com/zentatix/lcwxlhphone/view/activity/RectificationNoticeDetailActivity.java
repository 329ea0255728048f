/*
 * Shows one rectification notice with its hidden-danger list, and lets the user open its two
 * attached documents and upload a rectification report. onCreate builds a RecyclerView whose
 * adapter carries a header bound to the @BindView fields and a footer with two document links,
 * then starts a pull refresh. getDetailData fetches the notice by the id passed in the intent, and
 * refresh fills the header, list and footer from mEntity. The report flow runs chooseDoc,
 * onActivityResult, doneFile, upFile and commit in that order, and a successful commit refreshes
 * the screen again. Downloaded documents are kept on disk and reopened from there.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.RectificationNoticeEntity;
import com.zentatix.lcwxlhphone.model.AuditStateInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.HiddenDangerService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.view.adapter.DangerRecordAdapter;
import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FileUtils;
import com.zentatix.utils.FirstOpenAurhority;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.GuidUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.StringUtils;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * 整改通知详情页面
 *
 */
public class RectificationNoticeDetailActivity extends BaseActivity {

    public static final String DOC = "application/msword";
    public static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String PDF = "application/pdf";


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_yhlb)
    TextView tv_yhlb;

    DangerRecordAdapter mAdapter;

    /**
     * Spacer at the top of the layout; onCreate sets its height to the notch height.
     */
    View mStatusBarHeight;
    RecyclerView rv_list;
    SmartRefreshLayout smart_refresh;
    TextView tv_commit;

    private PopupWindow mPopupWindow;
    /**
     * Shared by upFile and commit; download creates its own instance.
     */
    HotPointService hotPointService = new HotPointService();
    TextView tv_zgtzs, tv_zgbg;
    /**
     * The notice on screen. It starts as the one passed in the intent and is replaced by the
     * server's copy on each successful fetch; refresh, the footer links and commit all read it.
     */
    private RectificationNoticeEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag is already set while the base activity's
        // onCreate runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectifcation_notice_detail);
        mStatusBarHeight = findViewById(R.id.status_bar_height);
        rv_list = findViewById(R.id.rv_list);
        smart_refresh = findViewById(R.id.smart_refresh);
        tv_commit = findViewById(R.id.tv_commit);
        // The commit button starts the report flow by letting the user pick a local document.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDoc();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The notch height is converted from dp to pixels before it is applied to the spacer.
        int height = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(this, height);
        mStatusBarHeight.setLayoutParams(params);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DangerRecordAdapter(this, true);
        rv_list.setAdapter(mAdapter);
        mAdapter.setInRectifcation(true);
        View view = LayoutInflater.from(this).inflate(R.layout.view_rectification_notice_top, null);
        // The header fields are bound against the inflated header view, not the activity content,
        // because those TextViews exist only in this header. refresh relies on this binding having
        // happened.
        ButterKnife.bind(this, view);
        mAdapter.addHeaderView(view);
        mAdapter.setHeaderViewAsFlow(true);
        View footView = LayoutInflater.from(this).inflate(R.layout.view_rectification_notice_bottom, null);
        tv_zgtzs = footView.findViewById(R.id.tv_zgzts);
        tv_zgbg = footView.findViewById(R.id.tv_zgbg);
        // Both footer links open a document from mEntity. refresh makes each link visible only
        // when its attachment has an id.
        tv_zgtzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(mEntity.getRectificationNoticeWord());
            }
        });
        tv_zgbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(mEntity.getRectificationReportWord());
            }
        });
        mAdapter.addFooterView(footView);
        // Tapping a danger record opens its detail screen, with the adapter item as the data
        // extra.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RectificationNoticeDetailActivity.this, HiddenDangerDetailActivity.class);
                intent.putExtra("data", mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetailData();
            }
        });
        // Only pull-to-refresh is used. autoRefresh fires onRefresh once at start, so the first
        // load also goes through getDetailData.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.autoRefresh();
    }
    /**
     * Copies mEntity into the header texts, the list and the footer. It must run after mEntity
     * holds server data, because it reads the nested attachments.
     */
    private void refresh() {
        tv_title.setText(mEntity.getTitle());
        tv_time.setText("创建时间：" + mEntity.getCommitTime());
        tv_content.setText(mEntity.getContent());
        tv_people.setText("创建者：" + mEntity.getCommitDepartment() + "    " + mEntity.getCommitPeople());
        tv_location.setText("督查范围：" + mEntity.getRectificationRange());
        tv_department.setText("督查单位：" + mEntity.getRectificationDepartment());

        tv_yhlb.setText("隐患列表");
        mAdapter.setNewData(mEntity.getHiddenDangerList());
        // An attachment counts as present only when it is non-null and has a non-empty id;
        // otherwise its link is hidden.
        if (mEntity.getRectificationNoticeWord() != null && !TextUtils.isEmpty(mEntity.getRectificationNoticeWord().getId())) {
            tv_zgtzs.setVisibility(View.VISIBLE);
            tv_zgtzs.setText(mEntity.getRectificationNoticeWord().getFileName());
        } else {
            tv_zgtzs.setVisibility(View.GONE);
        }
        // The report attachment also controls the commit button, so after an upload and a refresh
        // that returns the report, the button disappears.
        if (mEntity.getRectificationReportWord() != null && !TextUtils.isEmpty(mEntity.getRectificationReportWord().getId())) {
            tv_zgbg.setVisibility(View.VISIBLE);
            tv_zgbg.setText(mEntity.getRectificationReportWord().getFileName());
            // 已经上传了整改报告，隐藏提交按钮
            tv_commit.setVisibility(View.GONE);
        } else {
            tv_zgbg.setVisibility(View.GONE);
            // 尚未上传整改报告，显示提交按钮
            tv_commit.setVisibility(View.VISIBLE);
        }
    }

    private void getDetailData() {
        // The intent extra is read again on every refresh, and only its id is used for the
        // request. The server result then replaces mEntity.
        mEntity = (RectificationNoticeEntity) getIntent().getSerializableExtra("data");
        HiddenDangerService hiddenDangerService = new HiddenDangerService();
        // The request sends the cached user token and the device id along with the notice id.
        hiddenDangerService.toSubscribe(hiddenDangerService.RectificationNoticeDetail(CacheManager.getUserCache().getCurrentUser().getToken(), DeviceInfoUtils.getDeviceID(), mEntity.getId()), new DisposableObserver<RectificationNoticeEntity>() {

            @Override
            public void onNext(RectificationNoticeEntity info) {
                mEntity = info;
                // The refresh spinner is stopped on both success and failure; on success this
                // happens before the views are filled.
                smart_refresh.finishRefresh();
                refresh();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取整改通知详情失败 "+e.getLocalizedMessage());
                smart_refresh.finishRefresh();
                mAdapter.setNone();
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Opens an attachment from its local path, downloading it first when the file is missing or
     * has zero length. A leftover zero-byte file therefore triggers a new download.
     */
    private void download(Attachment attachment) {
        String filePath = AttachmentSDCardUtil.getFilePath(attachment);
        File ootFile = new File(filePath);
        if (!ootFile.exists() || ootFile.length() <= 0) {
            ProgressTools.showProgressDialog(RectificationNoticeDetailActivity.this, "文件正在下载中...");
            // Both subscribeOn and observeOn use the io scheduler, so the write happens off the
            // main thread, and UI work is posted through runOnUiThread.
            new HotPointService().downloadFile(attachment.getFileUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer<ResponseBody>() {
                        // The body is written to filePath inside doOnNext, so the file is on disk
                        // before onComplete opens it.
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            //写文件
                            FileUtils.writeResponseBodyToDisk(filePath, responseBody);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                // Failures are reported here, and this handler also closes the progress dialog,
                // because the subscriber's own onError is empty.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    runOnUiThread(() -> {
                        ToastUtils.showShort("下载失败");
                        ProgressTools.closeProgressDialog();
                    });
                }
            }).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {

                }

                @Override
                public void onError(Throwable e) {

                }

                // After completion, the file is opened on the main thread from the same path used
                // for the write.
                @Override
                public void onComplete() {
                    runOnUiThread(() -> {
                        ProgressTools.closeProgressDialog();
                        AttachmentSDCardUtil.openFile(new File(filePath), RectificationNoticeDetailActivity.this);
                    });
                }
            });
        } else {
            AttachmentSDCardUtil.openFile(ootFile, this);
        }
    }
    /**
     * Starts the file picker once the file-permission helper runs the callback. Request code 4
     * must match the case in onActivityResult. The filter lists each extension in both lower and
     * upper case, and single-selection mode means only one path comes back.
     */
    private  void chooseDoc(){
        FirstOpenAurhority.permissionFile(new Runnable() {
            @Override
            public void run() {
                new LFilePicker()
                        .withActivity(RectificationNoticeDetailActivity.this)
                        .withRequestCode(4)
                        .withStartPath("/storage/emulated/0/")//指定初始显示路径
                        .withFileFilter(new String[]{".word", ".doc", ".docx",
                                ".pdf", ".ppt",
                                ".pptx", ".xls", ".xlsx",".WORD", ".DOC", ".DOCX",
                                ".PDF", ".PPT",
                                ".PPTX", ".XLS", ".XLSX"})
                        .withMutilyMode(false)
                        .start();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> list;
        // Only results with RESULT_OK are handled; a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    list = data.getStringArrayListExtra("paths");
                    // Only the first returned path is used, which matches the single-selection
                    // picker.
                    String path = list.get(0);
                    if(TextUtils.isEmpty(path)){
                        ToastUtils.showShort("获取文件失败");
                        return;
                    }
                    // The file name and the extension are taken as the last pieces after splitting
                    // the path on '/' and on '.'.
                    String name[] = StringUtils.split(path, "/");
                    String fileName = name[name.length - 1]; //新文件名
                    String ext[] = StringUtils.split(path, ".");
                    String fileExt = ext[ext.length - 1]; //文件扩展名
                    // The picked file is copied into the app's attachment folder, and the
                    // attachment points at that copy, so the upload reads the copy.
                    String savePath = AppConstant.ATTACHMENTPATH + fileName;
                    com.blankj.utilcode.util.FileUtils.copy(path,savePath);
                    GuidUtils guidUtils=new GuidUtils();
                    // A fresh GUID gives the attachment an id before the user confirms.
                    String fileId=guidUtils.getGuidStr();
                    Attachment attachment=new Attachment();
                    attachment.setId(fileId);
                    attachment.setFileName(fileName);
                    attachment.setLocalPath(savePath);
                    attachment.setFileExt(fileExt);
                 doneFile(attachment);

                    break;
            }
        }
    }
    /**
     * Asks for confirmation. Only the confirm button starts the upload; the other action is null.
     */
    public void doneFile(Attachment attachment) {
        new ConfirmDialog(this, "是否提交此文件?", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                upFile(attachment);
            }
        }, null).show();
    }
    /**
     * Uploads the file first, then passes the attachment with its server mask code to commit. The
     * attachment is wrapped in a one-element list, so for a response such as ["k1"] only index 0
     * is used, and further array elements are ignored because the loop runs over addList.
     */
    public void upFile(Attachment attachment) {
        List<Attachment> addList = new ArrayList<>();
        addList.add(attachment);
        List<File> files = new ArrayList<>();
        for (Attachment a : addList) {
            files.add(new File(a.getLocalPath()));
        }
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String imei = DeviceInfoUtils.getDeviceID();
        ProgressTools.showProgressDialog(this, "上传文件中");
        hotPointService.toSubscribe(hotPointService.upLoadFile(
                token, imei, files), new DisposableObserver<String>() {
            @Override
            public void onNext(String json) {
                ProgressTools.closeProgressDialog();
                try {
                    // An empty response counts as a failed check and stops the flow before commit.
                    if (TextUtil.isEmpty(json)) {
                        ToastUtils.showShort("验证未通过");
                        return;
                    } else {
                        JSONArray jSONArray = new JSONArray(json);
                        for (int i = 0; i < addList.size(); i++) {
                            if (i < jSONArray.length()) {
                                // The earlier GUID id is replaced here by a random UUID, so the
                                // committed attachment carries the UUID.
                                attachment.setId(UUID.randomUUID().toString());
                                attachment.setMaskCode(jSONArray.getString(i));
                            }
                        }
                        commit(attachment);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, and commit is then not reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog();
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    /**
     * Sends the attachment as JSON together with the notice id, then reacts to the returned state
     * code.
     */
    public void commit(Attachment attachment) {
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String imei = DeviceInfoUtils.getDeviceID();
        String json = GsonUtil.GsonString(attachment);
        ProgressTools.showProgressDialog(this, "整改报告提交中");
        // The JSON was built before this line, so the sent JSON still reflects the attachment as
        // it was; clearing the path here affects only the in-memory object.
        attachment.setLocalPath(null);
        hotPointService.toSubscribe(hotPointService.CommitRectificationReport(
                token, imei, mEntity.getId(), json), new DisposableObserver<AuditStateInfo>() {
            @Override
            public void onNext(AuditStateInfo info) {
                ProgressTools.closeProgressDialog();
                // Only 51000 is treated as success; it reloads the notice through autoRefresh,
                // which hides the commit button once the report comes back. The other listed codes
                // show a message, and an unlisted code shows nothing.
                switch (info.getStatecode()) {
                    case 51000:
                        toastMessage("提交成功");
                        smart_refresh.autoRefresh();
                        break;
                    case 51001:
                        toastMessage("服务器异常");
                        break;
                    case 51002:
                        toastMessage("参数为空");
                        break;
                    case 51009:
                        toastMessage("提交失败");
                        break;
                    case 51007:
                        toastMessage("验证未通过");
                        break;
                    case 51011:
                        toastMessage("火情已删除");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog();
                ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
            }

            // The progress dialog is closed on every terminal path: next, error and complete.
            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }
}
