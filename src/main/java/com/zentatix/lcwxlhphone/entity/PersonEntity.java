/*
 * Serializable pair of a user's name and account, both plain strings with no validation, so either
 * may be null until set.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

public class PersonEntity implements Serializable {
    /**
     * @see Field serialVersionUID : 表述该序列化对象用于本地存储和网络传输时SDK内部用于对象的反序列化的验证
     */
    private static final long serialVersionUID = 1L;

    private String UserName;

    private String UserAccount;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }
}
