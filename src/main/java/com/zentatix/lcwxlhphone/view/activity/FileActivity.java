/*
 * Shows a filterable, paged list of documents and opens the one the user taps, downloading it
 * first when no local copy exists. Filters (department, date range, category, keyword) live in
 * fields; any filter change leads to `initData`, which fetches page 1 and replaces the list, while
 * pull-up calls `loadData` to append the next page. `getType` fills the category list that the
 * type popup needs. Tapping an item goes through `downFile`, which writes the response body to a
 * local path and then hands the file to `openFile`.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.entity.FileDocEntity;
import com.zentatix.lcwxlhphone.entity.FileTypeEntity;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;
import com.zentatix.lcwxlhphone.service.FileService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.view.adapter.FileDocAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.CalendarPopWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.ChooseOrganPopupWindow;
import com.zentatix.lcwxlhphone.view.popupWindow.FileTypePopupArrow;
import com.zentatix.lcwxlhphone.view.widght.OnCalendarPopSelectListener;
import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.DateUtils;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FileUtils;
import com.zentatix.utils.KeyboardHelper;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * Holds the current filter state and paging counters shared by the refresh, load-more and popup
 * callbacks.
 */
public class FileActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View                             mStatusBarHeight;
    @BindView(R.id.rv_list)
    RecyclerView                     rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout               smart_refresh;
    @BindView(R.id.ll_department)
    LinearLayout                     ll_department;
    @BindView(R.id.tv_department)
    TextView                         tv_department;
    @BindView(R.id.ll_time)
    LinearLayout                     ll_time;
    @BindView(R.id.tv_time)
    TextView                         tv_time;
    @BindView(R.id.ll_type)
    LinearLayout                     ll_type;
    @BindView(R.id.tv_type)
    TextView                         tv_type;
    @BindView(R.id.file_search)
    ImageButton                      file_search;
    @BindView(R.id.et_keyWord)
    EditText                         et_keyWord;

    private FileDocAdapter        mAdapter;
    ChooseOrganPopupWindow        mOrganPopupWindow;
    private CalendarPopWindow     mCalendarPopWindow;//日历框

    /**
     * Starts as a synthetic "all categories" entry whose kind code is empty; its `getKind()` is
     * sent as the category filter on every list request.
     */
    private FileTypeEntity kind;          //类型
    private Date                     startDate;
    private Date                     endDate;
    /**
     * Flattened category list for the type popup; it stays empty until `getType` succeeds, and the
     * type button checks that to decide between showing the popup and fetching categories.
     */
    private List<FileTypeEntity>     fileTypes  = new ArrayList<>();

    /**
     * Next page number to request; `initData` resets it to 1 and each successful response
     * increments it.
     */
    private int          page        = 1;
    /**
     * Counter for first-page requests; each `initData` call takes a new value so responses from
     * earlier first-page requests can be recognised and ignored.
     */
    private int          firstPageRequest = 0;
    private String       keyWord     = "";
    private String       departmentId = "";

    private FileService      fileService = new FileService();

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before `super.onCreate` so it is already in place while the base activity's
        // `onCreate` runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file);
        mUnbinder = ButterKnife.bind(this);
        // Sizes the top spacer view to the notch height, converting that value from dp to pixels.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileDocAdapter(this);
        rv_list.setAdapter(mAdapter);
        // A tap opens the document, reusing a local copy when present, otherwise downloading it
        // first.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileDocEntity data = (FileDocEntity) mAdapter.getItem(position);
                downFile(data);
            }
        });
        // Pull-down restarts from page 1 and replaces the list; pull-up requests the current
        // `page` and appends the result.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        initView();
        // Loads categories without a progress dialog; on success it calls `autoRefresh` once more,
        // so the list reloads after the category list is ready.
        getType(false);
        smart_refresh.autoRefresh();
    }
    /**
     * Sets the default filters: all departments (empty id), the range from
     * `TimeUtil.getMonthAgo()` up to now, and all categories.
     */
    private void initView() {
        CacheManager.getUserCache().getCurrentUser();
        departmentId = "";
        tv_department.setText("全部");

        startDate = TimeUtil.getMonthAgo();
        endDate = new Date();
        tv_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(startDate.getTime(), "yyyy/M/d") + "-" + com.oxandon.calendar.utils.TimeUtil.dateText(endDate.getTime(), "yyyy/M/d"));
        kind = new FileTypeEntity();
        kind.setKind("");
        kind.setKindName("全部类别");
        tv_type.setText(kind.getKindName());

        // Every edit to the keyword box starts a first-page reload, so typing several characters
        // sends several requests; the `firstPageRequest` check keeps only the latest one's result.
        et_keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initData();
            }
        });

    }

    @OnClick(R.id.file_search)
    public void file_search(View view) {
        // Hides the keyboard, then lets the refresh layout run `onRefresh`, which reads the
        // keyword again.
        KeyboardHelper.hideKeyboard(this);
        smart_refresh.autoRefresh();
    }

    @OnClick(R.id.ll_department)
    public void ll_department(View view) {
        // The organ popup is created once and reused; its callback is replaced on each open, and
        // the callback dismisses the popup and reloads with the chosen department id.
        if (mOrganPopupWindow == null) {
            mOrganPopupWindow = new ChooseOrganPopupWindow(this);
        }
        mOrganPopupWindow.setCallBack(new DataCallBack<OrganOrDistrictEntity>() {
            @Override
            public void callback(OrganOrDistrictEntity data) {
                tv_department.setText(data.getName());
                departmentId = data.getId();
                mOrganPopupWindow.dismiss();
                initData();
            }
        });
        mOrganPopupWindow.onShow();
    }

    @OnClick(R.id.ll_type)
    public void ll_type(View v) {
        // If categories have not arrived yet, this fetches them with a progress dialog; on success
        // `getType(true)` calls this method again, which then shows the popup.
        if (fileTypes.size() > 0) {
            FileTypePopupArrow popupArrow = new FileTypePopupArrow(v.getContext());
            popupArrow.setBlurBackgroundEnable(false);
            popupArrow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            popupArrow.showPopupWindow(v);
            // The popup receives the current selection and the full flattened list; picking an
            // entry replaces `kind` and refreshes the list.
            popupArrow.setType(kind);
            popupArrow.setTypes(fileTypes);
            popupArrow.setListener(new FileTypePopupArrow.SetTypeListener() {
                @Override
                public void setType(FileTypeEntity entity) {
                    kind = entity;
                    tv_type.setText(kind.getKindName());
                    smart_refresh.autoRefresh();
                }
            });
        } else {
            getType(true);
        }

    }

    @OnClick(R.id.ll_time)
    public void ll_time(View view) {
        // The calendar popup is built once; its listener writes the chosen range back into the
        // activity fields, updates the label, and refreshes.
        if (mCalendarPopWindow == null) {
            //时间选择
            mCalendarPopWindow = new CalendarPopWindow(this, new OnCalendarPopSelectListener() {
                @Override
                public void onSelect(Date startDate, Date endDate) {
                    FileActivity.this.startDate = startDate;
                    FileActivity.this.endDate = endDate;
                    tv_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(startDate.getTime(), "yyyy/M/d") +
                            "-" + com.oxandon.calendar.utils.TimeUtil.dateText(endDate.getTime(), "yyyy/M/d"));
                    smart_refresh.autoRefresh();
                }
            });
            mCalendarPopWindow.setSelectOutMonth(true);
        }

        // Opens the calendar on the current range when both ends are set, otherwise with no
        // preselection.
        if (null != startDate && null != endDate)
            mCalendarPopWindow.onShow(startDate, endDate);
        else
            mCalendarPopWindow.onShow();
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Page 1 is requested here, and the counter is then advanced to 2 by the success callback.
        page = 1;
        // Captures this request's id. Example: typing two characters fires requests 1 and 2; if
        // request 1 answers after request 2 was sent, 1 != 2 and its data and errors are dropped.
        final int request = ++firstPageRequest;
        keyWord = et_keyWord.getText().toString();
        // Clears any earlier "no more data" state so load-more works again after a new query.
        smart_refresh.setNoMoreData(false);
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        // Dates are sent as yyyy-MM-dd and each page holds 20 items; `page` is 1 here.
        fileService.toSubscribe(fileService.getDocumentList(token, deviceId, kind.getKind(), keyWord, departmentId, DateUtils.getFormatDate(startDate, "yyyy-MM-dd"), DateUtils.getFormatDate(endDate, "yyyy-MM-dd"), page, 20), new DisposableObserver<List<FileDocEntity>>() {

            @Override
            public void onNext(List<FileDocEntity> data) {
                if (request != firstPageRequest) {
                    return;
                }
                smart_refresh.finishRefresh();
                //成功获取数据
                mAdapter.setNewData(data);
                // After the first page `page` becomes 2, so the next `loadData` asks for page 2.
                page++;
                // An empty page turns off further load-more; a short but non-empty page does not.
                if (data.size() == 0) {
                    smart_refresh.setNoMoreData(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (request != firstPageRequest) {
                    return;
                }
                smart_refresh.finishRefresh();
                ToastUtils.showShort("获取火险预报数据失败 " + e.getLocalizedMessage());
                //获取数据失败
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Re-reads the keyword so the appended page uses the same text shown in the box.
        keyWord = et_keyWord.getText().toString();
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        // Requests the page left by the last success. Example: after pages 1 and 2 loaded, `page`
        // is 3; a failure leaves it unchanged, so the next pull retries the same page.
        fileService.toSubscribe(fileService.getDocumentList(token, deviceId, kind.getKind(), keyWord, departmentId, DateUtils.getFormatDate(startDate, "yyyy-MM-dd"), DateUtils.getFormatDate(endDate, "yyyy-MM-dd"), page, 20), new DisposableObserver<List<FileDocEntity>>() {

            @Override
            public void onNext(List<FileDocEntity> data) {
                smart_refresh.finishLoadMore();
                //成功获取数据
                mAdapter.addData(data);
                // Advances only on success, so a failed page number is requested again on the next
                // pull.
                page++;
                if (data.size() == 0) {
                    smart_refresh.setNoMoreData(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                smart_refresh.finishLoadMore();
                ToastUtils.showShort("获取火险预报数据失败 " + e.getLocalizedMessage());
                //获取数据失败
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * `isShow` marks a call that came from tapping the type button: it adds a progress dialog and
     * reopens the popup on success instead of refreshing the list.
     */
    private void getType(boolean isShow) {
        if (isShow) {
            ProgressTools.showProgressDialog(this, "正在获取文献类别");
        }
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        fileService.toSubscribe(fileService.getCategoryList(token, deviceId), new DisposableObserver<List<FileTypeEntity>>() {

            @Override
            public void onNext(List<FileTypeEntity> data) {
                ProgressTools.closeProgressDialog();
                // Rebuilds the list from scratch: an "all categories" entry with an empty kind
                // comes first, then each top-level category directly followed by its children,
                // each child marked with `setSub(true)`.
                fileTypes = new ArrayList<>();
                FileTypeEntity type = new FileTypeEntity();
                type.setKind("");
                type.setKindName("全部类别");
                fileTypes.add(type);
                for (FileTypeEntity entity : data) {
                    fileTypes.add(entity);
                    if (entity.getChildren() != null && entity.getChildren().size() > 0) {
                        for (FileTypeEntity subType : entity.getChildren()) {
                            subType.setSub(true);
                            fileTypes.add(subType);
                        }
                    }
                }
                // With `isShow` true, the type popup is reopened now that `fileTypes` is filled.
                if (isShow) {
                    ll_type(ll_type);
                } else {
                    smart_refresh.autoRefresh();
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure `fileTypes` keeps its earlier contents, so the type button will try
                // fetching again next time if it is still empty.
                ProgressTools.closeProgressDialog();
                ToastUtils.showShort("获取文献类别列表失败 " + e.getLocalizedMessage());
                //获取数据失败
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private HotPointService mHotPointService = new HotPointService();
    /**
     * The local path comes from the document name and extension, so a document downloaded before
     * is opened straight from disk with no network request.
     */
    private void downFile(FileDocEntity entity) {
        String fileName = entity.getDocName();
        String fileExtName = entity.getFileExtName();
        final String filePath = AttachmentSDCardUtil.getFileDocPath(fileName, fileExtName);
        final File file = new File(filePath);
        //判断文件是否存在文件系统中,不存在执行下载操作
        if (file.exists()) {
            openFile(file);
        } else {
            ProgressTools.showProgressDialog(this, "下载文件中");
            String downloadUrl = entity.getDocUrl();
            // Both the download and the callbacks run on the IO scheduler, so the body is written
            // to disk off the main thread.
            mHotPointService
                    .downloadFile(downloadUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    //也可以在线程中进行文件操作
                    .doOnNext(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            ProgressTools.closeProgressDialog();
                            // Streams the response body to `filePath`; `onComplete` below then
                            // opens that path.
                            FileUtils.writeResponseBodyToDisk(filePath, responseBody);
                        }
                    })
                    //doOnError接收的消息和下面的onError接收的消息相同
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Runs on the UI thread to show the toast and close the dialog, and
                            // deletes any partly written file so the next tap does not find an
                            // incomplete file and open it.
                            FileActivity.this.runOnUiThread(() -> {
                                ToastUtils.showShort("下载失败");
                                ProgressTools.closeProgressDialog();
                                File deleteFile = new File(filePath);
                                if (deleteFile.exists()) {
                                    deleteFile.delete();
                                }
                            });
                        }
                    })
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Reached only after `doOnNext` has written the file; this runs on the
                            // IO scheduler, and `openFile` moves the open onto the UI thread.
                            openFile(new File(filePath));
                        }
                    });
        }
    }

    private void openFile(File file) {
        // Posting through a view queues the open on the UI thread after a 500 ms delay, so callers
        // on the IO scheduler can use this method too.
        mStatusBarHeight.postDelayed(new Runnable() {
            @Override
            public void run() {
                AttachmentSDCardUtil.openFile(file, FileActivity.this);
            }
        }, 500);
        ProgressTools.closeProgressDialog();
    }
}
