/*
 * Lists the device's video files as a list or a grid, loads them in the background, and lets the
 * user play, sort, search, rename, delete, share, favourite and inspect each one. onCreate starts
 * a load task whose callback fills listFile, which every adapter built here holds, so later
 * changes to listFile followed by a notify call refresh the screen. Row, more and favourite taps
 * come back through listener callbacks, while delete and rename run as tasks that report back with
 * the row position they began with. Layout and sort choices live in shared preferences, favourites
 * and recent entries in SQLite helpers, and the static menu items exist only after
 * onCreateOptionsMenu has run.
 */
package lanrelin.com.tiviviet.fragment.palyerFLV;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskDeleteFile;
import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskGetData;
import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskRenameFile;
import lanrelin.com.tiviviet.Interface.ListenerClickImage;
import lanrelin.com.tiviviet.Interface.ListenerItemClickRecyclerView;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterRecycVideo;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskDeleteFile;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskLoadFile;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskRenameFile;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.root.playerFLV.PlayVideoActivity_flv;
import lanrelin.com.tiviviet.root.playerFLV.SearchActivity_flv;
import lanrelin.com.tiviviet.util.FileConnection;
import lanrelin.com.tiviviet.util.HandleDataSqlite;
import lanrelin.com.tiviviet.util.HandleFile;
import lanrelin.com.tiviviet.util.HandleString;
import lanrelin.com.tiviviet.util.ModeLayout;
import lanrelin.com.tiviviet.util.ModeSort;
import lanrelin.com.tiviviet.util.Mode_DesOrAsc;
import lanrelin.com.tiviviet.util.Util;
import lanrelin.com.tiviviet.util.mSharePreferences;

/**
 * Serves as its own listener for the load, delete and rename tasks and for the adapter's item and
 * image taps, so every result lands back in this one object and its listFile.
 */
public class FragmentVideo extends Fragment implements ListenerAsyncTaskGetData, ListenerItemClickRecyclerView, ListenerClickImage, ListenerAsyncTaskDeleteFile, ListenerAsyncTaskRenameFile {
    private RecyclerView recyclerView;

    /**
     * The single source of rows: adapters read it directly, positions from taps index into it, and
     * the load, delete and rename callbacks change it in place.
     */
    List<FileMedia> listFile = new ArrayList<>();
    private AdapterRecycVideo adapter;
    private View viewLoading;
    /**
     * Static, so they hold the items from the most recent menu build and stay null until
     * onCreateOptionsMenu runs; drawerOpen and drawerClose depend on them.
     */
    public static MenuItem itemList;
    public static MenuItem itemSearch;
    public static MenuItem itemSort;
    /**
     * Old and new path of the latest rename request, kept so finishRenameFile can update the item
     * and its database rows; each new rename overwrites them.
     */
    private String filePathFrom = "";
    private String filePathTo = "";
    /**
     * Set by the load callback once listFile is filled, so a view created afterwards skips the
     * loading screen.
     */
    private boolean isLoaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options callbacks below are not called for this fragment.
        setHasOptionsMenu(true);

        // Three roots handed to the load task as one argument, in the order camera, movies, then
        // the whole external storage.
        List<String> listPath = new ArrayList<>();

