/*
 * Drives the player's screens end to end under Robolectric. Each test makes video files with
 * makeVideo and, where needed, seeds the favorites and recent tables through HandleDataSqlite. It
 * then starts MainActivity_flv, or the play or search activity, and clicks rows, toolbar items,
 * popup menus, dialog buttons and drawer rows, idling the main looper with waitFor after each
 * step. Checks read back row texts and icons, the intents started, the files on disk and the
 * database lists.
 */
package lanrelin.com.tiviviet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import lanrelin.com.tiviviet.fragment.palyerFLV.FragmentFolder;
import lanrelin.com.tiviviet.fragment.palyerFLV.FragmentRecent;
import lanrelin.com.tiviviet.fragment.palyerFLV.FragmentVideo;
import lanrelin.com.tiviviet.root.playerFLV.MainActivity_flv;
import lanrelin.com.tiviviet.root.playerFLV.PlayVideoActivity_flv;
import lanrelin.com.tiviviet.root.playerFLV.SearchActivity_flv;
import lanrelin.com.tiviviet.util.HandleDataSqlite;
import lanrelin.com.tiviviet.util.mSharePreferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video player's screens, on videos made under the emulated external storage.
 */
public class PlayerTest extends AppTest {
    /**
     * The screen under test; startPlayer sets it, and the helpers that look up views read it.
     */
    MainActivity_flv activity;

    MainActivity_flv startPlayer() throws Exception {
        // setup runs create, start and resume, so FragmentVideo is in place and loading before the
        // test continues.
        activity = Robolectric.buildActivity(MainActivity_flv.class, new Intent(context, MainActivity_flv.class)).setup().get();
        // A condition that is already true makes waitFor simply idle the main looper once, running
        // posted work; later helpers use it the same way after each action.
        waitFor(() -> true);
        return activity;
    }

    RecyclerView shownList(int id, int loadingId) throws Exception {
        // A list is read only after its loading layout is gone, which is when the background load
        // has delivered its rows.
        waitFor(() -> activity.findViewById(loadingId).getVisibility() == View.GONE);
        return activity.findViewById(id);
    }

