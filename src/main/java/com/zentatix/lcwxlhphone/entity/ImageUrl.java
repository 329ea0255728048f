/*
 * Android Parcelable holder of an image URL, a time and a title, with setters that return this so
 * they can be chained. writeToParcel and the Parcel constructor move the three strings in the same
 * order, and CREATOR lets the platform rebuild instances, including arrays, from a Parcel.
 */
package com.zentatix.lcwxlhphone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrl implements Parcelable {

    private String ImgUrl;

    private String Time;

    private String Title;

    public String getImgUrl() {
        return ImgUrl;
    }

    public ImageUrl setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
        return this;
    }

    public String getTime() {
        return Time;
    }

    public ImageUrl setTime(String time) {
        Time = time;
        return this;
    }

    public String getTitle() {
        return Title;
    }

    public ImageUrl setTitle(String title) {
        Title = title;
        return this;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is ImgUrl, Time, Title and must match the reads in the Parcel
        // constructor; swapping either side would put values into the wrong fields.
        dest.writeString(this.ImgUrl);
        dest.writeString(this.Time);
        dest.writeString(this.Title);
    }

    public ImageUrl() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected ImageUrl(Parcel in) {
        this.ImgUrl = in.readString();
        this.Time = in.readString();
        this.Title = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries only strings and no file descriptors.
        return 0;
    }

    /**
     * The platform looks up this static CREATOR field to unparcel instances; newArray only
     * allocates an array of null slots.
     */
    public static final Parcelable.Creator<ImageUrl> CREATOR = new Parcelable.Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel source) {
            return new ImageUrl(source);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };
}
