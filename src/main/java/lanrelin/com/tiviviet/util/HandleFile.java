/*
 * File-system helpers for media paths: delete or rename by path, total up sizes recursively, split
 * a path into folder and name, and read a media file's duration. getSizeFile builds on
 * getFolderSize, and getDuration hands its millisecond value to HandleString.stringTime for
 * display.
 */
package lanrelin.com.tiviviet.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class HandleFile {
    /**
     * Returns false when the path does not exist, cannot be deleted, or throws. The existence
     * check only logs.
     */
    public static boolean deleteFile(String inputFile) {
        boolean result = false;
        try {
            Log.e("PathFavorite", inputFile);
            File file = new File(inputFile);
            if (file.exists()) {
                Log.e("Path", "file Ton tai");
            }
            result = file.delete();
        } catch (Exception ex) {
            Log.e("tag", ex.getMessage());
        }
        return result;
    }

    /**
     * Succeeds only when the source exists and the target does not, so an existing file is never
     * replaced.
     */
    public static boolean renameFile(String filePathFrom, String filePathTo) {
        boolean successful = false;
        File from = new File(filePathFrom);
        if (from.exists()) {
            File to = new File(filePathTo);
            if (!to.exists()) {
                successful = from.renameTo(to);
                if (successful)
                    Log.e("HandleFile", "Rename successful");
            }
        }
        return successful;
    }

    /**
     * Recursively sums file lengths. A folder that cannot be listed contributes 0.
     */
    public static long getFolderSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    size += getFolderSize(file);
                }
            }
        } else {
            size = f.length();
        }
        return size;
    }

    public static String getSizeFile(String path) {
        String size = "Unknow";
        File file = new File(path);
        if (file.exists()) {
            // Integer division truncates at each step. For example, 1536000 bytes gives 1500 Kb,
            // shown as "1 Mb", and 500 bytes shows as "0 Kb".
            long Filesize = getFolderSize(file) / 1024; // Call function and convert bytes into Kb
            if (Filesize >= 1024)
                size = Filesize / 1024 + " Mb";
            else
                size = Filesize + " Kb";
        }
        return size;
    }

    /**
     * Splits on "/". "/sdcard/Music/a.mp3" gives {"/sdcard/Music/", "a.mp3"}, and a path with no
     * slash gives {"", path}.
     */
    public static String[] getArrayPath(String path) {
        String pathFile = "";
        String[] arrPath = path.split("/");
        String fileName = arrPath[arrPath.length - 1];
        for (int i = 0; i < arrPath.length - 1; i++) {
            pathFile += arrPath[i] + "/";
        }
        return new String[]{pathFile, fileName};
    }


    /**
     * Throws if the retriever cannot read the file or reports no duration, because a null value
     * cannot be parsed as a long. The retriever is released either way.
     */
    public static String getDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMillisec = Long.parseLong(time);
            return HandleString.stringTime(timeInMillisec);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
