/*
 * Collects a hidden-danger record (title, type, check time, description, location and photo/video
 * attachments) and submits it to the server. On start it takes one location fix, reverse-geocodes
 * it through Baidu and shows the coordinates and address; the map picker can replace that point
 * later. Camera, gallery and recorder results arrive in onActivityResult, are copied or compressed
 * into the attachment folder, and are added through SaveAttachment to mAttachmentList, which also
 * feeds the horizontal file list. Submitting runs checkCommit, which builds mEntity; commit then
 * uploads the files first when there are any, copies the returned codes onto the attachments, and
 * only then posts mEntity with the attachment list.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.compresshelper.CompressHelper;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.DangerRecordEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.AuditStateInfo;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.HiddenDangerPullRefreshEvent;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.view.adapter.DangerRecordCommitFileAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.ChooseHiddenDangerTypePopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.DatePickPopupWindow;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FirstOpenAurhority;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.GuidUtils;
import com.zentatix.utils.OnceLocation;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.StringUtils;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.zentatix.utils.dialog.ConfirmDialog;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public class AddDangerRecordActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_detail)
    EditText et_detail;
    @BindView(R.id.tv_en)
    TextView tv_en;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.rl_files)
    RecyclerView rl_files;
    @BindView(R.id.iv_xiangji)
    ImageView iv_xiangji;
    @BindView(R.id.iv_xiangce)
    ImageView iv_xiangce;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;

    /**
     * Adapter of the horizontal attachment strip; SaveAttachment hands it mAttachmentList through
     * setNewData, and delete removes items from it.
     */
    private DangerRecordCommitFileAdapter mAdapter;
    /**
     * Point whose X is read as longitude and Y as latitude everywhere in this class; these raw
     * values are what gets submitted, not the Baidu-converted ones.
     */
    private Point mPoint;//当前的位置
    /**
     * Filled only by a successful reverse geocode and cleared to null when the lookup fails.
     */
    private String mAddress;
    /**
     * Administrative code from the reverse geocode; reset to 0 when the lookup fails, and sent as
     * is.
     */
    private int mDistrictCode;
    private String mDistrictName;

    /**
     * Request code for the map picker; the other request codes in use are 1 (camera photo), 2
     * (gallery), 3 (video recorder) and 1000 (image viewer).
     */
    private static final int LATLNGINMAP = 100;
    /**
     * Target path of the copied or compressed recorded video, chosen when the recorder result
     * arrives.
     */
    private String mVideoPath;
    /**
     * Kept in a field because the camera writes to this path and the result intent carries no
     * path, so onActivityResult reads it back for request code 1.
     */
    private String mPhotoPath;
    /**
     * A new GeoCoder is created on each call to getLocationWithGeo and stored here, replacing the
     * previous one.
     */
    GeoCoder mSearch;

    /**
     * Created lazily on the first type tap and then reused; its listener is set again on every
     * show.
     */
    private ChooseHiddenDangerTypePopupWindow mTypeSelectPop;
    /**
     * Type code from the popup, kept apart from the description shown in tv_type; checkCommit
     * requires it and parses it as an integer.
     */
    private String mType;
    private DatePickPopupWindow datePickPopupWindow;
    /**
     * Source list for both the adapter and the upload; its order is the order in which upFile
     * matches returned codes to files.
     */
    private List<Attachment> mAttachmentList = new ArrayList<>();//附件集合
    /**
     * Built by checkCommit and read later by commit and by the upload callback, so it must be set
     * before commit runs.
     */
    private DangerRecordEntity mEntity;
    HotPointService hotPointService = new HotPointService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already has its value while the base class's
        // onCreate runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_danger_record);
        mUnbinder = ButterKnife.bind(this);

        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        // The notch height is treated as dp and converted to pixels for the spacer; a device with
        // no notch gives whatever height getLiuHaiHeight returns for it, and the spacer takes
        // that.
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);

        //设置文件列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_files.setLayoutManager(linearLayoutManager);
        // Items are added to the adapter only through SaveAttachment, so the strip stays empty
        // until an attachment arrives.
        mAdapter = new DangerRecordCommitFileAdapter(AddDangerRecordActivity.this);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press asks for confirmation before removing the pressed attachment;
                // returning true consumes the gesture, so no click follows it.
                delete(mAdapter.getItem(position), view);
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Attachment> list = mAdapter.getData();
                Intent intent = new Intent();
                // Passes the full attachment list and the tapped item so the viewer can page
                // through all files from the tapped one.
                intent.putExtra("data", (Serializable) list);
                intent.putExtra("item", (Serializable) mAdapter.getItem(position));
                intent.setClass(AddDangerRecordActivity.this, ShowImageActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        rl_files.setAdapter(mAdapter);

        // The location fix is requested once at start-up; if it fails, only a toast is shown and
        // mPoint stays null until the map picker sets it.
        getLocation();

    }


    /**
     * 删除文件列表已选择的项
     *
     * @param entity
     */
    private void delete(Attachment entity, View view1) {
        // Removal happens only on confirmation; the list position is looked up from
        // mAttachmentList before the entity is removed from that list.
        new ConfirmDialog(AddDangerRecordActivity.this, "是否删除?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.remove(mAttachmentList.indexOf(entity));
                mAttachmentList.remove(entity);
                if (mAttachmentList.size() == 0) {
                    // The strip is hidden again once the last attachment is gone; SaveAttachment
                    // makes it visible again.
                    rl_files.setVisibility(View.GONE);
                }
            }
        }, null).show();
    }

    /**
     * 选择隐患类型
     *
     * @param view
     */
    @OnClick(R.id.tv_type)
    public void showFeedFireType(View view) {
        if (mTypeSelectPop == null)
            mTypeSelectPop = new ChooseHiddenDangerTypePopupWindow(AddDangerRecordActivity.this);
        // Passes the currently shown description so the popup can preselect the current choice.
        mTypeSelectPop.setType(tv_type.getText().toString());
        mTypeSelectPop.setListener(new ChooseHiddenDangerTypePopupWindow.SetTypeListener() {
            @Override
            public void setType(String TypeDesc, String TypeString) {
                // The code goes to mType for submission, while the description is only displayed.
                mType = TypeString;
                tv_type.setText(TypeDesc);
            }
        });
        mTypeSelectPop.onShow();
    }

    /**
     * 选择排查时间
     *
     * @param view
     */
    @OnClick(R.id.tv_time)
    public void tv_time(View view) {
        if (datePickPopupWindow == null) {
            datePickPopupWindow = new DatePickPopupWindow(DateType.TYPE_YMDHM, AddDangerRecordActivity.this);
        }
        // Rejects any time after the present moment, so the selected check time can never be in
        // the future; the text field keeps its old value when that happens.
        datePickPopupWindow.setOnSureLisener(date -> {
            if (date.after(new Date())) {
                ToastUtils.showShort("不能选择当前之后的时间");
                return;
            }
            // The displayed string is later submitted unchanged as the commit time, for example
            // "2020-05-01 14:30" in the yyyy-MM-dd HH:mm pattern.
            tv_time.setText(DateUtils.dateFormat(date, "yyyy-MM-dd HH:mm"));
        });
        datePickPopupWindow.setOnChangeLisener(null);
        datePickPopupWindow.setType(DateType.TYPE_YMDHM);
        datePickPopupWindow.setMessageFormat("MM-dd");
        datePickPopupWindow.setTitle("选择时间");

        datePickPopupWindow.onShow();
    }

    /**
     * 启动系统相机
     */
    @OnClick(R.id.iv_xiangji)
    public void iv_xiangji() {
        // The camera is opened only from the callback that runs once the camera permission is
        // available.
        FirstOpenAurhority.permissionCamera(new Runnable() {
            @Override
            public void run() {
                StartSystemCamera();
            }
        });

    }

    /**
     * 打开系统相册
     */
    @OnClick(R.id.iv_xiangce)
    public void iv_xiangce() {
        FirstOpenAurhority.permissionFile(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                startActivityForResult(i, 2);
            }
        });
    }

    /**
     * 点击录像
     */
    @OnClick(R.id.iv_video)
    public void iv_video() {
        FirstOpenAurhority.permissionCameraRecord(new Runnable() {
            @Override
            public void run() {
                StartSystemVideo();
            }
        });
    }

    /**
     * 启动系统相机拍照
     */
    private void StartSystemCamera() {
        // 调用系统相机
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据文件地址创建文件
        String filename = new GuidUtils().toString() + ".jpg";
        // A GUID file name in the attachment folder is chosen before launch, so every photo gets a
        // fresh path and never overwrites an earlier one.
        mPhotoPath = AppConstant.ATTACHMENTPATH + filename;
        File file = new File(mPhotoPath);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(AddDangerRecordActivity.this,
                    getPackageName() + ".fileProvider",
                    file);
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The result arrives in onActivityResult with request code 1, which compresses the file at
        // mPhotoPath.
        startActivityForResult(intent, 1);
    }

    /**
     * 启动系统相机录像
     */
    private void StartSystemVideo() {
        // 调用系统相机
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality value of 1 asks the recorder for high quality; large recordings are later
        // reduced by processorVideo.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, 3);
    }

    /**
     * 获取一次位置
     */
    private void getLocation() {
        // On success the fix goes straight to reverse geocoding, so the coordinate text and the
        // address are refreshed together.
        new OnceLocation(AddDangerRecordActivity.this, new OnceLocation.OnceLocationListener() {
            @Override
            public void success(Point point) {
                mPoint = point;
                getLocationWithGeo();
            }

            @Override
            public void error(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * 通过百度获取地址名称
     */
    private void getLocationWithGeo() {
        // Hides the address icon and shows the spinner until a geocode callback restores them.
        iv_address.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        // Formats the coordinates in degree/minute/second form for display, with longitude shown
        // as E and latitude as N.
        String strE = "E" + Utility.convertToSexagesimal(mPoint.getX());
        String strN = "N" + Utility.convertToSexagesimal(mPoint.getY());
        tv_en.setText(strE + "  " + strN);
        mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                iv_address.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed or empty lookup clears all three address fields and blanks the location
                // text, which later makes checkCommit refuse to submit.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址获取失败
                    ToastUtils.showShort("抱歉，未能找到具体定位位置");
                    mAddress = null;
                    mDistrictName = null;
                    mDistrictCode = 0;
                    runOnUiThread(() -> {
                        if (tv_location != null) {
                            tv_location.setText("");
                            iv_address.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // The full address is the formatted address followed by the semantic
                    // description; the district name joins the city and district strings.
                    mAddress = result.getAddress() + result.getSematicDescription();
                    mDistrictName = result.getAddressDetail().city + result.getAddressDetail().district;
                    mDistrictCode = result.getAdcode();
                    // The address is shown only when a district name came back; otherwise the
                    // fields are set but the text and spinner are left as they were.
                    if (mDistrictName != null && mDistrictName.length() > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created inside runOnUiThread, so it binds to the
                                // main looper and the delayed update runs 500 ms later on the UI
                                // thread.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Guards against the views having been unbound if the
                                        // screen is gone before the delayed update runs.
                                        if (tv_location != null) {
                                            tv_location.setText(mAddress);
                                            iv_address.setVisibility(View.VISIBLE);
                                            progressbar.setVisibility(View.GONE);
                                        }
                                    }
                                }, 500);
                            }
                        });
                    }
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);

        // LatLng takes latitude first, so Y goes before X here.
        LatLng ptCenter = new LatLng(mPoint.getY(), mPoint.getX());
        //坐标转换
        CoordinateConverter converter = new CoordinateConverter();
        // Converts the GPS coordinate into Baidu's coordinate system before searching; mPoint
        // itself keeps the unconverted value.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new com.baidu.mapapi.model.LatLng(ptCenter.latitude, ptCenter.longitude));
        LatLng desLatLng = converter.convert();
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(desLatLng));
    }

    /**
     * 控件监听事件
     */
    @OnClick(R.id.ll_back)
    public void ll_back() {
        finishtip();
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        finishtip();
    }

    /**
     * 判断页面是否填写过内容
     *
     * @return
     */
    private boolean haveData() {
        if (!TextUtils.isEmpty(et_title.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(tv_type.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(tv_time.getText().toString())) {
            return true;
        }
        if (!TextUtils.isEmpty(et_detail.getText().toString())) {
            return true;
        }
        if (mAttachmentList != null && mAttachmentList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 切换页面时弹出提示框
     */
    private void finishtip() {
        if (!haveData()) {
            finish();
        } else {
            new ConfirmDialog(AddDangerRecordActivity.this, "是否确认退出?", "退出后当前页面数据将不会保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null).show();
        }
    }

    /**
     * 点击位置框跳转到地图界面获取位置信息
     */
    @OnClick(R.id.ll_location)
    public void ll_location() {
        Intent intent = new Intent(this, ChooseLocationActivity.class);
        // Passes the current point only when one exists, so the picker can open centred on it;
        // otherwise it gets no coordinates.
        if (mPoint != null) {
            intent.putExtra("lon", mPoint.getX());
            intent.putExtra("lat", mPoint.getY());
        }
        startActivityForResult(intent, LATLNGINMAP);

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results from every request are ignored
        // before any branch reads data.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == LATLNGINMAP) {
            // A missing extra defaults to 0.0, and checkCommit then rejects a point whose
            // longitude is 0.
            double lat = data.getDoubleExtra("lat", 0.0);
            double lon = data.getDoubleExtra("lon", 0.0);
            // The picked point replaces the current one and is geocoded again, so the address
            // matches the new position.
            mPoint = new Point(lon, lat, SpatialReference.create(4326));
            getLocationWithGeo();
        } else if (requestCode == 1) {
            /**压缩图片*/
            File file = CompressHelper.getDefault(this).compressToFile(new File(mPhotoPath));
            FileUtils.copy(file.getAbsolutePath(), mPhotoPath);
            SaveAttachment(mPhotoPath);
        } else if (requestCode == 3) {
            //录制视频
            Uri uri = data.getData();
            // Looks up the recording in the media store to read its file path from the DATA
            // column.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String filename = new GuidUtils().toString() + ".mp4";
                mVideoPath = AppConstant.ATTACHMENTPATH + filename;
                // The threshold is 1000 * 10000 = 10,000,000 bytes; a 12,000,000-byte clip is
                // compressed on a background thread, while a 9,000,000-byte clip is copied and
                // added at once.
                if (new File(videoPath).length() > 1000 * 10000) {
                    processorVideo(videoPath, mVideoPath);
                } else {
                    FileUtils.copy(videoPath, mVideoPath);
                    SaveAttachment(mVideoPath);
                }
                cursor.close();
            }
        } else if (requestCode == 2) {
            //相册中选择视频或者图片
            String[] proj = {MediaStore.Images.Media.DATA};
            //根据返回的URI获取对应的SQL信息
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            // A null cursor ends handling silently, with no attachment added.
            if (cursor == null) {
                return;
            }
            //获取对应的图片路径
            String fileName = null;
            int columnIndex = cursor.getColumnIndex(proj[0]);
            // The path is read only when the cursor has a row and the DATA column exists;
            // otherwise fileName stays null and the empty check below returns.
            if (cursor.moveToFirst() && columnIndex >= 0) {
                fileName = cursor.getString(columnIndex);
            }
            cursor.close();
            if (TextUtils.isEmpty(fileName)) {
                return;
            } else {
                String[] fileNames = StringUtils.split(fileName, ".");
                // The extension is the text after the last dot, for example "IMG_01.JPG" gives
                // "JPG", and the copy is named with a new GUID plus that extension.
                String fileExt = fileNames[fileNames.length - 1];
                String FileName = new GuidUtils().toString() + "." + fileExt;
                String FilePath = "";
                FilePath = AppConstant.ATTACHMENTPATH + FileName;
                // Only files over 10,000,000 bytes whose extension is in the video extension list
                // are compressed; gallery images are copied as they are, unlike camera photos,
                // which are always compressed.
                if (new File(fileName).length() > 1000 * 10000 && AppConstant.File_Ext_Video.contains(fileExt)) {
                    processorVideo(fileName, FilePath);
                } else {
                    FileUtils.copy(fileName, FilePath);
                    SaveAttachment(FilePath);
                }
            }
        }
    }

    /**
     * 压缩视频
     *
     * @param oldFilePath
     * @param filePath
     */
    private void processorVideo(String oldFilePath, String filePath) {
        // The dialog is shown before the worker thread starts and is closed at the end of the
        // thread whatever the outcome.
        ProgressTools.showProgressDialog(this, "正在压缩视频中...", false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSucceed = true;
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(AddDangerRecordActivity.this, Uri.fromFile(new File(oldFilePath)));
                    String VIDEO_WIDTH = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String VIDEO_HEIGHT = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    // Width and height come from the file's metadata; missing values make parseInt
                    // throw, which the catch turns into a failure.
                    int width = Integer.parseInt(VIDEO_WIDTH);
                    int height = Integer.parseInt(VIDEO_HEIGHT);
                    // Halves both dimensions, for example 1920x1080 becomes 960x540.
                    VideoProcessor.processor(AddDangerRecordActivity.this)
                            .input(oldFilePath)
                            .output(filePath)
                            .outWidth(width / 2)
                            .outHeight(height / 2)
                            .progressListener(new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress runs from 0 to 1 and is shown as a whole
                                            // percentage, for example 0.456 is shown as "46%".
                                            ProgressTools.updateMessage("正在压缩视频中...\n" + String.format("%.0f", progress * 100) + "%");
                                        }
                                    });
                                }
                            })
                            .process();
                } catch (Exception e) {
                    e.printStackTrace();
                    isSucceed = false;
                }
                // The attachment is added only when compression succeeded, and on the UI thread
                // because SaveAttachment changes views; on failure nothing is added.
                if (isSucceed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SaveAttachment(filePath);
                        }
                    });
                }
                ProgressTools.closeProgressDialog();
            }
        });
        thread.start();
    }

    /**
     * 保存附件
     *
     * @param fileName
     */
    private void SaveAttachment(String fileName) {
        try {
            // The record id is a fresh GUID, and the display name is the time of adding rather
            // than the file's own name.
            String id = new GuidUtils().getGuidStr();
            Attachment entity = new Attachment();
            entity.setId(id);
            String FileName = DateUtils.getDate("yyyy-MM-dd HH:mm:ss");
            entity.setFileName(FileName);
            entity.setLocalPath(fileName);
            String[] typeNames = StringUtils.split(fileName, ".");
            // The extension is taken after the last dot of the local path, such as "mp4" for a
            // GUID-named video.
            entity.setFileExt(typeNames[typeNames.length - 1]);
            rl_files.setVisibility(View.VISIBLE);
            mAttachmentList.add(entity);
            // Passes the whole list, so the strip shows every attachment added so far.
            mAdapter.setNewData(mAttachmentList);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * 页面提交事件
     */
    @OnClick(R.id.tv_commit)
    public void tv_commit() {
        checkCommit();
    }

    /**
     * 校验是否通过
     */
    public void checkCommit() {
        // Checks run in this order and stop at the first failure, which shows a toast and plays
        // the tada effect on the related view.
        if (mPoint == null || mPoint.getX() == 0) {
            ToastUtils.showShort("请选择位置");
            tada(findViewById(R.id.ll_location_main));
            return;
        }
        // Blank location text means the reverse geocode failed or has not finished, so the record
        // cannot be sent without an address.
        if (TextUtils.isEmpty(tv_location.getText().toString())) {
            ToastUtils.showShort("未获取到详细位置");
            tada(findViewById(R.id.ll_location_main));
            return;
        }
        if (TextUtils.isEmpty(et_title.getText().toString())) {
            ToastUtils.showShort("请输入隐患标题");
            tada(et_title);
            return;
        }
        if (TextUtils.isEmpty(mType)) {
            ToastUtils.showShort("请选择隐患类型");
            tada(tv_type);
            return;
        }
        if (TextUtils.isEmpty(tv_time.getText().toString())) {
            ToastUtils.showShort("请选择隐患排查时间");
            tada(tv_time);
            return;
        }
        if (TextUtils.isEmpty(et_detail.getText().toString())) {
            ToastUtils.showShort("请输入隐患描述");
            tada(et_detail);
            return;
        }
        mEntity = new DangerRecordEntity();
        mEntity.setTitle(et_title.getText().toString());
        // mType holds the popup's type code and is parsed here as an integer; a code that is not a
        // number would throw at this point.
        mEntity.setType(Integer.parseInt(mType));
        mEntity.setContent(et_detail.getText().toString());
        mEntity.setLongitude(mPoint.getX());
        mEntity.setLatitude(mPoint.getY());
        mEntity.setCommitTime(tv_time.getText().toString());
        // The address is taken from the visible text, which is the same value as mAddress after a
        // successful lookup.
        mEntity.setAddress(tv_location.getText().toString());
        mEntity.setDistrictCode(mDistrictCode);
        mEntity.setDistrictName(mDistrictName);
        commit();
    }

    /**
     * 有附件时先上传文件，否则直接提交
     */
    public void commit() {
        // With attachments the entity is posted only after the upload has returned codes for them;
        // without any it is posted at once.
        if (mAttachmentList.size() > 0) {
            upFile(mAttachmentList);
        } else {
            commit(mEntity);
        }

    }

    /**
     * 提交页面数据
     *
     * @param entity
     */
    public void commit(final DangerRecordEntity entity) {
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        // The attachment list is attached here, after upFile has filled in each file's id and mask
        // code.
        entity.setFileList(mAttachmentList);
        String token = userInfo.getToken();
                String deviceid = DeviceInfoUtils.getDeviceID();
        // The whole entity is serialized to JSON and sent as one string together with the user's
        // token and the device id.
        String postData = GsonUtil.GsonString(entity);
        ProgressTools.showProgressDialog(this, "隐患记录上报中");
        hotPointService.toSubscribe(hotPointService.CommitHiddenDanger(token,deviceid,postData), new DisposableObserver<AuditStateInfo>() {

            @Override
            public void onNext(AuditStateInfo result) {
                ProgressTools.closeProgressDialog();
                // Only 51000 counts as success: it posts a refresh event and closes the screen;
                // the other listed codes show a message, and any unlisted code shows nothing.
                switch (result.getStatecode()) {
                    case 51000:
                        toastMessage("提交成功");
                        RxBus.getInstance().post(new HiddenDangerPullRefreshEvent(1000));
                        finish();
                        break;
                    case 51001:
                        toastMessage("服务器异常");
                        break;
                    case 51002:
                        toastMessage("参数为空");
                        break;
                    case 51007:
                        toastMessage("验证未通过");
                        break;
                    case 51009:
                        toastMessage("提交失败");
                        break;
                    case 51011:
                        toastMessage("火情已删除");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are turned into a readable message and shown longer; the form stays
                // filled so the user can submit again.
                ProgressTools.closeProgressDialog();
                String error = ExceptionHelper.exceptionTips(e);
                ToastUtils.showLong(error);
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    /**
     * 上传文件
     *
     * @param addList
     */
    public void upFile(List<Attachment> addList) {
        // Files are built in list order so the server's reply can be matched to attachments by
        // position.
        List<File> fileList = new ArrayList<>();
        for (Attachment att : addList) {
            fileList.add(new File(att.getLocalPath()));
        }
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        String token = userInfo.getToken();
        String deviceid = DeviceInfoUtils.getDeviceID();
        ProgressTools.showProgressDialog(this, "上传文件中");
        hotPointService.toSubscribe(hotPointService.upLoadFile(token,deviceid,fileList), new DisposableObserver<String>() {

            @Override
            public void onNext(String json) {
                ProgressTools.closeProgressDialog();
                // An empty reply shows a message and stops, so the record itself is never posted.
                if (TextUtil.isEmpty(json)) {
                    toastMessage("验证未通过");
                } else {
                    try {
                        JSONArray array = new JSONArray(json);

                        // The i-th code in the reply goes to the i-th attachment, each of which
                        // also gets a new random id; with three attachments and a two-item reply,
                        // the third attachment keeps no code and the record is still posted.
                        for (int i = 0; i < addList.size(); i++) {
                            if (i < array.length()) {
                                addList.get(i).setId(UUID.randomUUID().toString());
                                addList.get(i).setMaskCode(array.getString(i));
                            }
                        }
                        commit(mEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog();
                String error = ExceptionHelper.exceptionTips(e);
                ToastUtils.showLong(error);
            }

            @Override
            public void onComplete() {
                // The dialog is closed in onNext, onError and onComplete, so it closes whichever
                // of them runs.
                ProgressTools.closeProgressDialog();
            }
        });
    }
}
