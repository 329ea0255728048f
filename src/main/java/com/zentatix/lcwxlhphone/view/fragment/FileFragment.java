/*
 * Shows a paged, filtered list of documents and opens a tapped document's file, downloading it
 * first when no local copy exists. The filters are department, date range, category and keyword.
 * They live in fields that initData and loadData read to build each getDocumentList request of 20
 * items. initData restarts at page 1 and replaces the adapter contents, while loadData appends the
 * next page; each advances page only after a successful response. Categories are fetched by
 * getType when the view is created, and its success starts the first refresh, so the list never
 * loads before categories arrive.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FileFragment extends BaseFragment {

    /**
     * Holds the binding returned by ButterKnife.bind so the injected views and click listeners can
     * be released through unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.ll_department)
    LinearLayout ll_department;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.file_search)
    ImageButton file_search;
    @BindView(R.id.et_keyWord)
    EditText et_keyWord;

    private CalendarPopWindow mCalendarPopWindow;
    /**
     * Date range sent as yyyy-MM-dd on every list request; initView defaults it to one month ago
     * through now, and the calendar popup replaces it.
     */
    private Date startDate, endDate;
    ChooseOrganPopupWindow mOrganPopupWindow;

    private FileDocAdapter mAdapter;


    /**
     * Flattened category list for the picker: a leading entry with an empty kind, then each
     * top-level type followed by its children flagged as sub. It stays empty until getType
     * succeeds, and ll_type treats an empty list as a cue to fetch again.
     */
    private List<FileTypeEntity> fileTypes = new ArrayList<>();
    /**
     * Currently selected category; its kind string is sent as-is, and the initial entry built in
     * initView carries an empty kind.
     */
    private FileTypeEntity kind;
    /**
     * Next page to request; initData sends 1 and leaves it at 2 on success, so the first loadData
     * asks for page 2.
     */
    private int page = 1;
    /**
     * Counter stamped on each first-page request; a response whose stamp no longer matches is
     * dropped. Example: typing two characters fires initData twice (stamps 1 and 2); if response 1
     * arrives after response 2, it is ignored and the list keeps the newer result.
     */
    private int firstPageRequest = 0;
    private String keyWord = "";
    private String departmentId = "";

    private FileService fileService = new FileService();
    private HotPointService mHotPointService = new HotPointService();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The notch height is taken in dp and converted to px, then applied as the height of the
        // spacer view at the top.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(getContext());
        ViewGroup.LayoutParams mStatusLayoutParams = mStatusBarHeight.getLayoutParams();
        mStatusLayoutParams.height = Utility.dip2px(getContext(), liuHaiHeight);
        mStatusBarHeight.setLayoutParams(mStatusLayoutParams);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FileDocAdapter(getContext());
        rv_list.setAdapter(mAdapter);
        // Tapping an item opens its file, downloading it first when needed.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                downFile(mAdapter.getItem(position));
            }
        });
        // Pull-to-refresh reloads from page 1, and pull-up appends the next page.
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
        // The categories are fetched without a dialog; on success getType calls autoRefresh, which
        // reaches onRefresh and then initData, so the first list load waits for them.
        getType(false);
        return view;
    }

    /**
     * Resets the filters to defaults: every department (empty id), the last month, and all
     * categories.
     */
    private void initView() {
        CacheManager.getUserCache().getCurrentUser();
        departmentId = "";
        tv_department.setText("全部");
        startDate = TimeUtil.getMonthAgo();
        endDate = new Date();
        tv_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(startDate.getTime(), "yyyy/M/d") + "-" +
                com.oxandon.calendar.utils.TimeUtil.dateText(endDate.getTime(), "yyyy/M/d"));

        kind = new FileTypeEntity();
        kind.setKind("");
        kind.setKindName("全部类别");

        tv_type.setText(kind.getKindName());

        // Every edit to the keyword starts a first-page reload at once, so typing issues one
        // request per change; the firstPageRequest stamp keeps only the newest result.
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

    /**
     * autoRefresh shows the refresh header and runs onRefresh, which means initData.
     */
    @OnClick(R.id.file_search)
    public void file_search(View view) {
        KeyboardHelper.hideKeyboard(getActivity());
        smart_refresh.autoRefresh();
    }

    /**
     * The organ popup is built once and reused, and its callback is set again on each tap. A pick
     * updates the label and departmentId but starts no reload; the new id is used on the next
     * refresh or search.
     */
    @OnClick(R.id.ll_department)
    public void ll_department(View view) {
        if (mOrganPopupWindow == null) {
            mOrganPopupWindow = new ChooseOrganPopupWindow(getActivity());
        }
        mOrganPopupWindow.setCallBack(new DataCallBack<OrganOrDistrictEntity>() {
            @Override
            public void callback(OrganOrDistrictEntity organOrDistrictEntity) {
                tv_department.setText(organOrDistrictEntity.getName());
                departmentId = organOrDistrictEntity.getId();
                mOrganPopupWindow.dismiss();
            }
        });
        mOrganPopupWindow.onShow();
    }

    /**
     * Once categories are loaded, a new popup is built on each tap, anchored centred below the
     * tapped view, with the current kind preselected; a pick stores it and refreshes. Otherwise
     * getType(true) shows a dialog and, on success, calls back into this method.
     */
    @OnClick(R.id.ll_type)
    public void ll_type(View view) {
        if (fileTypes.size() > 0) {
            FileTypePopupArrow typePopup = new FileTypePopupArrow(view.getContext());
            typePopup.setBlurBackgroundEnable(false); // 设置是否为模糊背景
            typePopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);   // 在锚点下方居中展开
            // 弹出PopupWindow
            typePopup.showPopupWindow(view);
            typePopup.setType(kind);
            typePopup.setTypes(fileTypes);
            typePopup.setListener(new FileTypePopupArrow.SetTypeListener() {
                @Override
                public void setType(FileTypeEntity type) {
                    kind = type;
                    tv_type.setText(kind.getKindName());
                    smart_refresh.autoRefresh();
                }
            });
        } else {
            getType(true);
        }
    }

    /**
     * The calendar popup is created once, with a listener that stores the picked range, updates
     * the label and refreshes. It reopens on the current range when both dates are set.
     */
    @OnClick(R.id.ll_time)
    public void ll_time(View view) {
        if (mCalendarPopWindow == null) {
            mCalendarPopWindow = new CalendarPopWindow(getContext(), new OnCalendarPopSelectListener() {
                @Override
                public void onSelect(Date startDate, Date endDate) {
                    FileFragment.this.startDate = startDate;
                    FileFragment.this.endDate = endDate;
                    tv_time.setText(com.oxandon.calendar.utils.TimeUtil.dateText(startDate.getTime(), "yyyy/M/d") + "-" +
                            com.oxandon.calendar.utils.TimeUtil.dateText(endDate.getTime(), "yyyy/M/d"));
                    smart_refresh.autoRefresh();
                }
            });
            mCalendarPopWindow.setSelectOutMonth(true);
        }
        if (startDate != null && endDate != null) {
            mCalendarPopWindow.onShow(startDate, endDate);
        } else {
            mCalendarPopWindow.onShow();
        }
    }

    /**
     * Forwards to the base fragment's showMenuListListener, when one is set.
     */
    @OnClick(R.id.tv_setting)
    public void setting() {
        if (showMenuListListener != null) {
            showMenuListListener.onShowMent();
        }
    }


    /**
     * Loads page 1 with the current filters, reading the keyword straight from the input field.
     */
    private void initData() {
        page = 1;
        final int request = ++firstPageRequest;
        keyWord = et_keyWord.getText().toString();
        // Clears any earlier end-of-list flag so load-more works again after a new first page.
        smart_refresh.setNoMoreData(false);

        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        fileService.toSubscribe(fileService.getDocumentList(token, deviceId, kind.getKind(), keyWord, departmentId, DateUtils.getFormatDate(startDate, "yyyy-MM-dd"), DateUtils.getFormatDate(endDate, "yyyy-MM-dd"), page, 20), new DisposableObserver<List<FileDocEntity>>() {
            @Override
            public void onNext(@NonNull List<FileDocEntity> list) {
                // A newer initData has started since this request, so this stale page must not
                // overwrite the list.
                if (request != firstPageRequest) {
                    return;
                }
                smart_refresh.finishRefresh();
                mAdapter.setNewData(list);
                page++;
                // An empty first page also marks the list as finished, which stops load-more.
                if (list.size() == 0) {
                    smart_refresh.setNoMoreData(true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (request != firstPageRequest) {
                    return;
                }
                smart_refresh.finishRefresh();
                ToastUtils.showShort("获取火险预报数据失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Appends the page stored in page using the same filters. The end is detected only when a
     * request comes back empty: a page shorter than 20 does not stop loading, so one further
     * request is made.
     */
    private void loadData() {
        keyWord = et_keyWord.getText().toString();

        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        fileService.toSubscribe(fileService.getDocumentList(token, deviceId, kind.getKind(), keyWord, departmentId, DateUtils.getFormatDate(startDate, "yyyy-MM-dd"), DateUtils.getFormatDate(endDate, "yyyy-MM-dd"), page, 20), new DisposableObserver<List<FileDocEntity>>() {
            @Override
            public void onNext(@NonNull List<FileDocEntity> list) {
                smart_refresh.finishLoadMore();
                mAdapter.addData(list);
                page++;
                if (list.size() == 0) {
                    smart_refresh.setNoMoreData(true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                smart_refresh.finishLoadMore();
                ToastUtils.showShort("获取火险预报数据失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches the categories and rebuilds fileTypes. With isShow the call shows a progress dialog
     * and, on success, opens the picker; without it, success triggers the first list refresh.
     */
    private void getType(boolean isShow) {

        if (isShow) {
            ProgressTools.showProgressDialog(getActivity(), "正在获取文献类别");
        }
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        fileService.toSubscribe(fileService.getCategoryList(token, deviceId), new DisposableObserver<List<FileTypeEntity>>() {
            @Override
            public void onNext(@NonNull List<FileTypeEntity> list) {
                ProgressTools.closeProgressDialog();
                // Builds a fresh list instead of appending, so a repeated fetch leaves no
                // duplicates. Example: A with children A1 and A2, then B, gives [all, A, A1, A2,
                // B], with A1 and A2 flagged as sub.
                fileTypes = new ArrayList<>();
                FileTypeEntity all = new FileTypeEntity();
                all.setKind("");
                all.setKindName("全部类别");
                fileTypes.add(all);
                for (FileTypeEntity typeEntity : list) {
                    fileTypes.add(typeEntity);
                    if (typeEntity.getChildren() != null && typeEntity.getChildren().size() > 0) {
                        for (FileTypeEntity entity : typeEntity.getChildren()) {
                            entity.setSub(true);
                            fileTypes.add(entity);
                        }
                    }
                }
                if (isShow) {
                    // Re-enters the click handler with the type row as the anchor, now that
                    // fileTypes is filled.
                    ll_type(ll_type);
                } else {
                    smart_refresh.autoRefresh();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                ProgressTools.closeProgressDialog();
                ToastUtils.showShort("获取文献类别列表失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The local path comes from the document name and extension, with path separators replaced. An
     * existing file opens with no network request. Otherwise the file is downloaded on an io
     * thread, written to that path and opened in onComplete; on error, any partial file is
     * deleted.
     */
    private void downFile(FileDocEntity docEntity) {
        String path = AttachmentSDCardUtil.getFileDocPath(fileNamePart(docEntity.getDocName()), fileNamePart(docEntity.getFileExtName()));
        File file = new File(path);
        if (file.exists()) {
            openFile(file);
            return;
        }
        ProgressTools.showProgressDialog(getActivity(), "下载文件中");
        mHotPointService.downloadFile(docEntity.getDocUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ProgressTools.closeProgressDialog();
                        FileUtils.writeResponseBodyToDisk(path, responseBody);
                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("下载失败");
                ProgressTools.closeProgressDialog();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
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
                        openFile(new File(path));
                    }
                });
    }

    /**
     * Replaces forward and back slashes with underscores so a name cannot add directory levels,
     * for example "a/b\c" becomes "a_b_c". A null name is returned as null.
     */
    private static String fileNamePart(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Opening is posted 500 ms later on the fragment's view and skipped when the view is gone. The
     * progress dialog is closed in every case.
     */
    private void openFile(File file) {
        View view = getView();
        if (view != null) {
            view.postDelayed(() -> AttachmentSDCardUtil.openFile(file, view.getContext()), 500);
        }
        ProgressTools.closeProgressDialog();
    }
}
