/*
 * Resolves a Uri to a file system path by its scheme and, for document Uris, by the provider
 * authority. Document Uris go through external storage, downloads and media rules, other content
 * Uris are queried directly, and anything else gives null. Every content lookup reads the DATA
 * column through getDataColumn.
 */
package com.zentatix.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri 转文件路径：file、MediaStore、下载、外部存储文档；无法解析返回 null
 */
public class UriTool {
    public static String getFilePathByUri(Context context, Uri uri) {
        // A file Uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // A document id has the form "type:rest", so split[0] holds the volume or media type
            // and split[1] holds the rest.
            String[] split = id.split(":");
            switch (String.valueOf(uri.getAuthority())) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is resolved, by joining the external storage root
                    // with the relative path.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    // An id of the form "raw:/path" already holds the path after the prefix.
                    if (id.startsWith("raw:")) return id.substring(4);
                    try {
                        // Other download ids must be numeric; a non-numeric id throws
                        // NumberFormatException and returns null.
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    if (split.length < 2) return null;
                    // Picks the MediaStore table from the type prefix and falls back to the
                    // general files table.
                    Uri base = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Files.getContentUri("external");
                    // Looks up the row whose _id matches the part after the colon.
                    return getDataColumn(context, base, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // Any other content Uri is queried directly for its DATA column; other schemes give null.
        return "content".equalsIgnoreCase(uri.getScheme()) ? getDataColumn(context, uri, null, null) : null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor; a null cursor, an empty result or any query
        // exception gives null.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
