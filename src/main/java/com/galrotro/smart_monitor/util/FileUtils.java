package com.galrotro.smart_monitor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;

/** Paths of local files. */
public class FileUtils {

    private FileUtils() {
    }

    /** The file path behind a file:// or content:// Uri, or null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The name's extension with its dot (".jpg"), or "" when it has none. */
    public static String getSuffix(String name) {
        if (name == null) {
            return "";
        }
        int q = name.indexOf('?');
        String path = q >= 0 ? name.substring(0, q) : name;
        int dot = path.lastIndexOf('.');
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    /** The folder where saved pictures go (the app's own Pictures folder). */
    public static String getPhotoPath() {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getPath();
    }

    /** A new empty file of that name in the folder (made when missing), replacing an old one. */
    public static File changeFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
