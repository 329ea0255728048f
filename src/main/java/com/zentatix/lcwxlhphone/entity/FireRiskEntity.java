/*
 * Serializable record of a fire-risk item: kind code and name, title, report time, image URL and
 * content. Every field is a String that the accessors store and return as given.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 火险
 */
public class FireRiskEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Kind;
	private String Title;
	/**
	 * The report time is kept as text and not parsed, so its format is whatever the source
	 * supplied.
	 */
	private String ReportTime;
	private String ImgUrl;
	private String Content;
	private String KindName;

	public String getKind() {
		return Kind;
	}

	public void setKind(String kind) {
		Kind = kind;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getReportTime() {
		return ReportTime;
	}

	public void setReportTime(String reportTime) {
		ReportTime = reportTime;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getKindName() {
		return KindName;
	}

	public void setKindName(String kindName) {
		KindName = kindName;
	}

}
