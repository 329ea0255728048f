/*
 * Resolves where attachments and documents are kept on storage, checks whether an attachment is
 * already there, and opens a file in another app. Folder paths come from the inherited SDCard
 * helpers getSDCardPath, getBasePath and check. getFilePath instead builds on
 * AppConstant.ATTACHMENTPATH, and isSave relies on that same path.
 */
package com.zentatix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.entity.Attachment;

import java.io.File;

public class AttachmentSDCardUtil extends SDCard {
    public static final String ATTACHMENT_PATH = "lcwxlhPhoneCache";
    public static final String FILEDOCPATH = "lcwxlhPhoneDoc";

    //获取附件下载路径
    public static String getPath() {
        return check(getSDCardPath() + ATTACHMENT_PATH + File.separator);
    }

    public static String getFilePath(Attachment item) {
        // The extension is added only when the name does not already contain "." plus the
        // extension: name report with ext pdf gives report.pdf, while report.pdf stays as it is.
        if (item.getFileName().contains("." + item.getFileExt())) {
            return AppConstant.ATTACHMENTPATH + item.getFileName();
        } else {
            return AppConstant.ATTACHMENTPATH + item.getFileName() + "." + item.getFileExt();
        }
    }

    //获取文档下载路径
    public static String getFileDocPath(String id, String fileName) {
        // The id comes first, so id 42 and fileName a.pdf give 42.a.pdf.
        return check(getBasePath() + FILEDOCPATH + File.separator) + id + "." + fileName;
    }


    /**
     * 判断附件是否已经下载
     *
     * @param file
     */
    public static boolean isSave(Attachment file) {
        // The id must be non-empty even though only the file name and extension shape the path
        // that is checked.
        if (file != null
                && TextUtil.isNotEmpty(file.getId())
                && TextUtil.isNotEmpty(file.getFileName())) {
            File filePath = new File(getFilePath(file));
            return filePath.exists();
        } else {
            return false;
        }
    }


    /**
     * 使用第三方应用打开
     *
     * @param f
     * @param context
     */

    public static void openFile(File f, Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // This flag lets the activity start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = Uri.fromFile(f).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The MIME type comes only from the file extension and is null when the extension is
        // unknown.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // From Android 7.0 a file Uri cannot be handed to other apps, so a FileProvider content
        // Uri with a read grant is used; the authority must match the provider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.zentatix.lcwxlhphone.fileProvider", f);
            intent.setDataAndType(contentUri, mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(f), mimeType);
        }
        context.startActivity(intent);
    }

}
