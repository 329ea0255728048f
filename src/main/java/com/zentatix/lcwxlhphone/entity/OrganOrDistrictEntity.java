/*
 * Mutable id-and-name pair used for either kind of entry; it has no equals override, so two
 * instances with equal fields still compare as different.
 */
package com.zentatix.lcwxlhphone.entity;

/**
 * 机构或行政区：ID与名称
 */
public class OrganOrDistrictEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
