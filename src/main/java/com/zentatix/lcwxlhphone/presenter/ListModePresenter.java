/*
 * Keeps the list-mode hot-info lists in step with events from the app-wide RxBus. The constructor
 * subscribes at once. A HotClassEvent replaces all five lists, and an UpdateHotTypeEvent is passed
 * to updateHotType. After either event the view is asked to switch its shown fragment and then
 * refresh its data list, and it reads the lists back through the getters. destroy() ends both
 * subscriptions when the view goes away.
 */
package com.zentatix.lcwxlhphone.presenter;

import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.presenter.view.ListModeView;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.HotClassEvent;
import com.zentatix.lcwxlhphone.rx.event.UpdateHotTypeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ListModePresenter extends BasePresenter<ListModeView> {

    /**
     * Holds both bus subscriptions so that destroy() can dispose of them in one call.
     */
    private final CompositeDisposable mBusDisposables = new CompositeDisposable();

    public ListModePresenter(ListModeView view) {
        super(view);
        initReceiver();
    }

    /**
     * These start as empty lists, so the getters return non-null before the first HotClassEvent.
     * After one arrives they are the event's own list objects, and they are null for any list the
     * sender left unset.
     */
    private List<HotInfoEntity> mAllHotInfoList = new ArrayList<>();
    private List<HotInfoEntity> mForestHotInfoList = new ArrayList<>();
    private List<HotInfoEntity> mPrairieHotInfoList = new ArrayList<>();
    private List<HotInfoEntity> mInspectHotInfoList = new ArrayList<>();
    private List<HotInfoEntity> mNoFeedbackHotInfoList = new ArrayList<>();

    //初始化事件接收
    private void initReceiver() {
        mBusDisposables.add(RxBus.getInstance().toObservable()
                .filter(o -> o instanceof HotClassEvent)
                .map(o -> (HotClassEvent) o)
                .subscribe(hotClassEvent -> {
                    // All five lists are replaced before the view is told to update, so the view
                    // reads only the new lists.
                    mAllHotInfoList = hotClassEvent.getAllHotInfoList();
                    mForestHotInfoList = hotClassEvent.getForestHotList();
                    mPrairieHotInfoList = hotClassEvent.getPrairieHotList();
                    mInspectHotInfoList = hotClassEvent.getInspectHotList();
                    mNoFeedbackHotInfoList = hotClassEvent.getNoFeedbackHotList();
                    mView.updateShowFragment();
                    mView.updateDataList();
                }, throwable -> {
                }));

        // This chain keeps only UpdateHotTypeEvent and calls updateHotType before observeOn. Only
        // the two view calls are moved to the Android main thread.
        mBusDisposables.add(RxBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .filter(o -> o instanceof UpdateHotTypeEvent)
                .map(o -> (UpdateHotTypeEvent) o)
                .map(updateHotTypeEvent -> {
                    updateHotType(updateHotTypeEvent.getHotInfoEntity(), updateHotTypeEvent.getOriginalType());
                    return updateHotTypeEvent;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateHotTypeEvent -> {
                    mView.updateShowFragment();
                    mView.updateDataList();
                }));
    }

    /** Ends the bus subscriptions, so the bus no longer holds this presenter and its view. */
    public void destroy() {
        mBusDisposables.clear();
    }


    private void updateHotType(HotInfoEntity hotInfoEntity, String originalType) {

    }

    private void removeDeleteHotInfo(List<HotInfoEntity> deleteList, List<HotInfoEntity> hotInfoEntityList) {
        if (hotInfoEntityList != null && hotInfoEntityList.size() != 0)
            hotInfoEntityList.removeAll(deleteList);
    }

    private void addAndReSort(List<HotInfoEntity> listForeast, HotInfoEntity hotInfoEntity) {

    }

    /**
     * Returns the stored list itself, not a copy, and the other four getters do the same.
     */
    public List<HotInfoEntity> getAllHotInfoList() {
        return mAllHotInfoList;
    }

    public List<HotInfoEntity> getForestHotInfoList() {
        return mForestHotInfoList;
    }

    public List<HotInfoEntity> getNoFeedbackHotInfoList() {
        return mNoFeedbackHotInfoList;
    }

    public List<HotInfoEntity> getPrairieHotInfoList() {
        return mPrairieHotInfoList;
    }

    public List<HotInfoEntity> getInspectHotInfoList() {
        return mInspectHotInfoList;
    }
}
