/*
 * Embeddable panel that loads the organization tree with its personnel from StatisticsService,
 * flattens it into one list of organ rows and person rows for OrganPersonAdapter, and lets the
 * user pick people. Each row's show flag controls its visibility. Only top-level organs start
 * visible; tapping an organ expands its direct entries or recursively hides its whole subtree, and
 * then the affected rows are refreshed. Tapping a person toggles it in the adapter's selected list
 * and reports that list through OnChangeListListener. Typing in the search box swaps in a flat
 * list of matching people, and clearing it restores the full tree kept in mData.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.ItemData;
import com.zentatix.lcwxlhphone.entity.OrganEntity;
import com.zentatix.lcwxlhphone.entity.PersonEntity;
import com.zentatix.lcwxlhphone.service.StatisticsService;
import com.zentatix.lcwxlhphone.view.adapter.OrganPersonAdapter;
import com.zentatix.utils.DeviceInfoUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AddPeosonView extends FrameLayout {
    protected Context context;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.mSearchView)
    EditText mSearchView;

    private OrganPersonAdapter treeHLYUsersAllAdapter;
    /**
     * Full flattened tree from the last load, kept so that clearing the search can restore it; it
     * stays empty until the first load succeeds, so earlier searches show nothing.
     */
    private List<ItemData> mData = new ArrayList<>();
    /**
     * Rebuilt on each non-empty search; its rows are new objects that share PersonEntity instances
     * with mData.
     */
    private List<ItemData> mFilterData = new ArrayList<>();
    private OnChangeListListener mListener;


    public interface OnChangeListListener {
        void OnChangePerson(List<PersonEntity> mSelectedList);

    }

    public void setmListener(OnChangeListListener listener) {
        mListener = listener;
    }

    /**
     * Hands the pre-selected people to the adapter; later selection taps add to and remove from
     * that same adapter list in place.
     */
    public void setSelectList(List<PersonEntity> list) {
        if (treeHLYUsersAllAdapter != null)
            treeHLYUsersAllAdapter.setmSelectedList(list);
    }

    public AddPeosonView(Context context) {
        super(context);
        init(context);
    }

    public AddPeosonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public AddPeosonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void filter(String text) {
        // Empty text restores the full tree as it stands, including its current expand state.
        if (TextUtils.isEmpty(text)) {
            treeHLYUsersAllAdapter.setNewData(mData);
        } else {
            // Only person rows whose user name or account contains the text are kept,
            // case-sensitively; e.g. "li" matches "lihua" but not "LiHua". Organ rows are dropped.
            mFilterData = new ArrayList<>();
            for (ItemData itemData : mData) {
                if (itemData.getType() == ItemData.ITEM_TYPE_CHILD) {
                    if (!itemData.getPerson().getUserName().contains(text) &&
                            !itemData.getPerson().getUserAccount().contains(text)) {
                        continue;
                    }
                    // A fresh visible row at depth 1 is built, so a match shows even if its organ
                    // is collapsed, and the original row's flags stay untouched.
                    ItemData itemData1 = new ItemData();
                    itemData1.setTreeDepth(1);
                    itemData1.setType(ItemData.ITEM_TYPE_CHILD);
                    itemData1.setShow(true);
                    itemData1.setPerson(itemData.getPerson());
                    mFilterData.add(itemData1);
                }
            }
            treeHLYUsersAllAdapter.setNewData(mFilterData);
        }

    }

    private void init(Context context) {
        this.context = context;
        //获取根布局
        View mView = LayoutInflater.from(context).inflate(R.layout.view_add_persion, null);
        //绑定
        ButterKnife.bind(this, mView);
        this.addView(mView);
        // mSearchView is usable here because ButterKnife.bind already filled it from the inflated
        // layout, which was just added as a child.
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke rebuilds the filtered list.
                filter(mSearchView.getText().toString());
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty; initData fills it asynchronously.
        treeHLYUsersAllAdapter = new OrganPersonAdapter(new ArrayList<>(), getContext());
        rv_list.setAdapter(treeHLYUsersAllAdapter);
        initData();

        treeHLYUsersAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemData itemData = treeHLYUsersAllAdapter.getItem(position);
                // Organ rows toggle expansion by mutating the row object itself, so the change
                // also holds in mData.
                if (itemData.getType() == ItemData.ITEM_TYPE_PARENT) {
                    //展开子项
                    if (itemData.isExpand()) {
                        hiddenItem(itemData);
                    } else {
                        expandItem(itemData, false);
                    }
                    // Refreshes the tapped row plus its whole subtree range, because descendants'
                    // show flags changed.
                    notifyItemRangeChanged(itemData);
                } else {
                    // A person counts as selected when any selected entry has the same user
                    // account.
                    boolean hasSeleced = false;
                    for (PersonEntity p : treeHLYUsersAllAdapter.getmSelectedList()) {
                        if (itemData.getPerson().getUserAccount().equals(p.getUserAccount())) {
                            hasSeleced = true;
                            break;
                        }
                    }
                    if (hasSeleced) {
                        treeHLYUsersAllAdapter.getmSelectedList().remove(itemData.getPerson());
                    } else {
                        treeHLYUsersAllAdapter.getmSelectedList().add(itemData.getPerson());
                    }
                    if (mListener != null) {
                        mListener.OnChangePerson(treeHLYUsersAllAdapter.getmSelectedList());
                    }
                    // Only the tapped row is redrawn; the listener receives the adapter's live
                    // selected list.
                    treeHLYUsersAllAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    //递归找到这个节点下面的所有对象，为了刷新
    private void notifyItemRangeChanged(ItemData item) {
        // The range runs from the tapped row to its last descendant, which is the last item
        // collected because the tree was flattened depth-first. For example, a row at 3 whose last
        // descendant is at 7 notifies 5 items starting at 3.
        int positionFirst = treeHLYUsersAllAdapter.getData().indexOf(item);
        int positonLast = positionFirst;
        List<ItemData> list = new ArrayList<>();
        getOrginItemWith(list, item);
        if (list.size() > 0) {
            ItemData itemLast = list.get(list.size() - 1);
            positonLast = treeHLYUsersAllAdapter.getData().indexOf(itemLast);
        }
        treeHLYUsersAllAdapter.notifyItemRangeChanged(positionFirst, positonLast - positionFirst + 1);
    }

    //递归找到这个节点下面的所有，返回他们的下面的对象
    private void getPersonItemWith(List<ItemData> list, ItemData item) {
        // Adds only the direct children list, without recursion.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            list.addAll(item.getChildren());
        }
    }

    //递归找到这个节点下面的所有，一直到找到底部的行政区划
    private void getOrginItemWith(List<ItemData> list, ItemData item) {
        // Visits childrenOrgan in order, adding each item, then its children list, then its own
        // subtree, giving the same depth-first order as the flat list.
        if (item.getChildrenOrgan() != null && item.getChildrenOrgan().size() > 0) {
            for (ItemData organItem : item.getChildrenOrgan()) {
                list.add(organItem);
                getPersonItemWith(list, organItem);
                getOrginItemWith(list, organItem);
            }
        }
    }

    //隐藏这个下面所有的项目
    private void hiddenItem(ItemData item) {
        // Collapse always recurses through the whole subtree, so sub-organs appear collapsed when
        // their parent is reopened.
        item.setExpand(false);
        if (item.getChildrenOrgan() == null) {
            return;
        }
        //当前行政区划的父级没有行政区划,显示当前行政区划的是人
        if (item.getChildrenOrgan().size() == 0) {
            // With an empty childrenOrgan, the separate children list is hidden instead.
            for (ItemData data : item.getChildren()) {
                data.setShow(false);
            }
        } else {
            //递归折叠，下面所有的行政区划
            for (ItemData data : item.getChildrenOrgan()) {
                data.setShow(false);
                item.setExpand(false);
                hiddenItem(data);
            }

        }
    }

    //展开这个目录下 行政区划
    private void expandItem(ItemData item, boolean isChild) {
        // With isChild false, as the click handler passes, only direct entries become visible;
        // deeper rows keep show false from the last collapse or from the load.
        item.setExpand(true);
        if (item.getChildrenOrgan() == null) {
            return;
        }
        if (item.getChildrenOrgan().size() == 0) {
            for (ItemData data : item.getChildren()) {
                data.setShow(true);
            }
        } else {
            for (ItemData data : item.getChildrenOrgan()) {
                data.setShow(true);
                //只有展开子行政区划才需要递归点击
                if (isChild) {
                    expandItem(data, isChild);
                }
            }
        }
    }

    //获取所有的数据
    private void initData() {
        // Needs a logged-in user in CacheManager for the token.
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        StatisticsService App = new StatisticsService();
        App.toSubscribe(App.DataOrganPersannelList(token, deviceID),
                new DisposableObserver<List<OrganEntity>>() {
                    @Override
                    public void onNext(List<OrganEntity> datas) {
                        // addEmpty is called on both success and error; on success the list is
                        // rebuilt after it.
                        treeHLYUsersAllAdapter.addEmpty();
                        refreshList(datas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        treeHLYUsersAllAdapter.addEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each load replaces mData and the adapter contents with a freshly built tree, so any earlier
     * expand state is lost.
     */
    private void refreshList(List<OrganEntity> organEntities) {
        List<ItemData> allItems = new ArrayList<>();
        // Starting with no parent and depth 0 makes top-level organs depth 1.
        addPItemToList(null, allItems, organEntities, 0);
        mData = allItems;
        treeHLYUsersAllAdapter.setNewData(allItems);
    }

    //把所有的行政区划信息展开 添加到列表中
    private void addPItemToList(ItemData parentItem, List<ItemData> allItems, List<OrganEntity> organEntities, int deepth) {
        List<ItemData> childList = new ArrayList<>();
        for (OrganEntity organEntity : organEntities) {
            // Every row gets a random UUID id, so ids differ on each load.
            ItemData organItem = new ItemData(UUID.randomUUID().toString(),
                    ItemData.ITEM_TYPE_PARENT, organEntity, null, deepth + 1, null, null);
            organItem.setShow(false);
            //根目录默认显示
            if (deepth == 0) {
                organItem.setShow(true);
            }
            //加到所有的行政区划里面
            allItems.add(organItem);
            childList.add(organItem);
            //加载人物
            if (organEntity.getPersonnelList() != null && organEntity.getPersonnelList().size() > 0) {
                addCItemToList(organItem, allItems, organEntity.getPersonnelList(), deepth + 1);
            }
            //加载机构
            if (organEntity.getOrganlist() != null && organEntity.getOrganlist().size() > 0) {
                // Runs after addCItemToList, so when an organ has both persons and sub-organs,
                // childrenOrgan ends up holding the persons followed by the sub-organs.
                addPItemToList(organItem, allItems, organEntity.getOrganlist(), deepth + 1);
            }
        }
        // For the top-level call parentItem is null and childList is simply discarded.
        if (parentItem != null) {
            if (parentItem.getChildrenOrgan() != null) {
                childList.addAll(0, parentItem.getChildrenOrgan());
            }
            parentItem.setChildrenOrgan(childList);
        }
    }

    /**
     * deepth is one less than the organ's depth, so persons land one level below their organ; e.g.
     * under a depth-1 organ they get depth 2.
     */
    private void addCItemToList(ItemData parentItem, List<ItemData> allItems, List<PersonEntity> personList, int deepth) {
        List<ItemData> childList = new ArrayList<>();
        for (PersonEntity person : personList) {
            ItemData itemData = new ItemData(UUID.randomUUID().toString(),
                    ItemData.ITEM_TYPE_CHILD, null, person, deepth + 1, null, null);
            // Persons start hidden at every level and appear only when their organ is expanded.
            itemData.setShow(false);
            allItems.add(itemData);
            childList.add(itemData);
        }
        if (parentItem != null) {
            // childrenOrgan is set to the person items here. If the organ has sub-organs,
            // addPItemToList appends them after the persons.
            parentItem.setChildrenOrgan(childList);
        }
    }


}
