/*
 * Recursive Serializable node of an organisation tree: each node has a name, a list of people and
 * a list of child nodes of the same type, all read-only.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 机构树节点：机构名称、人员及下级机构
 */
public class OrganEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String OrganName;
    private List<PersonEntity> PersonnelList;
    /**
     * Not initialised here, so it stays null unless filled; code walking the tree should check it
     * before recursing.
     */
    private List<OrganEntity> Organlist;

    public String getOrganName() {
        return OrganName;
    }

    public List<PersonEntity> getPersonnelList() {
        return PersonnelList;
    }

    public List<OrganEntity> getOrganlist() {
        return Organlist;
    }
}
