/*
 * Serializable record of one attachment (id, name, local path, extension, URL, size, mask data)
 * whose setters return this for chaining. The size is kept as a string of whole kilobytes and
 * formatted when read.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

/**
 * 火点上报或反馈附件
 */
public class Attachment implements Serializable{

    /**
     * 隐藏序列化号
     */
    private static final long serialVersionUID = 1L;
    /**
     * 汇报/反馈附件ID
     **/
    private String Id;
    /**
     * 附件名称
     **/
    private String FileName;

    /**
     * 存储路径
     **/
    private String LocalPath;
    /**
     * 附件扩展名
     **/
    private String FileExt;
    /**
     * 附件URL
     **/
    private String FileUrl;

    /**
     * 附件大小 KB
     **/
    private String FileSize;
    /**
     * 脱敏数据
     **/
    private String MaskCode;

    /**
     * Reads FileSize as kilobytes: 512 gives "512KB", and 2048 gives 2048/1024 = "2.00MB". A null
     * or non-integer value makes parseLong throw NumberFormatException.
     */
    public String getFileSize() {
        Long size = Long.parseLong(FileSize);
        if (size < 1024)
            return String.format("%sKB", size);
        return String.format("%.2fMB", (float) size / 1024);
    }

    public Attachment setFileSize(long size) {
        // Converts bytes to kilobytes with truncation: 1500 bytes stores "1", and 1023 bytes
        // stores "0".
        FileSize = (int) (size / 1024) + "";
        return this;
    }

    public String getId() {
        return Id;
    }

    public Attachment setId(String id) {
        Id = id;
        return this;
    }

    public String getFileName() {
        return FileName;
    }

    public Attachment setFileName(String fileName) {
        FileName = fileName;
        return this;
    }

    public String getFileExt() {
        return FileExt;
    }

    public Attachment setFileExt(String fileExt) {
        FileExt = fileExt;
        return this;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public Attachment setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
        return this;
    }

    /**
     * Stored as given, so getFileSize needs it to be an integer kilobyte count.
     */
    public Attachment setFileSize(String fileSize) {
        FileSize = fileSize;
        return this;
    }

    public String getMaskCode() {
        return MaskCode;
    }

    public Attachment setMaskCode(String maskCode) {
        MaskCode = maskCode;
        return this;
    }

    public String getLocalPath() {
        return LocalPath;
    }

    public Attachment setLocalPath(String localPath) {
        LocalPath = localPath;
        return this;
    }

}
