package com.quarador.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

public class FileUtil {

    /**
     * Deletes everything inside the app's cache directory.
     */
    public static void deleteCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * The last path segment without the query, e.g. "https://host/docs/a.pdf?x=1" gives "a.pdf".
     */
    public static String extractFileNameFromURL(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * The display name for a content:// Uri, otherwise the last path segment (file:// Uris).
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
