/*
 * Searches for media files by a submitted query and shows the results in a list. Each row can be
 * played, favorited, deleted, renamed, shared or inspected. A submitted query starts an
 * AsyncTaskSearch whose callbacks first show a loading view, then fill the shared listFile with
 * durations and favorite flags, sort it and refresh the adapter. Delete and rename run as async
 * tasks that carry the row position and report back through finishAsyncDeleteFile and
 * finishRenameFile. Those callbacks update the favorite and recent tables and the row. A rename
 * keeps its old and new paths in fields that finishRenameFile reads.
 */
package lanrelin.com.tiviviet.root.playerFLV;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskDeleteFile;
import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskRenameFile;
import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskSearch;
import lanrelin.com.tiviviet.Interface.ListenerClickImage;
import lanrelin.com.tiviviet.Interface.ListenerItemClickRecyclerView;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterRecycSearch;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskDeleteFile;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskRenameFile;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskSearch;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.util.FileConnection;
import lanrelin.com.tiviviet.util.HandleDataSqlite;
import lanrelin.com.tiviviet.util.HandleFile;
import lanrelin.com.tiviviet.util.HandleString;
import lanrelin.com.tiviviet.util.Util;

public class SearchActivity_flv extends AppCompatActivity implements ListenerAsyncTaskSearch, ListenerItemClickRecyclerView, ListenerClickImage, ListenerAsyncTaskDeleteFile, ListenerAsyncTaskRenameFile {

