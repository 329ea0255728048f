/*
 * Parcelable pair of an error code and a uid, so a login result can travel inside a broadcast
 * Intent. writeToParcel and the Parcel constructor must keep the same field order: int first, then
 * string.
 */
package com.zentatix.lcwxlhphone.skxVideo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频平台登录结果：error为0时uid有效
 */
public class LoginRsp implements Parcelable {
    public int error;
    public String uid;

    public LoginRsp(int error, String uid) {
        this.error = error;
        this.uid = uid;
    }

    protected LoginRsp(Parcel in) {
        error = in.readInt();
        uid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error);
        dest.writeString(uid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract so the framework can rebuild instances from the extra.
     */
    public static final Creator<LoginRsp> CREATOR = new Creator<LoginRsp>() {
        @Override
        public LoginRsp createFromParcel(Parcel in) {
            return new LoginRsp(in);
        }

        @Override
        public LoginRsp[] newArray(int size) {
            return new LoginRsp[size];
        }
    };
}
