/*
 * Describes a document kind as a code plus a display name. The Children list holds more instances
 * of the same class, so one object can be the root of a kind tree. The isSub flag marks an entry
 * and starts out false.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 文档类型实体
 */
public class FileTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Kind;
    private String KindName;
    /**
     * Stays null until it is set; the getter returns the stored list itself and never creates an
     * empty one.
     */
    private List<FileTypeEntity> Children;
    private boolean isSub = false;

    public String getKind() {
        return Kind;
    }

    public void setKind(String kind) {
        Kind = kind;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }

    public List<FileTypeEntity> getChildren() {
        return Children;
    }

    public void setChildren(List<FileTypeEntity> children) {
        Children = children;
    }

    public boolean isSub() {
        return isSub;
    }

    /**
     * The bean-style setSub and isSub names pair with the boolean field isSub.
     */
    public void setSub(boolean sub) {
        isSub = sub;
    }
}
