/*
 * Callbacks for one download: progress updates, then either success or a failure with an error
 * message.
 */
package com.zentatix.lcwxlhphone.common.listener;

/**
 * 下载进度回调，在下载线程中调用
 */
public interface OnDownloadListener {
    void onDownloadSuccess();

    /** @param progress 0-100 */
    void onDownloading(int progress);

    void onDownloadFailed(String error);
}
