/*
 * Static helpers for a file browser: list a folder's children (all of them, or filtered by
 * extension), classify files by their last dot-separated name part, read storage sizes from
 * StatFs, build public storage paths, format sizes, dates and permissions, and copy, delete and
 * sort files. The classifiers read the extension arrays below, and the list methods call the
 * classifiers. copy and copyDirectory call each other to walk a tree, and delete and deleteDir
 * work the same way. Sort builds a comparator that reads the sort mode and direction from
 * preferences through the given Context.
 */
package lanrelin.com.tiviviet.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lanrelin.com.tiviviet.object.playerFLV.FileMedia;

@SuppressWarnings("deprecation")
public class FileConnection {

    /**
     * The extension tables are matched by exact comparison against a lowercased extension. The
     * lists overlap: "doc", "pdf", "ppt" and "xls" count as Document and also as their own type.
     * "docx", "xlsx" and "pptx" appear only in the Word, Excel and PowerPoint lists. "mkv" is
     * treated as audio.
     */
    static String[] arrExtensionAudio = { "mp3", "m4a", "wav", "mkv", "ogg" };
    static String[] arrExtensionVideo = { "mp4", "flv", "avi", "wmv" };
    static String[] arrExtensionDocument = { "doc", "pdf", "ppt", "xls", "txt" };
    static String[] arrExtensionPDF = { "pdf" };
    static String[] arrExtensionArchive = { "zip", "rar", "7z" };
    static String[] arrExtensionImage = { "jpg", "jpeg", "tiff", "png", "bmp", "gif", "ico" };
    static String[] arrExtensionWord = { "doc", "docx" };
    static String[] arrExtensionExcel = { "xls", "xlsx" };
    static String[] arrExtensionPowerPoint = { "ppt", "pptx" };

    /**
     * Returns every direct child of path in the order listFiles gives. The list is empty when the
     * path is not a directory or cannot be listed.
     */
    public static ArrayList<File> GetListFileFromPath(String path)
    {
        ArrayList<File> lstFile = new ArrayList<File>();
        File f = new File(path);
        if(f != null)
        {
            // If the folder is unreadable, it tries to make it readable for all users before
            // listing. The result of setReadable is ignored, so listing may still return null.
            if(!f.canRead())
                f.setReadable(true, false);

            File[] lstTemp = f.listFiles();
            if(lstTemp != null)
            {
                lstFile =  new ArrayList(Arrays.asList(lstTemp));
            }
        }
        return lstFile;
    }

    /**
     * Same listing as GetListFileFromPath, but only children whose extension is in
     * arrExtensionAudio are kept. Subfolders are included only if their name ends in such an
     * extension.
     */
    public static ArrayList<File> GetListAudioFileFromPath(String path)
    {
        ArrayList<File> lstFile = new ArrayList<File>();
        File f = new File(path);
        if(f != null)
        {
            if(!f.canRead())
                f.setReadable(true, false);

            File[] lstTemp = f.listFiles();
            if(lstTemp != null)
            {
                for (int i = 0; i < lstTemp.length; i++)
                {
                    if(CheckIsFileMusic(lstTemp[i])) {
                        lstFile.add(lstTemp[i]);
                    }
                }
            }
        }
        return lstFile;
    }

    /**
     * Same listing, but only children that CheckIsFileImage accepts are kept.
     */
    public static ArrayList<File> GetListImagesFromPath(String path) {
        ArrayList<File> lstFile = new ArrayList<File>();
        File f = new File(path);
        if (f != null) {
            if (!f.canRead())
                f.setReadable(true, false);

            File[] lstTemp = f.listFiles();
            if (lstTemp != null) {
                for (int i = 0; i < lstTemp.length; i++) {
                    if (CheckIsFileImage(lstTemp[i]))
                        lstFile.add(lstTemp[i]);
                }
            }
        }
        return lstFile;
    }

    /**
     * Size of the system partition from Environment.getRootDirectory. The int block count is cast
     * to long before the multiply so large partitions do not wrap around.
     */
    public static long TotalMemory()
    {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        return (long)statFs.getBlockCount() * statFs.getBlockSize();
    }