    private RecyclerView recyclerView;
    private AdapterRecycSearch adapter;
    private SearchView searchView;
    private View viewLoading;
    private TextView tvNoResults;
    /**
     * The adapter gets this same list object in onCreate, so results are changed in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<FileMedia> listFile = new ArrayList<>();
    /**
     * Old and new path of the latest rename, written when the rename task starts and read in
     * finishRenameFile; they hold only one rename at a time.
     */
    private String filePathFrom = "", filePathTo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flv);

        Toolbar toolbar = findViewById(R.id.toolbar_Search);
        setSupportActionBar(toolbar);
        // The up arrow on this toolbar finishes the activity through the navigation listener
        // below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewLoading = findViewById(R.id.layoutLoading_Search);
        tvNoResults = findViewById(R.id.tvNoResults_Search);
        recyclerView = findViewById(R.id.recyclerView_Search);

        adapter = new AdapterRecycSearch(this, listFile);
        adapter.setListenerClickImage(this); /* image Favorite, more*/
        adapter.setListenerItemClickRecyclerView(this); /* click layout*/

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

        // Nothing is shown until the first search reports back through startAsyncSearch.
        viewLoading.setVisibility(View.GONE);
        tvNoResults.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the no-results text for an empty list and the list otherwise; hiding the loading view
     * is left to the caller.
     */
    private void checkData() {
        if (listFile.size() > 0) {
            tvNoResults.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvNoResults.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_flv, menu);
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        searchView = (SearchView) itemSearch.getActionView();
        searchView.setQueryHint(getString(R.string.str_hintSearch));
        // Expands the search field at once, so the user can type without tapping the menu icon
        // first.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new task; typing alone never searches, because
                // onQueryTextChange does nothing and returns false.
                AsyncTaskSearch asyncTaskSearch = new AsyncTaskSearch();
                asyncTaskSearch.setListenerAsyncTaskSearch(SearchActivity_flv.this);
                asyncTaskSearch.execute(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void startAsyncSearch() {
        // Skips the update if the views are not set yet; tvNoResults is assigned in the same part
        // of onCreate as these two.
        if (recyclerView != null && viewLoading != null) {
            viewLoading.setVisibility(View.VISIBLE);
            tvNoResults.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishAsyncSearch(List<FileMedia> listFile) {
        // The parameter shadows the field: this.listFile is the adapter's list and listFile is the
        // task's result. Clearing and refilling keeps the object the adapter holds, and an empty
        // result leaves it empty, so checkData shows the no-results text.
        this.listFile.clear();
        for (int i = 0; i < listFile.size(); i++) {
            // Duration is read once per result here and later shown by the detail dialog without
            // being read again.
            FileMedia fileMedia = listFile.get(i);

            // get Duration for FileMedia
            fileMedia.setDuration(HandleFile.getDuration(this, fileMedia.getPath()));

            this.listFile.add(fileMedia);
        }
        // sort list file
        FileConnection.Sort(this.listFile, this);

        // get list Favorite
        List<String> listFav = HandleDataSqlite.getListFavorite(this);

        // set isFavorite for listFile
        for (int i = 0; i < this.listFile.size(); i++) {
            // Each item is compared with every favorite path by exact string match; a path listed
            // twice among favorites only sets the flag again.
            FileMedia fileMedia = this.listFile.get(i);
            for (int j = 0; j < listFav.size(); j++) {
                String path = listFav.get(j);
                if (path.equals(fileMedia.getPath()))
                    this.listFile.get(i).setIsFavorite(true);
            }
        }

        // Hides the loading view shown by startAsyncSearch before checkData chooses between the
        // list and the no-results text.
        viewLoading.setVisibility(View.GONE);
        checkData();

        Util.hideSoftKeyboard(this);

        if (adapter != null) {
            // A full refresh, because both the content and the order of the list may have changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ClickItem(View view, int position) {
        // The "FilePath" extra key must match the key PlayVideoActivity_flv reads, or the player
        // gets no path.
        Intent intent = new Intent(this, PlayVideoActivity_flv.class);
        intent.putExtra("FilePath", listFile.get(position).getPath());
        startActivity(intent);
    }

    @Override
    public void ClickMore(ImageView imvMore, final int position) {
        // Item and position are captured when the menu opens and passed on to whichever action is
        // chosen.
        final FileMedia fileMedia = listFile.get(position);

        PopupMenu popup = new PopupMenu(this, imvMore);
        popup.getMenuInflater().inflate(R.menu.menu_popup_video, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.itempopup_delete:
                        showDialogDeleteFile(fileMedia, position);
                        break;
                    case R.id.itempopup_rename:
                        // Opened without a note; the same method reopens itself with a note when
                        // the input is rejected or the rename fails.
                        showDialogRenameFile(fileMedia, false, "", position);
                        break;
                    case R.id.itempopup_share:
                        Util.intentShareVideo(SearchActivity_flv.this, fileMedia.getPath());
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
     * method show dialog delete file
     */
    private void showDialogDeleteFile(final FileMedia fileMedia, final int position) {
        android.support.v7.app.AlertDialog.Builder aler = new android.support.v7.app.AlertDialog.Builder(this);

        aler.setTitle(getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getString(R.string.messageDialog_DeleteFile));

        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The position goes into the task and comes back in finishAsyncDeleteFile, which
                // uses it to find the row to remove.
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(SearchActivity_flv.this);
                async.execute(fileMedia.getPath());
            }
        });

        aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        aler.show();
    }

    /**
     * method show dialog reame file
     */
    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String noteText, final int position) {
        // The name is split at its last dot. For example, "clip.mp4" gives "clip". A name without
        // a dot is edited whole.
        int dot = fileMedia.getName().lastIndexOf('.');
        // With a leading dot, as in ".hidden", dot is 0, so fileName is empty and the whole name
        // becomes the extension.
        String fileName = fileMedia.getName().substring(0, dot < 0 ? fileMedia.getName().length() : dot); /* name file without end file (.mp4,.flv,...)*/
        // The extension is kept and put back after the new name, so the user cannot change it.
        String endFile = fileMedia.getName().substring(fileName.length()); /* end file (.mp4,.mkv,...)*/

        android.support.v7.app.AlertDialog.Builder alertDialogRenameFile = new android.support.v7.app.AlertDialog.Builder(this); // set alert dailog
        alertDialogRenameFile.setTitle(getString(R.string.titleDialog_ReameFile)); // title rename file

        final EditText edtFileName = new EditText(this);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color); // set Hint color text
        edtFileName.setText(fileName);
        // The old name is preselected, so typing replaces it instead of appending to it.
        edtFileName.setSelectAllOnFocus(true);

        ll.addView(edtFileName); /* add edtFileName to LinearLayout */

        /* add note if showNote */
        if (showNote) {
            // The note tells the user why the dialog came back: an empty name, special characters
            // or a failed rename.
            TextView tvNote = new TextView(this);
            tvNote.setGravity(Gravity.CENTER_HORIZONTAL);

            int colorText = getResources().getColor(R.color.colorNoteText);
            tvNote.setTextColor(colorText);

            tvNote.setText(noteText);
            ll.addView(tvNote);
        }

        alertDialogRenameFile.setView(ll);

        // The dialog closes on any button, so invalid input is answered by opening a new dialog
        // rather than keeping this one open.
        alertDialogRenameFile.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Input is trimmed, so a name made only of spaces counts as empty.
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

                // if file rename equals file old --> not thing
                if (fileName.equals(newNameFile)) {
                    // An unchanged name closes the dialog without starting a task.
                    return;
                }
                // file rename diffrence file old
                else {
                    if (newNameFile.equals("")) {
                        String noteText = getString(R.string.noteText_1_DialogRename);
                        // The original item is passed again, so the field shows the old name
                        // rather than the rejected input.
                        showDialogRenameFile(fileMedia, true, noteText, position);

                    } else if (checkSpecChar) {
                        String noteText = getString(R.string.noteText_2_DialogRename);
                        showDialogRenameFile(fileMedia, true, noteText, position);

                    } else {
                        // Only the file name at the end of the path is removed, so a folder with the
                        // same name stays.
                        String rootPath = fileMedia.getPath().replaceFirst(Pattern.quote(fileMedia.getName()) + "$", "");
                        // For example, path "/sd/clip.mp4" with name "clip.mp4" gives rootPath
                        // "/sd/", and the new name "movie" yields "/sd/movie.mp4".
                        String filePathNew = rootPath + newNameFile + endFile;

                        // Kept in fields because finishRenameFile receives only a success flag and
                        // a position.
                        filePathFrom = fileMedia.getPath();
                        filePathTo = filePathNew;

                        AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                        async.setOnCompletionListener(SearchActivity_flv.this);
                        async.execute();
                    }
                }
            }
        });

        alertDialogRenameFile.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alertDialogRenameFile.show();
    }

    /**
     * method show dialog detail file
     */
    private void showDialogDetail(FileMedia fileMedia) {
        android.support.v7.app.AlertDialog.Builder aler = new android.support.v7.app.AlertDialog.Builder(this);

        aler.setTitle(getString(R.string.titleDialog_Detail));

        TextView tvDetail = new TextView(this);
        tvDetail.setPadding(50, 50, 50, 50);

        String content = "";
        content += "File name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        // File size is read from disk when the dialog opens, while duration is the value stored
        // during the search.
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();
        tvDetail.setText(content);

        aler.setView(tvDetail);

        aler.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        aler.show();
    }

    @Override
    public void finishAsyncDeleteFile(boolean deleteSuccessful, int position) {
        FileMedia fileMedia = listFile.get(position);
        // A failed delete shows no message and leaves the row in place.
        if (deleteSuccessful) {
            Toast.makeText(this, R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();

            // delete file (recent and favorite) (favorite haven't --> not thing)
            HandleDataSqlite.deleteFavorite(this, fileMedia);
            HandleDataSqlite.deleteRecent(this, fileMedia);

            listFile.remove(position);
            // notifyItemRemoved shifts the later rows up by one without rebuilding the whole list.
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void ClickFavorite(final ImageView imvFav, int position) {
        final FileMedia fileMedia = listFile.get(position);

        // check exists Favorite
        boolean checkFav = HandleDataSqlite.checkFavoriteExists(this, fileMedia.getPath());

        // The favorite state is read from the database, not from the item's isFavorite flag; the
        // flag follows the icon.
        if (checkFav) {
            // Removing a favorite asks for confirmation first, while adding one below happens at
            // once.
            android.support.v7.app.AlertDialog.Builder aler = new android.support.v7.app.AlertDialog.Builder(this);

            aler.setTitle(getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getString(R.string.messageDialog_DeleteFavorite));

            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    boolean successful = HandleDataSqlite.deleteFavorite(SearchActivity_flv.this, fileMedia);

                    if (successful) {
                        Toast.makeText(SearchActivity_flv.this, R.string.str_Toast_DeleteFav_Success, Toast.LENGTH_SHORT).show();
                        // Icon and flag change only after the database call succeeds, so a failure
                        // leaves both as they were.
                        imvFav.setImageResource(R.mipmap.ic_non_favorite);
                        fileMedia.setIsFavorite(false);
                    }
                }
            });

            aler.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            aler.show();
        } else {
            boolean successful = HandleDataSqlite.addFavorite(SearchActivity_flv.this, fileMedia);
            if (successful) {
                Toast.makeText(SearchActivity_flv.this, R.string.str_Toast_AddFav_Success, Toast.LENGTH_SHORT).show();
                imvFav.setImageResource(R.mipmap.ic_favorite);
                fileMedia.setIsFavorite(true);
            }
        }
    }

    @Override
    public void finishRenameFile(boolean successful, int position) {
        FileMedia fileMedia = listFile.get(position);

        // A failed rename reopens the dialog with a note and leaves the item's name and path
        // unchanged.
        if (!successful) {
            String noteText = getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia, true, noteText, position);
        } else {
            // The new name and absolute path come from filePathTo, the field set when this rename
            // started.
            File file = new File(filePathTo);
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            // --> If file new was in favority and recent --> need to update to database
            if (fileMedia.isFavorite()) // had favorite
                HandleDataSqlite.updateFavorite(this, filePathFrom, filePathTo);

            // The favorite table is updated based on the item's flag, while the recent table is
            // looked up by the old path; both rewrite the old path to the new one.
            if (HandleDataSqlite.checkRecentExists(this, filePathFrom)) // has in recent
                HandleDataSqlite.updateRecent(this, filePathFrom, filePathTo);

            // The list is not re-sorted, so the renamed item keeps its row and only that row is
            // redrawn.
            listFile.set(position, fileMedia);
            adapter.notifyItemChanged(position);
        }
    }
}
