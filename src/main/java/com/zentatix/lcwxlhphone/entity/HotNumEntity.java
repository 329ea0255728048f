/*
 * Groups several counts as Strings that default to "0", so a count that was never set reads as "0"
 * rather than null. An isError flag, false by default, is carried alongside the counts. All
 * accessors simply store and return values, with no arithmetic or parsing.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

public class HotNumEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each count field is initialised to "0" rather than left null.
     */
    private String lh = "0";

    private String cyh = "0";

    private String lclh = "0";

    private String lccyh = "0";

    /**
     * 火情数量
     */
    private String fireNum = "0";

    /**
     * Also defaults to "0" and is kept separate from fireNum.
     */
    private String fireCaseNum = "0";

    private boolean isError = false;

    /**
     * Follows the bean boolean convention, with setError and isError backed by the isError field.
     */
    public void setError(boolean error) {
        this.isError = error;
    }

    public boolean isError() {
        return isError;
    }

    public String getFireNum() {
        return fireNum;
    }

    public void setFireNum(String fireNum) {
        this.fireNum = fireNum;
    }

    public String getLh() {
        return lh;
    }

    public void setLh(String lh) {
        this.lh = lh;
    }

    public String getCyh() {
        return cyh;
    }

    public void setCyh(String cyh) {
        this.cyh = cyh;
    }

    public String getFireCaseNum() {
        return fireCaseNum;
    }

    public void setFireCaseNum(String fireCaseNum) {
        this.fireCaseNum = fireCaseNum;
    }

    public String getLclh() {
        return lclh;
    }

    public void setLclh(String lclh) {
        this.lclh = lclh;
    }

    public String getLccyh() {
        return lccyh;
    }

    public void setLccyh(String lccyh) {
        this.lccyh = lccyh;
    }
}