    static View row(RecyclerView list, int position) throws Exception {
        // A row exists only after the RecyclerView has laid it out, so this polls until the holder
        // for that position is bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int imageOf(View row, int id) {
        // Icons are compared by the resource id Robolectric records for the drawable, not by
        // pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static AlertDialog dialog() {
        // Returns the most recent dialog shown anywhere, so each step reads it before another
        // dialog opens.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) throws Exception {
        dialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    /**
     * Pre-order search: returns the root itself if it matches, otherwise the first match found
     * child by child, depth first, or null.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String dialogText() {
        StringBuilder text = new StringBuilder();
        // Gathers every TextView in the dialog, title and buttons included, one per line, so
        // checks can use contains without knowing the layout.
        collect(dialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void videoListShowsSizeAndDurationAndPlaysATap() throws Exception {
        // 3 * 1024 * 1024 bytes shows as "3 Mb" and 10 * 1024 as "10 Kb"; the durations 65000 and
        // 3725000 ms show as "01:05" and "01:02:05".
        File a = makeVideo("a.mp4", 3 * 1024 * 1024, 65000);
        File b = makeVideo("Movies/b.flv", 10 * 1024, 3725000);
        // The .txt file is left out even though it has a duration, so the count is 2, while b.flv
        // is listed although it sits in a subfolder.
        makeVideo("notes.txt", 10, 1000);
        startPlayer();
        RecyclerView list = shownList(R.id.recyclerView_Video, R.id.layoutLoading_Video);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("a.mp4", text(first, R.id.tvTitle_Row_Linear_Video));
        assertEquals("3 Mb", text(first, R.id.tvSize_Row_Linear_Video));
        assertEquals("01:05", text(first, R.id.tvDuration_Linear_Video));
        View second = row(list, 1);
        assertEquals("b.flv", text(second, R.id.tvTitle_Row_Linear_Video));
        assertEquals("10 Kb", text(second, R.id.tvSize_Row_Linear_Video));
        assertEquals("01:02:05", text(second, R.id.tvDuration_Linear_Video));

        // Tapping a row starts PlayVideoActivity_flv with the file's absolute path in the
        // "FilePath" extra.
        second.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity_flv.class.getName(), play.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), play.getStringExtra("FilePath"));
    }

    Toolbar toolbar() {
        return activity.findViewById(R.id.toolbar_flv);
    }

    void clickMenu(int id) throws Exception {
        // performIdentifierAction runs the item's action as a tap would; the looper is then idled.
        toolbar().getMenu().performIdentifierAction(id, 0);
        waitFor(() -> true);
    }

    @Test
    public void layoutToggleAndSortDialogReorderAndPersist() throws Exception {
        makeVideo("big.mp4", 3 * 1024 * 1024, 1000);
        makeVideo("small.avi", 1024, 1000);
        makeVideo("middle.wmv", 100 * 1024, 1000);
        startPlayer();
        RecyclerView list = shownList(R.id.recyclerView_Video, R.id.layoutLoading_Video);
        // With no sort chosen yet, big.mp4 is the first row.
        assertEquals("big.mp4", text(row(list, 0), R.id.tvTitle_Row_Linear_Video));

        // The layout item switches to a GridLayoutManager, stores 2, and retitles itself "List"; a
        // second tap goes back to a list and stores 1.
        clickMenu(R.id.item_Linear_Video);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, mSharePreferences.getModeLayout(context));
        assertEquals("List", toolbar().getMenu().findItem(R.id.item_Linear_Video).getTitle());
        clickMenu(R.id.item_Linear_Video);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, mSharePreferences.getModeLayout(context));

        clickMenu(R.id.item_Sort_Video);
        // In the sort dialog, position 3 followed by the negative button is stored as BY_SIZE and
        // DES. Sizes of 3 MB, 100 KB and 1 KB then give big, middle, small.
        dialog().getListView().performItemClick(null, 3, 3);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("BY_SIZE", mSharePreferences.getModeBySort(context));
        assertEquals("DES", mSharePreferences.getModeDesOrAsc(context));
        assertEquals("big.mp4", text(row(list, 0), R.id.tvTitle_Row_Linear_Video));
        assertEquals("middle.wmv", text(row(list, 1), R.id.tvTitle_Row_Linear_Video));
        assertEquals("small.avi", text(row(list, 2), R.id.tvTitle_Row_Linear_Video));

        clickMenu(R.id.item_Sort_Video);
        // Position 2 followed by the positive button is stored as BY_KIND and ASC, which orders by
        // extension: avi, mp4, wmv.
        dialog().getListView().performItemClick(null, 2, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("BY_KIND", mSharePreferences.getModeBySort(context));
        assertEquals("ASC", mSharePreferences.getModeDesOrAsc(context));
        assertEquals("small.avi", text(row(list, 0), R.id.tvTitle_Row_Linear_Video));
        assertEquals("big.mp4", text(row(list, 1), R.id.tvTitle_Row_Linear_Video));
        assertEquals("middle.wmv", text(row(list, 2), R.id.tvTitle_Row_Linear_Video));
    }

    @Test
    public void favoriteIconAddsThenAsksAndRemoves() throws Exception {
        File a = makeVideo("a.mp4", 1024, 1000);
        startPlayer();
        RecyclerView list = shownList(R.id.recyclerView_Video, R.id.layoutLoading_Video);
        View first = row(list, 0);
        assertEquals(R.mipmap.ic_non_favorite, imageOf(first, R.id.imvFav_Row_Linear_Video));
        // The star on the same row view turns to ic_favorite without a reload, and the path is now
        // in the favorites table.
        first.findViewById(R.id.imvFav_Row_Linear_Video).performClick();
        assertTrue(HandleDataSqlite.checkFavoriteExists(context, a.getAbsolutePath()));
        assertEquals(R.mipmap.ic_favorite, imageOf(first, R.id.imvFav_Row_Linear_Video));

        chooseFromMore(first, R.id.imvMore_Row_Linear_Video, R.id.itempopup_rename);
        // The name is typed without an extension; the file keeps ".mp4", and the favorites row
        // follows it to the new path.
        rename("c");
        waitFor(() -> "c.mp4".equals(text(row(list, 0), R.id.tvTitle_Row_Linear_Video)));
        String c = new File(a.getParentFile(), "c.mp4").getAbsolutePath();
        assertEquals(c, HandleDataSqlite.getListFavorite(context).get(0));
        // The list has changed since the rename, so the row is fetched again before its icon is
        // checked.
        first = row(list, 0);
        assertEquals(R.mipmap.ic_favorite, imageOf(first, R.id.imvFav_Row_Linear_Video));

        // Removing a favorite asks first; the positive button removes it and resets the star on
        // that row.
        first.findViewById(R.id.imvFav_Row_Linear_Video).performClick();
        assertTrue(dialogText().contains(context.getString(R.string.messageDialog_DeleteFavorite)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(HandleDataSqlite.checkFavoriteExists(context, c));
        assertEquals(R.mipmap.ic_non_favorite, imageOf(first, R.id.imvFav_Row_Linear_Video));
    }

    void chooseFromMore(View row, int moreId, int itemId) throws Exception {
        // The row's more icon opens a PopupMenu; the latest one Robolectric saw belongs to this
        // row.
        row.findViewById(moreId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
        waitFor(() -> true);
    }

    void rename(String name) throws Exception {
        // Types into the first EditText found in the latest dialog, then confirms.
        first(dialog().getWindow().getDecorView(), EditText.class).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void moreMenuRenamesDeletesDetailsAndShares() throws Exception {
        File a = makeVideo("Movies/a.mp4", 1024, 65000);
        File b = makeVideo("Movies/b.mp4", 1024, 1000);
        // a starts as a favorite and as the older of two recent entries, so its rename and delete
        // can be traced in both tables.
        HandleDataSqlite.addFavorite(context, media(a));
        HandleDataSqlite.addRecent(context, media(a));
        HandleDataSqlite.addRecent(context, media(b));
        startPlayer();
        RecyclerView list = shownList(R.id.recyclerView_Video, R.id.layoutLoading_Video);

        chooseFromMore(row(list, 0), R.id.imvMore_Row_Linear_Video, R.id.itempopup_rename);
        // An empty name and a name with '*' each show their note instead of renaming, and the next
        // rename call types into the latest dialog again.
        rename("");
        assertTrue(dialogText().contains(context.getString(R.string.noteText_1_DialogRename)));
        rename("new*name");
        assertTrue(dialogText().contains(context.getString(R.string.noteText_2_DialogRename)));
        rename("c");
        File c = new File(a.getParentFile(), "c.mp4");
        // After the rename, c.mp4 is row 1, after b.mp4. Both tables keep the entry at the index a
        // had, now holding c's path.
        waitFor(() -> c.exists());
        assertFalse(a.exists());
        waitFor(() -> "c.mp4".equals(text(row(list, 1), R.id.tvTitle_Row_Linear_Video)));
        assertEquals(c.getAbsolutePath(), HandleDataSqlite.getListFavorite(context).get(0));
        assertEquals(c.getAbsolutePath(), HandleDataSqlite.getListRecent(context).get(0));

        chooseFromMore(row(list, 1), R.id.imvMore_Row_Linear_Video, R.id.itempopup_detail);
        // The details dialog shows the file name and the duration, 65000 ms as "01:05".
        assertTrue(dialogText().contains("File name : c.mp4"));
        assertTrue(dialogText().contains("Duration : 01:05"));
        press(DialogInterface.BUTTON_POSITIVE);

        chooseFromMore(row(list, 1), R.id.imvMore_Row_Linear_Video, R.id.itempopup_share);
        // Sharing starts a chooser that wraps an ACTION_SEND whose EXTRA_STREAM Uri points at the
        // file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(c.getAbsolutePath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        chooseFromMore(row(list, 1), R.id.imvMore_Row_Linear_Video, R.id.itempopup_delete);
        // Confirming the delete removes the file and its favorites and recent rows, leaving b as
        // the only recent entry.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(c.exists());
        assertTrue(HandleDataSqlite.getListFavorite(context).isEmpty());
        assertEquals(b.getAbsolutePath(), HandleDataSqlite.getListRecent(context).get(0));
        assertEquals(1, HandleDataSqlite.getListRecent(context).size());
    }

    static lanrelin.com.tiviviet.object.playerFLV.FileMedia media(File file) {
        // Only the path is set; that is all these tests pass to addFavorite and addRecent.
        lanrelin.com.tiviviet.object.playerFLV.FileMedia media = new lanrelin.com.tiviviet.object.playerFLV.FileMedia();
        media.setPath(file.getAbsolutePath());
        return media;
    }

    /**
     * Opens the drawer, taps a row of it, and lets the drawer finish closing.
     */
    void drawerRow(int group, int child) throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_flv);
        ExpandableListView rows = activity.findViewById(R.id.expandableListView_Drawer);
        // Opened and closed without animation, so each idle leaves the drawer fully settled.
        drawer.openDrawer(GravityCompat.START, false);
        waitFor(() -> true);
        // The child's packed position is turned into its flat index in the list, which
        // performItemClick takes.
        int position = rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        rows.performItemClick(null, position, child);
        drawer.closeDrawer(GravityCompat.START, false);
        waitFor(() -> true);
    }

    static String titles(RecyclerView list, int titleId) throws Exception {
        StringBuilder titles = new StringBuilder();
        // Each row's title followed by a comma, so "a.mp4,b.mp4," means exactly those two rows in
        // that order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.append(text(row(list, i), titleId)).append(',');
        return titles.toString();
    }

    @Test
    public void folderBrowsesRenamesDetailsAndDeletesFolders() throws Exception {
        makeVideo("Movies/a.mp4", 1024, 1000);
        makeVideo("zz.mp4", 1024, 1000);
        File music = new File(android.os.Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        startPlayer();
        // Drawer group 0, child 1 opens the Folder screen. It starts at a root holding one
        // "Sdcard" entry, with one "Root" crumb in the path bar.
        drawerRow(0, 1);
        RecyclerView list = shownList(R.id.recyclerView_Folder, R.id.layoutLoading_Folder);
        RecyclerView path = activity.findViewById(R.id.recyclerViewPath_Folder);
        assertEquals("Sdcard,", titles(list, R.id.tvTitle_folder));
        assertEquals("Root,", titles(path, R.id.tvTitle_Path));

        row(list, 0).performClick();
        // Inside Sdcard the entries are Movies, Music and zz.mp4. A folder row shows its child
        // count, "1 item" for Movies, which holds a.mp4, and a file row uses the other title id.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Movies", text(row(list, 0), R.id.tvTitle_folder));
        assertEquals("1 item", text(row(list, 0), R.id.tvSize_Row_Linear_Folder));
        assertEquals("Music", text(row(list, 1), R.id.tvTitle_folder));
        assertEquals("zz.mp4", text(row(list, 2), R.id.tvTitle_Row_Linear_Folder));
        assertEquals("Root,Sdcard,", titles(path, R.id.tvTitle_Path));

        row(list, 0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("a.mp4", text(row(list, 0), R.id.tvTitle_Row_Linear_Folder));
        assertEquals("Root,Sdcard,Movies,", titles(path, R.id.tvTitle_Path));

        // Tapping crumb 1 goes back to Sdcard and drops the crumbs after it.
        row(path, 1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Root,Sdcard,", titles(path, R.id.tvTitle_Path));

        chooseFromMore(row(list, 1), R.id.imvMore_Linear_folder_Folder, R.id.itempopup_rename_folder);
        // An empty folder name shows the directory note rather than renaming.
        rename("");
        assertTrue(dialogText().contains(context.getString(R.string.noteText_DialogRename_directory)));
        rename("Songs");
        File songs = new File(music.getParentFile(), "Songs");
        waitFor(() -> songs.isDirectory() && "Songs".equals(text(row(list, 1), R.id.tvTitle_folder)));
        assertFalse(music.exists());

        chooseFromMore(row(list, 1), R.id.imvMore_Linear_folder_Folder, R.id.itempopup_detail_folder);
        assertTrue(dialogText().contains("Name : Songs"));
        // A folder's size is its child count, "0 item" for the empty renamed folder.
        assertTrue(dialogText().contains("Size : 0 item"));
        press(DialogInterface.BUTTON_POSITIVE);

        chooseFromMore(row(list, 1), R.id.imvMore_Linear_folder_Folder, R.id.itempopup_delete_folder);
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting the folder leaves two entries, and the directory is gone from disk.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(songs.exists());

        // Crumb 0 returns to the root list.
        row(path, 0).performClick();
        waitFor(() -> true);
        assertEquals("Sdcard,", titles(list, R.id.tvTitle_folder));
    }

    @Test
    public void folderRenamesInsideAFolderOfTheSameName() throws Exception {
        // The video is a file named "flv" with no extension, inside Music, beside an inner folder
        // that is also named Music.
        File flv = makeVideo("Music/flv", 1024, 1000);
        File inner = new File(flv.getParentFile(), "Music");
        inner.mkdirs();
        startPlayer();
        drawerRow(0, 1);
        RecyclerView list = shownList(R.id.recyclerView_Folder, R.id.layoutLoading_Folder);
        row(list, 0).performClick();
        waitFor(() -> "Music".equals(text(row(list, 0), R.id.tvTitle_folder)));
        row(list, 0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("flv", text(row(list, 0), R.id.tvTitle_Row_Linear_Folder));
        // Renames only the file; the next step renames the inner Music folder, and the outer
        // Music, its parent, must stay in place.
        favoriteAndRename(list, 0, R.id.imvFav_Row_Linear_Folder, R.id.imvMore_Row_Linear_Folder, flv);

        chooseFromMore(row(list, 1), R.id.imvMore_Linear_folder_Folder, R.id.itempopup_rename_folder);
        rename("Songs");
        // Songs appears inside the outer Music, and the inner Music is gone.
        waitFor(() -> new File(flv.getParentFile(), "Songs").isDirectory());
        assertFalse(inner.exists());
    }

    int cardColor(View row, int cardId) {
        // The card's background as a plain color, to compare with color_Select.
        return ((CardView) row.findViewById(cardId)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void favoritesSelectAllAndDeleteFromFavorites() throws Exception {
        File a = makeVideo("a.mp4", 1024, 1000);
        File b = makeVideo("b.mp4", 1024, 1000);
        HandleDataSqlite.addFavorite(context, media(a));
        HandleDataSqlite.addFavorite(context, media(b));
        startPlayer();
        drawerRow(0, 2);
        shownList(R.id.recyclerView_Favorites, R.id.layoutLoading_Favorite);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment favorites = fragments.findFragmentById(R.id.container_body);
        // Detaching and reattaching rebuilds the fragment's view, so the list below must load
        // again into the new view.
        fragments.beginTransaction().detach(favorites).commitNow();
        fragments.beginTransaction().attach(favorites).commitNow();
        RecyclerView list = shownList(R.id.recyclerView_Favorites, R.id.layoutLoading_Favorite);
        assertEquals("a.mp4,b.mp4,", titles(list, R.id.tvTitle_Row_Linear_Video));
        assertEquals(R.mipmap.ic_favorite, imageOf(row(list, 0), R.id.imvFav_Row_Linear_Video));

        // A long click starts selection: the action bar hides, and the row's card takes
        // color_Select while the other row keeps a different color.
        row(list, 0).performLongClick();
        waitFor(() -> true);
        assertFalse(MainActivity_flv.actionBar.isShowing());
        int selected = context.getResources().getColor(R.color.color_Select);
        assertEquals(selected, cardColor(row(list, 0), R.id.cardview_linear));
        assertFalse(selected == cardColor(row(list, 1), R.id.cardview_linear));

        // Select all marks row 1 too; the confirmed delete then empties the favorites table and
        // shows the no-data text.
        clickCab(R.id.item_selectAll_cab);
        assertEquals(selected, cardColor(row(list, 1), R.id.cardview_linear));
        clickCab(R.id.item_delete_cab);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> activity.findViewById(R.id.tvNoData_Favorite).getVisibility() == View.VISIBLE);
        assertTrue(HandleDataSqlite.getListFavorite(context).isEmpty());
        // Removing favorites leaves the video files on disk; ending selection shows the action bar
        // again.
        assertTrue(a.exists());
        assertTrue(MainActivity_flv.actionBar.isShowing());
    }

    void clickCab(int id) throws Exception {
        // The selection bar's items are looked up among the activity's views once they exist.
        waitFor(() -> activity.findViewById(id) != null);
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    @Test
    public void recentListsWhatWasPlayedAndDeletesTheSelection() throws Exception {
        File a = makeVideo("a.mp4", 1024, 1000);
        File b = makeVideo("b.mp4", 1024, 1000);
        // b is added before a, yet a shows first: the Recent screen lists newest first, while
        // getListRecent returns oldest first.
        HandleDataSqlite.addRecent(context, media(b));
        HandleDataSqlite.addRecent(context, media(a));
        startPlayer();
        drawerRow(0, 3);
        RecyclerView list = shownList(R.id.recyclerView_Recent, R.id.layoutLoading_Recent);
        assertEquals("a.mp4,b.mp4,", titles(list, R.id.tvTitle_Row_Linear_Video));

        // Deleting b from Recent removes only its row; the file itself stays.
        row(list, 1).performLongClick();
        clickCab(R.id.item_delete_cab);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(a.getAbsolutePath(), HandleDataSqlite.getListRecent(context).get(0));
        assertEquals(1, HandleDataSqlite.getListRecent(context).size());
        assertTrue(b.exists());
    }

    /**
     * A video named by its format alone, such as "flv", has no dot to split its name at.
     */
    void favoriteAndRename(RecyclerView list, int row, int favId, int moreId, File file) throws Exception {
        // The star is tapped before the rename, so the favorite has to follow the file to its new
        // path.
        row(list, row).findViewById(favId).performClick();
        chooseFromMore(row(list, row), moreId, R.id.itempopup_rename);
        rename("clip");
        File clip = new File(file.getParentFile(), "clip");
        // The file becomes plain "clip"; "flv" has no dot, so there is no extension to keep.
        waitFor(() -> clip.exists());
        assertTrue(HandleDataSqlite.getListFavorite(context).contains(clip.getAbsolutePath()));
    }

    @Test
    public void recentRenamesAFavoriteWithoutExtension() throws Exception {
        File flv = makeVideo("x/flv", 1024, 1000);
        HandleDataSqlite.addRecent(context, media(flv));
        startPlayer();
        drawerRow(0, 3);
        RecyclerView list = shownList(R.id.recyclerView_Recent, R.id.layoutLoading_Recent);
        favoriteAndRename(list, 0, R.id.imvFav_Row_Linear_Video, R.id.imvMore_Row_Linear_Video, flv);
        // The recent row is updated to the new path as well.
        assertEquals(new File(flv.getParentFile(), "clip").getAbsolutePath(), HandleDataSqlite.getListRecent(context).get(0));
    }

    @Test
    public void listsLoadedBeforeTheirViewsShowOnceTheViewsExist() throws Exception {
        HandleDataSqlite.addRecent(context, media(makeVideo("a.mp4", 1024, 1000)));
        // Only create runs, so the fragments below are added and their loads begin before the
        // activity is started.
        ActivityController<MainActivity_flv> controller = Robolectric.buildActivity(MainActivity_flv.class).create();
        FragmentRecent recent = new FragmentRecent();
        FragmentVideo video = new FragmentVideo();
        controller.get().getSupportFragmentManager().beginTransaction().add(recent, "recent").add(video, "video").commitNow();
        AtomicBoolean loaded = new AtomicBoolean();
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in order, so once this runnable
        // has run, any load queued there before it has also finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true));
        waitFor(loaded::get);
        controller.start();
        // Rows loaded before start still reach the views once the activity starts: the loading
        // layouts are gone and the lists are shown.
        assertEquals(View.GONE, recent.getView().findViewById(R.id.layoutLoading_Recent).getVisibility());
        assertEquals(1, ((RecyclerView) recent.getView().findViewById(R.id.recyclerView_Recent)).getAdapter().getItemCount());
        assertEquals(View.GONE, video.getView().findViewById(R.id.layoutLoading_Video).getVisibility());
        assertEquals(View.VISIBLE, video.getView().findViewById(R.id.recyclerView_Video).getVisibility());
    }

    void play(File file) throws Exception {
        Intent intent = new Intent(context, PlayVideoActivity_flv.class).putExtra("FilePath", file.getAbsolutePath());
        PlayVideoActivity_flv player = Robolectric.buildActivity(PlayVideoActivity_flv.class, intent).setup().get();
        waitFor(() -> true);
        // The player hands the path from the "FilePath" extra to its VideoView.
        assertEquals(file.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void playingAVideoRecordsItOnceAsTheNewestRecent() throws Exception {
        File a = makeVideo("a.mp4", 1024, 1000);
        File b = makeVideo("b.mp4", 1024, 1000);
        play(a);
        play(b);
        play(a);
        // Playing a, b, a leaves two entries: a is moved to the newest place, last in
        // getListRecent, rather than added twice, and b is first.
        waitFor(() -> HandleDataSqlite.getListRecent(context).size() == 2
                && HandleDataSqlite.getListRecent(context).get(1).equals(a.getAbsolutePath()));
        assertEquals(b.getAbsolutePath(), HandleDataSqlite.getListRecent(context).get(0));
    }

    @Test
    public void searchFindsVideosAnywhereAndKeepsTheirActions() throws Exception {
        File deep = makeVideo("x/y/holiday.mp4", 1024, 1000);
        File top = makeVideo("holiday2.flv", 1024, 1000);
        makeVideo("work.mp4", 1024, 1000);
        makeVideo("holiday.txt", 1024, 1000);
        HandleDataSqlite.addFavorite(context, media(top));
        SearchActivity_flv search = Robolectric.buildActivity(SearchActivity_flv.class).setup().get();
        waitFor(() -> true);
        Toolbar toolbar = search.findViewById(R.id.toolbar_Search);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The submitted query finds videos at any depth under external storage, holiday.mp4 in x/y
        // and holiday2.flv, but not holiday.txt or work.mp4.
        searchView.setQuery("holiday", true);
        waitFor(() -> search.findViewById(R.id.layoutLoading_Search).getVisibility() == View.GONE);
        RecyclerView list = search.findViewById(R.id.recyclerView_Search);
        assertEquals("holiday.mp4,holiday2.flv,", titles(list, R.id.tvTitle_Row_Linear_Video));
        // The stars reflect the favorites table, where only holiday2.flv was added beforehand.
        assertEquals(R.mipmap.ic_non_favorite, imageOf(row(list, 0), R.id.imvFav_Row_Linear_Video));
        assertEquals(R.mipmap.ic_favorite, imageOf(row(list, 1), R.id.imvFav_Row_Linear_Video));

        // Search result rows keep the star, details and play actions of the Video list.
        row(list, 0).findViewById(R.id.imvFav_Row_Linear_Video).performClick();
        assertTrue(HandleDataSqlite.checkFavoriteExists(context, deep.getAbsolutePath()));
        row(list, 0).findViewById(R.id.imvMore_Row_Linear_Video).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.itempopup_detail, 0);
        assertTrue(dialogText().contains("Path : " + deep.getAbsolutePath()));
        press(DialogInterface.BUTTON_POSITIVE);
        row(list, 0).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayVideoActivity_flv.class.getName(), play.getComponent().getClassName());
        assertEquals(deep.getAbsolutePath(), play.getStringExtra("FilePath"));

        // With no match, the no-results text shows and the list is hidden.
        searchView.setQuery("birthday", true);
        waitFor(() -> search.findViewById(R.id.tvNoResults_Search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        File flv = makeVideo("x/flv", 1024, 1000);
        // The match takes in the extension, so "flv" finds both the file named flv and
        // holiday2.flv, and the list shows again.
        searchView.setQuery("flv", true);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("flv,holiday2.flv,", titles(list, R.id.tvTitle_Row_Linear_Video));
        favoriteAndRename(list, 0, R.id.imvFav_Row_Linear_Video, R.id.imvMore_Row_Linear_Video, flv);
    }

    @Test
    public void drawerSwapsListsSendsIntentsAndHidesTheListMenu() throws Exception {
        startPlayer();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_flv);
        drawer.openDrawer(GravityCompat.START, false);
        waitFor(() -> true);
        // While the drawer is open the search and sort items are hidden; they come back once it
        // closes.
        assertFalse(toolbar().getMenu().findItem(R.id.item_Seach_Video).isVisible());
        assertFalse(toolbar().getMenu().findItem(R.id.item_Sort_Video).isVisible());
        drawer.closeDrawer(GravityCompat.START, false);
        waitFor(() -> true);
        assertTrue(toolbar().getMenu().findItem(R.id.item_Seach_Video).isVisible());

        drawerRow(0, 1);
        // Group 0 swaps the fragment in container_body and retitles the toolbar to match.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof FragmentFolder);
        assertEquals("Folder", toolbar().getTitle());
        drawerRow(0, 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof FragmentVideo);
        assertEquals("Video", toolbar().getTitle());

        drawerRow(1, 0);
        // Group 1, child 0 sends feedback through a chooser wrapping an ACTION_SENDTO to the
        // mailto address in str_mail_feedback.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(context.getString(R.string.str_mail_feedback), mail.getData().getSchemeSpecificPart());
        drawerRow(1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Child 1 opens the app's store page with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=lanrelin.com.tiviviet", store.getDataString());
        drawerRow(1, 2);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Child 2 shares text that ends with the app's package id.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=lanrelin.com.tiviviet"));
        drawerRow(1, 3);
        // Child 3 opens the address held in str_appUrl_MoreApp.
        assertEquals(context.getString(R.string.str_appUrl_MoreApp), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