    /**
     * Bytes available to apps on the system partition, computed as available blocks times block
     * size.
     */
    public static long FreeMemory()
    {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        return (long)statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * Total minus available, both computed from one StatFs snapshot so the two figures match.
     */
    public static long UsedMemory()
    {
        StatFs statFs = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long Total = (long)statFs.getBlockCount() * statFs.getBlockSize();
        long Free = (long)statFs.getAvailableBlocks() * statFs.getBlockSize();
        return Total - Free;
    }

    /**
     * Counts direct children. It returns 0 both for an empty folder and for a path that is not a
     * listable directory. Unlike the list methods, it does not try setReadable first.
     */
    public static int CountChildOfFolder(String path)
    {
        int i = 0;
        ArrayList<File> lstFile = new ArrayList<File>();
        File f = new File(path);
        if(f != null)
        {
            File[] lstTemp = f.listFiles();
            if(lstTemp != null) {
                lstFile = new ArrayList(Arrays.asList(lstTemp));
                i = lstFile.size();
            }
        }
        return i;
    }

    /**
     * The public Pictures, Music and Movies directories each get a trailing slash, so callers can
     * append a file name directly.
     */
    public static String getGalleryPath()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
    }

    public static String getMusicPath()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/";
    }

    public static String getVideoPath()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/";
    }

    /**
     * Builds "<external storage>/Documents/" and creates the folder if it is missing. The mkdir
     * result is ignored. If anything in the block throws, the external storage root with a
     * trailing slash is returned instead.
     */
    public static String getDocumentPath()
    {
        String path = "";
        try{
            path = Environment.getExternalStorageDirectory() + "/Documents/";

            File file = new File(path);
            if (!file.exists()) {
                file.mkdir(); //create folder
            }
        }catch (Exception e)
        {
            path = Environment.getExternalStorageDirectory() + "/";
        }
        return path;
    }

    /**
     * Same pattern as getDocumentPath, for the "Downloads" folder.
     */
    public static String getDownloadPath()
    {
        String path = "";
        try{
            path = Environment.getExternalStorageDirectory() + "/Downloads/";

            File file = new File(path);
            if (!file.exists()) {
                file.mkdir(); //create folder
            }
        }catch (Exception e)
        {
            path = Environment.getExternalStorageDirectory() + "/";
        }
        return path;
    }

    /**
     * Returns "/data/app" with no trailing slash, unlike the other path getters. It falls back to
     * the external storage root only if the exists or mkdir step throws.
     */
    public static String getAPKPath()
    {
        String path = "/data/app";

        try{
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir(); //create folder
            }
        }catch (Exception e)
        {
            path = Environment.getExternalStorageDirectory() + "/";
        }
        return path;
    }

    /**
     * The extension is the part after the last dot, lowercased, so "Photo.JPG" gives "jpg" and
     * matches. A name with no dot is compared whole, so a file named "png" also counts as an
     * image. The other CheckIsFile methods use the same rule with their own table.
     */
    public static boolean CheckIsFileImage(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null)
        {
            for (int i = 0; i < arrExtensionImage.length; i++)
            {
                if(extension.equals(arrExtensionImage[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFileMusic(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null)
        {
            for (int i = 0; i < arrExtensionAudio.length; i++)
            {
                if(extension.equals(arrExtensionAudio[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFileVideo(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null)
        {
            for (int i = 0; i < arrExtensionVideo.length; i++)
            {
                if(extension.equals(arrExtensionVideo[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFileDocument(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            for (int i = 0; i < arrExtensionDocument.length; i++) {
                if (extension.equals(arrExtensionDocument[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFileArchive(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            for (int i = 0; i < arrExtensionArchive.length; i++) {
                if (extension.equals(arrExtensionArchive[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    /**
     * Case-insensitive check for the single extension "apk", using the same last-dot split as the
     * other classifiers.
     */
    public static boolean CheckIsFileAPK(File _file)
    {
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            if (extension.equals("apk"))
                return true;
        }
        else
            return false;
        return false;
    }

    public static boolean CheckIsFileWord(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            for (int i = 0; i < arrExtensionWord.length; i++) {
                if (extension.equals(arrExtensionWord[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFileExcel(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            for (int i = 0; i < arrExtensionExcel.length; i++) {
                if (extension.equals(arrExtensionExcel[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFilePowerPoint(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            for (int i = 0; i < arrExtensionPowerPoint.length; i++) {
                if (extension.equals(arrExtensionPowerPoint[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    public static boolean CheckIsFilePDF(File _file)
    {
        boolean result = false;
        String[] filenameArray = _file.getName().split("\\.");
        String extension = filenameArray[filenameArray.length-1].toLowerCase();
        if(extension != null) {
            for (int i = 0; i < arrExtensionPDF.length; i++) {
                if (extension.equals(arrExtensionPDF[i]))
                    return true;
            }
        }
        else
            return false;
        return result;
    }

    /**
     * Available bytes on the data partition. Both factors are already long here, so the product is
     * computed in 64 bits.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Usable space on external storage, which is the space this app can write and may be less than
     * the raw free space.
     */
    public static long getFreeSpace(){
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    /**
     * Divides by 1024 while the value is above 1024 and steps one unit each time. For example,
     * 1536 gives "1.50 KB" and 1048576 gives "1024.00 KB". A value of exactly 1024 stays "1024.00
     * byte" because the test is strictly greater. The decimal separator follows the default
     * locale.
     */
    public static String FormatFileSize(long size)
    {
        String[] arrType = { " byte", " KB", " MB", " GB", " TB" };
        int type = 0;
        float convertvalue = size;
        while (convertvalue > 1024)
        {
            convertvalue /= 1024;
            type += 1;
        }
        return String.format("%.2f", convertvalue) + arrType[type];
    }

    /**
     * Formats the day, month and year joined by _symbol, then a space and the two-digit hour and
     * minute. With "/" the result looks like "dd/MM/yyyy HH:mm". The hour and minute come from the
     * deprecated Date getters, which use local time.
     */
    public static String FormatDate(Date date, String _symbol)
    {
        String strHour = String.format("%02d", date.getHours());
        String strMinutes = String.format("%02d", date.getMinutes());
        SimpleDateFormat sdf = new SimpleDateFormat("dd" + _symbol + "MM" + _symbol + "yyyy");
        return sdf.format(date) + " " + strHour + ":" + strMinutes;
    }

    /**
     * Builds a three-character mode string: directory flag, read flag, write flag. A readable,
     * writable folder gives "drw" and a read-only file gives "-r-".
     */
    public static String FormatPermission(File file)
    {
        String strMode = "";
        if(file.isDirectory())
            strMode += "d";
        else
            strMode += "-";
        if(file.canRead())
            strMode += "r";
        else
            strMode += "-";
        if(file.canWrite())
            strMode += "w";
        else
            strMode += "-";
        return strMode;
    }

    /**
     * Dispatches on the source type. Together with copyDirectory this copies a whole tree depth
     * first.
     */
    public static void copy(File sourceLocation , File targetLocation)
            throws IOException{

        if (sourceLocation.isDirectory())
            copyDirectory(sourceLocation, targetLocation);

        else
            copyFileUsingFileChannels(sourceLocation, targetLocation);
    }

    public static void copyDirectory(File source , File target)
            throws IOException{

        // The target folder is created before its children are copied into it. The mkdir result is
        // not checked.
        if (!target.exists())
            target.mkdir();

        // list() returns null for an unreadable source, which is reported as an IOException.
        String[] children = source.list();
        if (children == null)
            throw new IOException("Cannot list " + source);
        for (String f : children)
            copy(new File(source, f), new File(target, f));

    }

    /**
     * Streams bytes from source to dest through NIO channels. dest is created or truncated by
     * FileOutputStream.
     */
    public static void copyFileUsingFileChannels(File source, File dest)
            throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // transferFrom may move fewer bytes than asked, so it runs until the whole source is
            // copied.
            long position = 0;
            while (position < inputChannel.size())
                position += outputChannel.transferFrom(inputChannel, position, inputChannel.size() - position);
        }
        finally {
            // Each channel is closed only if it was opened. If opening the output fails, the
            // already-open input channel is still released.
            if(inputChannel != null)
                inputChannel.close();
            if(outputChannel != null)
                outputChannel.close();
        }
    }

    /**
     * Picks directory or file deletion. The result is true only if the top-level element itself
     * was removed.
     */
    public static boolean delete(File file)
    {
        boolean result = false;
        if(file.isDirectory())
            result = deleteDir(file);
        else
            result = deleteFile(file);
        return result;
    }

    /**
     * When the element cannot be listed (a plain file or an unreadable folder), it is deleted
     * directly. Otherwise each child first gets a plain delete, which works for files and empty
     * folders. Children that refuse are handed to deleteDir, which empties them and then deletes
     * them. The children's results are ignored, so failure shows up only as the final delete of
     * element returning false while it still has contents.
     */
    public static boolean deleteDir(File element)
    {
        boolean delete = false;
        File[] lst = element.listFiles();
        if(lst == null)
            delete = element.delete();
        else
        {
            for (File f : element.listFiles())
            {
                if (!f.delete()) {
                    deleteDir(f);
                }
            }
            delete = element.delete();
        }
        return delete;
    }

    public static boolean deleteFile(File file)
    {
        return file.delete();
    }

    /**
     * Sort mode and direction are re-read from preferences on every comparison. Any mode other
     * than name, size or date sorts by extension.
     */
    public static void Sort(List<FileMedia> list, final Context context)
    {

        Collections.sort(list, new Comparator<FileMedia>() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public int compare(FileMedia f1, FileMedia f2)
            {
                int i = 0;
                // Name mode compares case-insensitively, so "apple" sorts before "Banana" in
                // ascending order.
                if(mSharePreferences.getModeBySort(context).equals(ModeSort.MODE_BY_NAME))
                {
                    String filename1 = f1.getName();
                    String filename2 = f2.getName();
                    if(mSharePreferences.getModeDesOrAsc(context).equals(Mode_DesOrAsc.MODE_ASC))
                        i = filename1.compareToIgnoreCase(filename2);
                    else
                        i = filename2.compareToIgnoreCase(filename1);
                }
                else if(mSharePreferences.getModeBySort(context).equals(ModeSort.MODE_BY_SIZE))
                {
                    long size1 = f1.getSize();
                    long size2 = f2.getSize();
                    if(mSharePreferences.getModeDesOrAsc(context).equals(Mode_DesOrAsc.MODE_ASC))
                        i = Long.compare(size1, size2);
                    else
                        i = Long.compare(size2, size1);
                }
                else
                {
                    File file1 = new File(f1.getPath());
                    File file2 = new File(f2.getPath());
                    // Date mode compares lastModified of each path. A missing file reports 0, so
                    // it sorts first when ascending.
                    if(mSharePreferences.getModeBySort(context).equals(ModeSort.MODE_BY_DATE))
                    {
                        Date date1 = new Date(file1.lastModified());
                        Date date2 = new Date(file2.lastModified());
                        if(mSharePreferences.getModeDesOrAsc(context).equals(Mode_DesOrAsc.MODE_ASC))
                            i = date1.compareTo(date2);
                        else
                            i = date2.compareTo(date1);
                    }
                    else
                    {
                        // Extension mode gives folders an empty extension, so they sort before
                        // every file when ascending. The comparison is case-sensitive, unlike name
                        // mode, and a name without a dot uses the whole name as its extension.
                        String filename1 = f1.getName();
                        String filename2 = f2.getName();
                        String extension1 = "";
                        if (file1.isDirectory())
                            extension1 = "";
                        else {
                            String arrfilename[] = filename1.split("\\.");
                            extension1 = arrfilename[arrfilename.length - 1];
                        }

                        String extension2 = "";
                        if (file2.isDirectory())
                            extension2 = "";
                        else {
                            String arrfilename[] = filename2.split("\\.");
                            extension2 = arrfilename[arrfilename.length - 1];

                        }
                        if(mSharePreferences.getModeDesOrAsc(context).equals(Mode_DesOrAsc.MODE_ASC))
                            i = extension1.compareTo(extension2);
                        else
                            i = extension2.compareTo(extension1);
                    }
                }
                return i;
            }
        });
    }

    /**
     * Reads a string preference from the default SharedPreferences. It returns "0" when the key is
     * absent.
     */
    public static String GetPreferences(String key, Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPreferences.getString(key, "0");
    }
}
