/*
 * Exercises the player's helpers directly: FileConnection.Sort under every mode and direction,
 * HandleFile.renameFile, HandleString's name check and time text, and the 40-entry cap on the
 * Recent table.
 */
package lanrelin.com.tiviviet;

import android.os.AsyncTask;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.asyncTask.AsyncTaskAddRecent;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.FileConnection;
import lanrelin.com.tiviviet.util.HandleDataSqlite;
import lanrelin.com.tiviviet.util.HandleFile;
import lanrelin.com.tiviviet.util.HandleString;
import lanrelin.com.tiviviet.util.ModeSort;
import lanrelin.com.tiviviet.util.Mode_DesOrAsc;
import lanrelin.com.tiviviet.util.mSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the player's lists rest on.
 */
public class PlayerRulesTest extends AppTest {
    /**
     * Filled by entry and reordered in place by Sort.
     */
    List<FileMedia> entries = new ArrayList<>();

    /**
     * Builds a FileMedia whose size is given here, not read from the file, backed by a real file
     * carrying the given modification time. Folders go under the app's files directory and videos
     * under external storage.
     */
    void entry(String name, long size, long modifiedSeconds, boolean folder) throws Exception {
        File file = folder ? new File(context.getFilesDir(), name) : makeVideo(name, 10, 1000);
        file.mkdirs();
        // setLastModified takes milliseconds. FileMedia has no date field, so the date sort can
        // only get the time from the file at the path.
        file.setLastModified(modifiedSeconds * 1000);
        FileMedia media = new FileMedia();
        media.setName(name);
        media.setPath(file.getAbsolutePath());
        media.setSize(size);
        entries.add(media);
    }

    /**
     * Sort reads the mode and direction from preferences, so they are stored first; the names are
     * then read in their new order.
     */
    String sortedBy(String mode, String direction) {
        mSharePreferences.setModeBySort(context, mode);
        mSharePreferences.setModeDesOrAsc(context, direction);
        FileConnection.Sort(entries, context);
        StringBuilder names = new StringBuilder();
        for (FileMedia media : entries) names.append(media.getName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void sortOrdersByEachModeInBothDirections() throws Exception {
        entry("b.mp4", 3, 2000, false);
        entry("A.flv", 1, 3000, false);
        entry("c.avi", 2, 1000, false);
        entry("d", 4, 4000, true);
        // Name sort ignores case: "A.flv" comes before "b.mp4".
        assertEquals("A.flv b.mp4 c.avi d", sortedBy(ModeSort.MODE_BY_NAME, Mode_DesOrAsc.MODE_ASC));
        assertEquals("d c.avi b.mp4 A.flv", sortedBy(ModeSort.MODE_BY_NAME, Mode_DesOrAsc.MODE_DES));
        // Sizes 1, 2, 3 and 4 belong to A.flv, c.avi, b.mp4 and d.
        assertEquals("A.flv c.avi b.mp4 d", sortedBy(ModeSort.MODE_BY_SIZE, Mode_DesOrAsc.MODE_ASC));
        assertEquals("d b.mp4 c.avi A.flv", sortedBy(ModeSort.MODE_BY_SIZE, Mode_DesOrAsc.MODE_DES));
        // Modification times of 1000, 2000, 3000 and 4000 seconds belong to c.avi, b.mp4, A.flv
        // and d.
        assertEquals("c.avi b.mp4 A.flv d", sortedBy(ModeSort.MODE_BY_DATE, Mode_DesOrAsc.MODE_ASC));
        assertEquals("d A.flv b.mp4 c.avi", sortedBy(ModeSort.MODE_BY_DATE, Mode_DesOrAsc.MODE_DES));
        // Kind puts the folder first, then the extensions avi, flv, mp4; descending reverses the
        // whole order, folder included.
        assertEquals("d c.avi A.flv b.mp4", sortedBy(ModeSort.MODE_BY_KIND, Mode_DesOrAsc.MODE_ASC));
        assertEquals("b.mp4 A.flv c.avi d", sortedBy(ModeSort.MODE_BY_KIND, Mode_DesOrAsc.MODE_DES));
    }

    @Test
    public void renameRefusesToOverwriteAnotherFile() throws Exception {
        File a = makeVideo("a.mp4", 10, 1000);
        File b = makeVideo("b.mp4", 20, 1000);
        // The target exists, so renameFile returns false, and both files keep their lengths of 10
        // and 20 bytes.
        assertFalse(HandleFile.renameFile(a.getPath(), b.getPath()));
        assertEquals(10, a.length());
        assertEquals(20, b.length());
        assertTrue(HandleFile.renameFile(a.getPath(), a.getParent() + "/c.mp4"));
        assertFalse(a.exists());
    }

    @Test
    public void namesWithSpecialCharactersAndTimeTexts() {
        // A space is allowed, while '.', '/' and '?' each count as special.
        assertFalse(HandleString.checkSpecialChar("holiday 2024"));
        assertTrue(HandleString.checkSpecialChar("holiday.2024"));
        assertTrue(HandleString.checkSpecialChar("a/b"));
        assertTrue(HandleString.checkSpecialChar("why?"));
        // Milliseconds to text: 65000 is 1 min 5 s, giving "01:05". 3725000 is 1 h 2 min 5 s,
        // which adds an hour field: "01:02:05".
        assertEquals("00:05", HandleString.stringTime(5000));
        assertEquals("01:05", HandleString.stringTime(65000));
        assertEquals("01:02:05", HandleString.stringTime(3725000));
        assertEquals("10:00:00", HandleString.stringTime(36000000));
    }

    @Test
    public void recentKeepsTheNewest40() throws Exception {
        // Fills the table to 40 rows, with "/videos/0.mp4" the oldest.
        for (int i = 0; i < 40; i++) {
            FileMedia media = new FileMedia();
            media.setPath("/videos/" + i + ".mp4");
            HandleDataSqlite.addRecent(context, media);
        }
        AsyncTaskAddRecent task = new AsyncTaskAddRecent(context);
        task.execute("/videos/new.mp4");
        // The task runs off the main thread, so the test polls its status.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        List<String> recent = HandleDataSqlite.getListRecent(context);
        assertEquals(40, recent.size());
        // A 41st path drops the oldest row, "/videos/0.mp4". Rows come back oldest first, so the
        // new path is last, at index 39.
        assertEquals("/videos/1.mp4", recent.get(0));
        assertEquals("/videos/new.mp4", recent.get(39));
    }
}
