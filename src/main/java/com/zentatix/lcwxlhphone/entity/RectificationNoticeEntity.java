/*
 * Serializable data holder for one rectification notice. It holds who issued it and when, which
 * unit must carry out the rectification, its text fields, two attachments and the list of
 * hidden-danger records it covers. Every member is read and written through plain accessors with
 * no checks, so any field may be null until its setter runs.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 整改通知单实体类
 *
 */
public class RectificationNoticeEntity implements Serializable {
    /**
     * @Fields serialVersionUID : 表述该序列化对象用于本地存储和网络传输时SDK内部用于对象的反序列化的验证
     */
    private static final long serialVersionUID = 1L;

    private String id;// ID

    /**
     * All time and party fields are free-form strings, so no date parsing or lookup happens here.
     */
    private String commitDepartment;// 通知单提交单位

    private String commitPeople;// 通知人

    private String commitTime;// 通知时间

    private String rectificationDepartment;// 整改单位

    /**
     * Stored separately from the unit name above, and nothing in this class keeps the two
     * consistent.
     */
    private String rectificationDepartmentId;// 整改单位Id

    private String title;// 标题

    private String content;// 原因

    private String rectificationRange;// 整改项目范围

    /**
     * Java serialization of the whole notice only succeeds if Attachment is itself serializable,
     * because it is a non-transient field.
     */
    private Attachment rectificationReportWord;// 整改情况报告word

    private Attachment rectificationNoticeWord;// 整改通知单word

    /**
     * Java serialization of the notice also needs the list implementation and every element in it
     * to be serializable.
     */
    private List<DangerRecordEntity> hiddenDangerList;// 隐患detail

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommitPeople() {
        return commitPeople;
    }

    public void setCommitPeople(String commitPeople) {
        this.commitPeople = commitPeople;
    }

    public String getCommitDepartment() {
        return commitDepartment;
    }

    public void setCommitDepartment(String commitDepartment) {
        this.commitDepartment = commitDepartment;
    }

    public String getRectificationRange() {
        return rectificationRange;
    }

    public void setRectificationRange(String rectificationRange) {
        this.rectificationRange = rectificationRange;
    }

    public String getRectificationDepartment() {
        return rectificationDepartment;
    }

    public void setRectificationDepartment(String rectificationDepartment) {
        this.rectificationDepartment = rectificationDepartment;
    }

    public String getRectificationDepartmentId() {
        return rectificationDepartmentId;
    }

    public void setRectificationDepartmentId(String rectificationDepartmentId) {
        this.rectificationDepartmentId = rectificationDepartmentId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes records changes
     * this notice.
     */
    public List<DangerRecordEntity> getHiddenDangerList() {
        return hiddenDangerList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this entity.
     */
    public void setHiddenDangerList(List<DangerRecordEntity> hiddenDangerList) {
        this.hiddenDangerList = hiddenDangerList;
    }

    public Attachment getRectificationReportWord() {
        return rectificationReportWord;
    }

    public void setRectificationReportWord(Attachment rectificationReportWord) {
        this.rectificationReportWord = rectificationReportWord;
    }

    public Attachment getRectificationNoticeWord() {
        return rectificationNoticeWord;
    }

    public void setRectificationNoticeWord(Attachment rectificationNoticeWord) {
        this.rectificationNoticeWord = rectificationNoticeWord;
    }

}
