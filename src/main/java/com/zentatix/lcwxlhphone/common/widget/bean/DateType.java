/*
 * Enum whose three constants name the column layouts, from the fullest to the smallest.
 */
package com.zentatix.lcwxlhphone.common.widget.bean;

/**
 * 日期滚轮显示哪些列：年月日时分、年月日、月日
 */
public enum DateType {
    TYPE_YMDHM, TYPE_YMD, TYPE_MD
}
