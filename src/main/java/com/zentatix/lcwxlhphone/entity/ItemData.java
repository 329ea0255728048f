/*
 * Node of an organisation and person tree shown through a multi-type list adapter. Each node holds
 * either an OrganEntity or a PersonEntity, a depth, and two child lists that getters create empty
 * on first access. getItemType returns the node's type code while show is true and ITEM_TYPE_NONE
 * otherwise, so new nodes stay hidden until setShow(true) is called. isLoaded reports true
 * whenever children exist, whatever the flag says.
 */
package com.zentatix.lcwxlhphone.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形结构
 */
public class ItemData implements Comparable<ItemData>, MultiItemEntity {

    /**
     * 节点唯一标识
     */
    private String uuid;

    /**
     * 节点类型
     * 0->组织父节点
     * 1->用户子节点
     */
    private int type;

    /**
     * 组织机构
     */
    private OrganEntity organization;

    /**
     * 用户实体类
     */
    private PersonEntity person;

    /**
     * 树形层级
     */
    private int treeDepth = 0;

    /**
     * 树子节点
     */
    private List<ItemData> children;

    /**
     * 树子节点  只显示组织
     */
    private List<ItemData> childrenOrgan;

    /**
     * 节点是否展开
     */
    private boolean expand;

    /**
     * 子节点是否已加载
     */
    private boolean isLoaded;

    /**
     * 该节点是否在树结构中显示
     */
    private boolean show;


    /**
     * Leaves type at 0, show false and both child lists null; the list getters later create empty
     * lists on demand.
     */
    public ItemData() {
    }

    /**
     * 拼装数据
     *
     * @param uuid         唯一标识
     * @param type         0树父节点 1子节点
     * @param organization 组织
     * @param person       用户
     * @param treeDepth    树形层级
     * @param children     树子节点
     */
    public ItemData(String uuid, int type, OrganEntity organization,
                    PersonEntity person, int treeDepth, List<ItemData> children) {
        // Stores the children list by reference and leaves childrenOrgan null, with show, expand
        // and isLoaded all false.
        this.uuid = uuid;
        this.type = type;
        this.organization = organization;
        this.person = person;
        this.treeDepth = treeDepth;
        this.children = children;
    }

    /**
     * Same as the six-argument constructor, but also sets the organisation-only child list.
     */
    public ItemData(String uuid, int type, OrganEntity organization,
                    PersonEntity person, int treeDepth, List<ItemData> children,
                    List<ItemData> childrenOrgan) {
        this.uuid = uuid;
        this.type = type;
        this.organization = organization;
        this.person = person;
        this.treeDepth = treeDepth;
        this.children = children;
        this.childrenOrgan = childrenOrgan;
    }

    public List<ItemData> getChildrenOrgan() {
        // Created lazily, so the getter never returns null; even after setChildrenOrgan(null), the
        // next call returns a fresh empty list.
        if (childrenOrgan == null) {
            childrenOrgan = new ArrayList<>();
        }
        return childrenOrgan;
    }

    public void setChildrenOrgan(List<ItemData> childrenOrgan) {
        this.childrenOrgan = childrenOrgan;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrganEntity getOrganization() {
        return organization;
    }

    public void setOrganization(OrganEntity organization) {
        this.organization = organization;
    }

    public PersonEntity getPerson() {
        return person;
    }

    public void setPerson(PersonEntity person) {
        this.person = person;
    }

    public int getTreeDepth() {
        return treeDepth;
    }

    public void setTreeDepth(int treeDepth) {
        this.treeDepth = treeDepth;
    }

    public List<ItemData> getChildren() {
        // Also created lazily; calling isLoaded creates this list as a side effect.
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public void setChildren(List<ItemData> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public int compareTo(ItemData o) {
        // Every pair compares equal, so a stable sort such as Collections.sort leaves the existing
        // order unchanged.
        return 0;
    }

    public boolean isLoaded() {
        // Any existing child counts as loaded, so setLoaded(false) has no effect while children is
        // non-empty. With no children, the stored flag decides.
        if (getChildren().size() > 0) {
            return true;
        }
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        // Prints the children recursively through their own toString, so a deep tree gives a long
        // string. It leaves out childrenOrgan, isLoaded and show, and labels the person field as
        // hlyUser.
        return "ItemData{" +
                "uuid='" + uuid + '\'' +
                ", type=" + type +
                ", organization=" + organization +
                ", hlyUser=" + person +
                ", treeDepth=" + treeDepth +
                ", children=" + children +
                ", expand=" + expand +
                '}';
    }


    /**
     * The parent and child values equal the node type codes 0 and 1, which lets getItemType return
     * the type directly. Value 2 is reserved for hidden nodes.
     */
    public static final int ITEM_TYPE_PARENT = 0;

    public static final int ITEM_TYPE_CHILD = 1;

    public static final int ITEM_TYPE_NONE = 2;


    @Override
    public int getItemType() {
        // A hidden node maps to 2 whatever its type, e.g. type 1 gives 2 while show is false and 1
        // once show is true.
        if (!isShow()) return ITEM_TYPE_NONE;
        return getType();
    }

    /**
     * Static accessors that return the child and parent constants.
     */
    public static int getItemTypeChild() {
        return ITEM_TYPE_CHILD;
    }

    public static int getItemTypeParent() {
        return ITEM_TYPE_PARENT;
    }
}