         String pathMovies = Environment.getExternalStorageState() + "/" + Environment.DIRECTORY_MOVIES;
         String pathCamera = Environment.getExternalStorageState() + "/" + Environment.DIRECTORY_DCIM;
         String pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        listPath.add(pathCamera);
        listPath.add(pathMovies);
        listPath.add(pathSdcard);
        // The load starts before any view exists, which is why the callbacks check the views and
        // adapter for null.
        AsyncTaskLoadFile asyncTaskLoadFileVideo = new AsyncTaskLoadFile();
        asyncTaskLoadFileVideo.setListenerAsyncTask(this);
        asyncTaskLoadFileVideo.execute(listPath);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_Video);
        viewLoading = view.findViewById(R.id.layoutLoading_Video);
        // The adapter is attached before data arrives; since it holds listFile, rows appear once
        // the load callback notifies it.
        setupLayoutRecyclerview();
        // Loading state is the default; the isLoaded check below overrides it.
        viewLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // The load may have ended before this view was created.
        if (isLoaded) {
            recyclerView.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * ModeLayout.Linear is a list and any other value is a grid. A new adapter is built on every
     * call, but it shares listFile, so switching mode keeps the loaded data.
     */
    private void setupLayoutRecyclerview() {
        int modeLayout = mSharePreferences.getModeLayout(getContext());
        if (modeLayout == ModeLayout.Linear) {

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new AdapterRecycVideo(getContext(), listFile, ModeLayout.Linear);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Util.getColums(getContext()));

            // Set only in the grid branch; it tells RecyclerView that item changes do not change
            // its own size.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycVideo(getContext(), listFile, ModeLayout.Grid);
            adapter.setListenerItemClickRecyclerView(this);

            adapter.setListenerClickImage(this);

            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates through the activity's inflater, then relabels the toggle item to match the
        // saved mode.
        getActivity().getMenuInflater().inflate(R.menu.menu_main_flv, menu);
        MenuItem item = menu.findItem(R.id.item_Linear_Video);
        // The toggle shows the mode it would switch to, so in list mode it reads "Grid" with the
        // grid icon.
        if (mSharePreferences.getModeLayout(getContext()) == ModeLayout.Linear) {
            item.setTitle("Grid");
            item.setIcon(R.drawable.ic_action_view_as_grid);
        } else {
            item.setTitle("List");
            item.setIcon(R.drawable.ic_action_view_as_list);
        }
        // itemList is the same item as item above, now kept where the static drawer methods can
        // reach it.
        itemList = menu.findItem(R.id.item_Linear_Video);
        itemSearch = menu.findItem(R.id.item_Seach_Video);
        itemSort = menu.findItem(R.id.item_Sort_Video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Search hands off to a separate activity and returns at once.
        if (id == R.id.item_Seach_Video) {
            Intent intent = new Intent(getActivity(), SearchActivity_flv.class);
            getActivity().startActivity(intent);
            return true;
        } else {
            // Sort does not return here; its id is not the layout toggle, so it reaches the else
            // below and returns the superclass result.
            if (id == R.id.item_Sort_Video) {
                showDialogBySort();
            }
        }
        if (id == R.id.item_Linear_Video) {

            int mode = mSharePreferences.getModeLayout(getContext());
            // Flips between the two layout modes, saves the choice, then rebuilds the layout so it
            // matches the preference.
            if (mode == ModeLayout.Linear) {
                item.setTitle("List");
                item.setIcon(R.drawable.ic_action_view_as_list);
                mSharePreferences.setModeLayout(getContext(), ModeLayout.Grid);
                setupLayoutRecyclerview();

            } else {
                item.setTitle("Grid");
                item.setIcon(R.drawable.ic_action_view_as_grid);
                mSharePreferences.setModeLayout(getContext(), ModeLayout.Linear);

                setupLayoutRecyclerview();

            }
        } else {
            // Reached by every id except search and the layout toggle, sort included.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showDialogBySort() {
        AlertDialog.Builder alertDialogBySort = new AlertDialog.Builder(getContext());
        alertDialogBySort.setTitle("By Sort");
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // The order must match the switch cases and getPositionItemChecked: 0 name, 1 date, 2
        // kind, 3 size.
        CharSequence[] items = {" By Name ", " By Date ", " By Kind ", " By Size "};

        //default, is checked, item byname
        int positionItemChecked = getPositionItemChecked();

        // Picking an option only saves the sort mode; the list is re-sorted only when a direction
        // button is pressed, so choosing Date and then dismissing saves Date but keeps the old
        // order.
        alertDialogBySort.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mSharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_NAME);
                        break;
                    case 1:
                        mSharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_DATE);
                        break;
                    case 2:
                        mSharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_KIND);
                        break;
                    case 3:
                        mSharePreferences.setModeBySort(getContext(), ModeSort.MODE_BY_SIZE);
                        break;
                }
            }
        });
        // Both buttons save the direction first, because FileConnection.Sort reads mode and
        // direction from preferences through the context; it sorts listFile in place, then the
        // whole adapter refreshes.
        alertDialogBySort.setPositiveButton("ASCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_ASC);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();


            }
        });
        alertDialogBySort.setNegativeButton("DESCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mSharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_DES);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });
        alertDialogBySort.show();
    }

    /**
     * Maps the saved sort mode back to a radio index; a value matching none of the four gives 0.
     * getModeBySort must not return null, since equals is called on it.
     */
    private int getPositionItemChecked() {
        int position = 0;
        String modeSort = mSharePreferences.getModeBySort(getContext());
        if (modeSort.equals(ModeSort.MODE_BY_NAME)) {
            position = 0;
        }
        if (modeSort.equals(ModeSort.MODE_BY_DATE)) {
            position = 1;
        }
        if (modeSort.equals(ModeSort.MODE_BY_KIND)) {
            position = 2;
        }
        if (modeSort.equals(ModeSort.MODE_BY_SIZE)) {
            position = 3;
        }
        return position;
    }


    /**
     * Can run before onCreateView, when recyclerView is still null; viewLoading is assumed set
     * whenever recyclerView is, since both are found together.
     */
    @Override
    public void startAsyncTaskGetData() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {

        // Items are appended, not swapped in, so a second load would add to the rows already
        // present. Each duration is read file by file before the item is added.
        for (int i = 0; i < mListFile.size(); i++) {
            FileMedia fileMedia = mListFile.get(i);
            fileMedia.setDuration(HandleFile.getDuration(getContext(), fileMedia.getPath()));
            listFile.add(fileMedia);
        }
        // Sorted once after every file is added, using the saved mode and direction.
        FileConnection.Sort(listFile, getContext());

        // Marks favourites by exact path match, costing files times favourites comparisons, e.g.
        // 200 files and 10 favourites is 2000 equals calls. It only sets the flag and never clears
        // it.
        List<String> listFav = HandleDataSqlite.getListFavorite(getContext());
        for (int i = 0; i < listFile.size(); i++) {
            FileMedia fileMedia = listFile.get(i);
            for (int j = 0; j < listFav.size(); j++) {
                String path = listFav.get(j);
                if (path.equals(fileMedia.getPath())) {
                    listFile.get(i).setIsFavorite(true);
                }
            }
        }

        // The views and the adapter are null only if the view was not created yet; onCreateView
        // then shows the list. The adapter already holds listFile, so notifying it is enough.
        isLoaded = true;
        // Only viewLoading is checked because recyclerView is found in the same onCreateView call.
        if (viewLoading != null) {
            recyclerView.setVisibility(View.VISIBLE);
            viewLoading.setVisibility(View.GONE);
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void ClickMore(ImageView imvMore, int position) {
        // The item is fetched now and captured, so menu actions act on this object; the position
        // is also passed on and later indexes listFile as it then stands.
        final FileMedia fileMedia = listFile.get(position);

        PopupMenu popup = new PopupMenu(getContext(), imvMore);
        popup.getMenuInflater().inflate(R.menu.menu_popup_video, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itempopup_delete:

                        // Delete and rename carry the position into their tasks, which hand it
                        // back to finishAsyncDeleteFile and finishRenameFile.
                        showDialogDeleteFile(fileMedia, position);
                        break;
                    case R.id.itempopup_rename:
                        // First opening of the rename dialog, with no note.
                        showDialogRenameFile(fileMedia, false, "", position);
                        break;

                    case R.id.itempopup_share:
                        // Sharing needs only the path; the rest is left to Util.
                        Util.intentShareVideo(getContext(), fileMedia.getPath());
                        break;
                    case R.id.itempopup_detail:
                        showDialogDetail(fileMedia);
                        break;
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Nothing is deleted until Yes is pressed; the task then deletes by path and reports with the
     * same position.
     */
    private void showDialogDeleteFile(final FileMedia fileMedia, final int position) {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));
        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentVideo.this);
                async.execute(fileMedia.getPath());
            }
        });
        aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        aler.show();
    }

    /**
     * showNote and noteText let the dialog reopen itself with an error line after a failed try;
     * each reopening builds a new dialog.
     */
    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String noteText, final int position) {
        // Splits the name at its last dot into a base and an extension, e.g. "clip.mp4" gives
        // "clip" and ".mp4". A name without a dot has no extension.
        int dot = fileMedia.getName().lastIndexOf('.');
        final String fileName = fileMedia.getName().substring(0, dot < 0 ? fileMedia.getName().length() : dot);
        // A name starting with a dot, such as ".hidden", has lastIndexOf 0, so the base is "" and
        // the extension is ".hidden".
        final String endFile = fileMedia.getName().substring(fileName.length());
        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));
        final EditText edtFileName = new EditText(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        // Only the base is editable; endFile is added back on save, so the extension cannot
        // change.
        edtFileName.setText(fileName);
        edtFileName.setSelectAllOnFocus(true);
        ll.addView(edtFileName);
        if (showNote) {
            TextView tvNote = new TextView(getContext());
            tvNote.setGravity(Gravity.CENTER_HORIZONTAL);
            int colorText = getResources().getColor(R.color.colorNoteText);
            tvNote.setTextColor(colorText);
            tvNote.setText(noteText);
            ll.addView(tvNote);
        }
        alertDialogRenameFile.setView(ll);
        alertDialogRenameFile.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked in order: unchanged name does nothing and lets the dialog close, empty
                // shows note 1, special characters show note 2, anything else starts the rename.
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);
                // Compared with the base, not the full name, so typing "clip" back for "clip.mp4"
                // counts as unchanged.
                if (!fileName.equals(newNameFile)) {
                    if (newNameFile.equals("")) {
                        String noteText = getContext().getString(R.string.noteText_1_DialogRename);

                        showDialogRenameFile(fileMedia, true, noteText, position);

                    } else {
                        if (checkSpecChar) {
                            String noteText = getContext().getString(R.string.noteText_2_DialogRename);

                            showDialogRenameFile(fileMedia, true, noteText, position);
                        } else {
                            // Strips the file name off the end of the path to get its folder, e.g.
                            // "/sdcard/Movies/clip.mp4" with name "clip.mp4" gives
                            // "/sdcard/Movies/".
                            String rootPath = fileMedia.getPath().replaceFirst(Pattern.quote(fileMedia.getName()) + "$", "");
                            // For example "/sdcard/Movies/" + "holiday" + ".mp4" gives
                            // "/sdcard/Movies/holiday.mp4".
                            String filePathNew = rootPath + newNameFile + endFile;

                            // Saved in fields because finishRenameFile receives only a flag and a
                            // position.
                            filePathFrom = fileMedia.getPath();
                            filePathTo = filePathNew;
                            AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                            async.setOnCompletionListener(FragmentVideo.this);
                            async.execute();

                        }
                    }
                }

            }
        });
        alertDialogRenameFile.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogRenameFile.show();
    }

    /**
     * Size is read from disk each time the dialog opens, while duration is the value stored at
     * load time.
     */
    private void showDialogDetail(FileMedia fileMedia) {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));
        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50, 50, 50, 50);
        String content = "";
        content += "File name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();
        tvDetail.setText(content);
        // The dimension comes back in pixels and is converted to dp, then setTextSize(float) takes
        // the number as scaled pixels.
        float size = Util.dpFromPx(getContext(), getContext().getResources().getDimension(R.dimen.textsize_Detail));

        tvDetail.setTextSize(size);

        aler.setView(tvDetail);

        aler.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        aler.show();


    }

    @Override
    public void ClickFavorite(final ImageView imvFav, final int position) {
        final FileMedia fileMedia = listFile.get(position);
        // The database, not the item's isFavorite flag, decides which branch runs. The flag follows
        // the icon in either branch.
        boolean checkFav = HandleDataSqlite.checkFavoriteExists(getContext(), fileMedia.getPath());
        // Removing asks for confirmation while adding happens at once.
        if (checkFav) {
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean successful = HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    if (successful) {
                        Toast.makeText(getContext(), R.string.str_Toast_DeleteFav_Success, Toast.LENGTH_SHORT).show();
                        // The icon passed from the adapter is changed directly, with no adapter
                        // notify; the flag keeps later binds in step.
                        imvFav.setImageResource(R.mipmap.ic_non_favorite);
                        fileMedia.setIsFavorite(false);

                    }
                }
            });
            aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            aler.show();

        } else {
            // If adding fails, nothing is shown and icon and flag stay as they were.
            boolean successful = HandleDataSqlite.addFavorite(getContext(), fileMedia);
            if (successful) {
                Toast.makeText(getContext(), R.string.str_Toast_AddFav_Success, Toast.LENGTH_SHORT).show();
                imvFav.setImageResource(R.mipmap.ic_favorite);
                fileMedia.setIsFavorite(true);
            }
        }


    }

    @Override
    public void ClickItem(View view, int position) {

        // The player gets only the path, under the key "FilePath".
        final FileMedia fileMedia = listFile.get(position);
        Intent intent = new Intent(getActivity(), PlayVideoActivity_flv.class);
        intent.putExtra("FilePath", fileMedia.getPath());
        getActivity().startActivity(intent);
    }


    /**
     * On success the favourite and recent rows for the item are dropped, then the list entry, and
     * only that row is animated out; on failure nothing is shown.
     */
    @Override
    public void finishAsyncDeleteFile(boolean deleteSuccessful, int position) {
        FileMedia fileMedia = listFile.get(position);
        if (deleteSuccessful) {
            Toast.makeText(getContext(), R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();
            // The database cleanup uses the item fetched before removal, since after remove the
            // position points at the next file.
            HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
            HandleDataSqlite.deleteRecent(getContext(), fileMedia);
            listFile.remove(position);
            adapter.notifyItemRemoved(position);

        }
    }

    /**
     * On failure the rename dialog reopens for the same item with note 3; on success the item
     * object itself is updated from filePathTo.
     */
    @Override
    public void finishRenameFile(boolean successful, int position) {
        FileMedia fileMedia = listFile.get(position);
        if (!successful) {
            String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia, true, noteText, position);
        } else {

            File file = new File(filePathTo);
            // File.getName gives the last path segment, e.g. "holiday.mp4" from
            // "/sdcard/Movies/holiday.mp4".
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());
            // The favourite row is updated only when the in-memory flag says so, while the recent
            // row is checked in the database first.
            if (fileMedia.isFavorite()) {
                HandleDataSqlite.updateFavorite(getContext(), filePathFrom, filePathTo);
            }
            if (HandleDataSqlite.checkRecentExists(getContext(), filePathFrom)) {
                HandleDataSqlite.updateRecent(getContext(), filePathFrom, filePathTo);
            }

            // Sets the same object back into its slot.
            listFile.set(position, fileMedia);
            // Only name order can change from a rename, e.g. "b.mp4" renamed to "a.mp4" moves up,
            // so that mode re-sorts everything; other modes refresh just this row.
            if (mSharePreferences.getModeBySort(getContext()).equals(ModeSort.MODE_BY_NAME)) {
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            } else {

                adapter.notifyItemChanged(position);
            }

        }

    }

    /**
     * Hides the toolbar actions while the drawer is open; needs onCreateOptionsMenu to have run so
     * the static items are set.
     */
    public static void drawerOpen() {
        itemSort.setVisible(false);
        itemSearch.setVisible(false);
        itemList.setVisible(false);
    }

    /**
     * Shows the same three items again, with the same need for a built menu.
     */
    public static void drawerClose() {

        itemSort.setVisible(true);
        itemSearch.setVisible(true);
        itemList.setVisible(true);
    }
}
