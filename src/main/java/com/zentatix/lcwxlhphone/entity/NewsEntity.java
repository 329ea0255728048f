/*
 * Read-only Serializable news item whose string fields are exposed only through getters; the
 * layout code in TypeSetting decides which of the three thumbnails are relevant.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 新闻
 */
public class NewsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Title;
    private String NewsTime;
    private String Source;// 来源
    /**
     * Compared as text, so "2" and "3" must match exactly, with no numeric parsing.
     */
    private String TypeSetting;// 排版："2"左侧小图，"3"下方大图或三图，其它纯文字
    /**
     * Up to three image addresses, one per field; none is required to be set.
     */
    private String Thumbnail1;
    private String Thumbnail2;
    private String Thumbnail3;
    private String FilePath;// 正文页面地址

    public String getTitle() {
        return Title;
    }

    public String getNewsTime() {
        return NewsTime;
    }

    public String getSource() {
        return Source;
    }

    public String getTypeSetting() {
        return TypeSetting;
    }

    public String getThumbnail1() {
        return Thumbnail1;
    }

    public String getThumbnail2() {
        return Thumbnail2;
    }

    public String getThumbnail3() {
        return Thumbnail3;
    }

    public String getFilePath() {
        return FilePath;
    }
}
