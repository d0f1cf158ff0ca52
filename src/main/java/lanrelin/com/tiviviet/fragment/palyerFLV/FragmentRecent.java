/*
 * Shows the recently played videos in a RecyclerView that switches between a list and a grid. A
 * background task started in onCreate loads them from the SQLite store. Its result arrives in
 * FinishAsyncTaskGetData, which fills the shared listFile, adds durations, sorts it and marks
 * favorites. The adapter reads that same list, so each change to listFile is followed by an
 * adapter notify call. Each row has a popup for share, delete, rename and detail, and a long press
 * starts a multi-select action mode whose delete removes recent entries and reloads the list when
 * the mode closes.
 */
package lanrelin.com.tiviviet.fragment.palyerFLV;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import lanrelin.com.tiviviet.Interface.ListenerItemLongClickRecyclerView;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterRecycRecent;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskDeleteFile;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskLoadFileFromSqlite;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskRenameFile;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.root.playerFLV.MainActivity_flv;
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
 * Serves as the listener for every async task and adapter callback it creates, and as the
 * ActionMode callback for multi-select.
 */
public class FragmentRecent extends Fragment implements ListenerAsyncTaskGetData
, ListenerItemClickRecyclerView, ListenerClickImage,
        ListenerAsyncTaskDeleteFile, ListenerAsyncTaskRenameFile,
        ListenerItemLongClickRecyclerView, ActionMode.Callback{

    private RecyclerView recyclerView;
    private AdapterRecycRecent adapter;
    /**
     * The adapter holds this same list, so adapter positions index straight into it, and callbacks
     * that carry a position assume the list has not been reordered since that position was taken.
     */
    List<FileMedia> listFile = new ArrayList<>();
    private View viewLoading;
    private TextView tvNoData;
    /**
     * Static so drawerOpen and drawerClose can reach them without an instance. They are assigned
     * in onCreateOptionsMenu, so those static calls rely on the menu having been created first.
     */
    public static MenuItem itemSearch, itemSort, itemList;
    /**
     * Old and new paths of the most recent rename. They are kept here because finishRenameFile
     * needs both to update the name, the path and the database rows once the task completes.
     */
    private String filePathFrom = "";
    private String filePathTo = "";

    /**
     * Non-null only while the multi-select mode is shown. ClickItem and ClickMore branch on it,
     * and onDestroyActionMode resets it.
     */
    private ActionMode actionMode = null;
    private MenuItem menuItemSelectAll;

    /**
     * Set when the contextual delete is confirmed and read in onDestroyActionMode to decide
     * whether to reload. It is then reset to false.
     */
    private boolean hasDelete = false;
    /**
     * Set once a load has finished, so a view created afterwards goes straight to the list or the
     * empty text instead of waiting.
     */
    private boolean isLoaded = false;


    public FragmentRecent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // The load starts before any view exists, which is why the task callbacks null-check the
        // views and the adapter.
        AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite = new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Recent);
        asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
        asyncTaskLoadFileFromSqlite.execute();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent,container,false);
        recyclerView = view.findViewById(R.id.recyclerView_Recent);
        viewLoading = view.findViewById(R.id.layoutLoading_Recent);
        tvNoData = view.findViewById(R.id.tvNoData_Recent);
        setupLayoutRecyclerview();
        // The view starts in the loading state. FinishAsyncTaskGetData then switches it to either
        // the list or the empty text, or has done so already if the load ended before this view.
        viewLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        if(isLoaded) {
            viewLoading.setVisibility(View.GONE);
            testData();
        }
        return view;
    }

    /**
     * Chooses between the empty text and the list by listFile size alone. Callers hide the loading
     * view themselves.
     */
    private void testData(){
        if(listFile.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupLayoutRecyclerview(){
        int modeLayout = mSharePreferences.getModeLayout(getContext());
        // ModeLayout.Linear means a linear list and any other value means a grid. The adapter is
        // rebuilt over the same listFile so both layouts show the same data, and the mode is passed
        // through to the adapter.
        if(modeLayout == ModeLayout.Linear){
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycRecent(getContext(), listFile, ModeLayout.Linear);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        }
        else {
            // The column count comes from Util.getColums for the current context.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Util.getColums(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycRecent(getContext(), listFile, ModeLayout.Grid);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated with the activity's inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_main_flv, menu);

        // The toggle's title and icon name the layout a tap would switch to, not the current one,
        // so list mode shows "Grid".
        MenuItem item = menu.findItem(R.id.item_Linear_Video);
        if(mSharePreferences.getModeLayout(getContext()) == ModeLayout.Linear){
            item.setTitle("Grid");
            item.setIcon(R.drawable.ic_action_view_as_grid);
        }
        else {
            item.setTitle("List");
            item.setIcon(R.drawable.ic_action_view_as_list);
        }

        // Kept in the static fields so the drawer methods can hide and show these items.
        itemList = menu.findItem(R.id.item_Linear_Video);
        itemSearch = menu.findItem(R.id.item_Seach_Video);
        itemSort = menu.findItem(R.id.item_Sort_Video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // b stays true only for items this method handles itself. Other items take the value from
        // super.
        boolean b = true;
        int id = item.getItemId();
        if(id == R.id.item_Seach_Video){
            Intent intent = new Intent(getActivity(), SearchActivity_flv.class);
            getActivity().startActivity(intent);
        }
        else {
            // The sort item is not the layout item, so after its dialog is shown it also reaches
            // the super call, and the super result becomes the return value.
            if(id == R.id.item_Sort_Video){
                showDialogBySort();
            }
            if (id == R.id.item_Linear_Video){
                int mode = mSharePreferences.getModeLayout(getContext());
                // The new mode is saved before setupLayoutRecyclerview runs, because that method
                // reads the mode back from preferences to pick the layout manager and adapter.
                if(mode == ModeLayout.Linear){
                    item.setTitle("List");
                    item.setIcon(R.drawable.ic_action_view_as_list);
                    mSharePreferences.setModeLayout(getContext(), ModeLayout.Grid);
                    setupLayoutRecyclerview();
                }
                else {
                    item.setTitle("Grid");
                    item.setIcon(R.drawable.ic_action_view_as_grid);
                    mSharePreferences.setModeLayout(getContext(), ModeLayout.Linear);
                    setupLayoutRecyclerview();
                }
            }
            else {
                b = super.onOptionsItemSelected(item);
            }
        }

        return b;
    }

    private void showDialogBySort(){
        final AlertDialog.Builder alertDialogBySort = new AlertDialog.Builder(getContext());
        alertDialogBySort.setTitle("By Sort");

        final RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // These four positions match the keys written below and read in getPositionItemChecked.
        CharSequence[] items = {" By Name "," By Date "," By Kind "," By Size "};
        int positionItemChecked = getPositionItemChecked();
        // Picking a choice only saves the sort key. The list is re-sorted only when one of the two
        // buttons saves a direction and calls FileConnection.Sort.
        alertDialogBySort.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        mSharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_NAME);
                        break;
                    case 1:
                        mSharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_DATE);
                        break;
                    case 2:
                        mSharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_KIND);
                        break;
                    case 3:
                        mSharePreferences.setModeBySort(getContext(),ModeSort.MODE_BY_SIZE);
                        break;
                }
            }
        });
       alertDialogBySort.setPositiveButton("ASCENDING", new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
                mSharePreferences.setModeDesOrAsc(getContext(),Mode_DesOrAsc.MODE_ASC);
               // The sort runs in place on listFile after both keys are saved. The whole data set
               // is then refreshed because any row may have moved.
               FileConnection.Sort(listFile, getContext());
               adapter.notifyDataSetChanged();
           }
       } );
        alertDialogBySort.setNegativeButton("DESCENDING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSharePreferences.setModeDesOrAsc(getContext(),Mode_DesOrAsc.MODE_DES);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });
        alertDialogBySort.show();
    }

    /**
     * Maps the saved sort key to a choice index for the dialog. A key that matches none of the
     * four gives 0, which preselects By Name.
     */
    private int getPositionItemChecked(){
        int position = 0;
        String modeSort = mSharePreferences.getModeBySort(getContext());
        if(modeSort.equals(ModeSort.MODE_BY_NAME)){
            position = 0;
        }
        if(modeSort.equals(ModeSort.MODE_BY_DATE)){
            position = 1;
        }
        if(modeSort.equals(ModeSort.MODE_BY_KIND)){
            position = 2;
        }
        if(modeSort.equals(ModeSort.MODE_BY_SIZE)){
            position = 3;
        }
        return position;
    }

    @Override
    public void startAsyncTaskGetData() {
        // This callback can fire before onCreateView when the load starts in onCreate. The null
        // check skips the view changes in that case, and tvNoData is set in the same place as the
        // other two views.
        if(recyclerView != null && viewLoading != null) {
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {
        for (int i=0; i<mListFile.size(); i++){
            FileMedia fileMedia = mListFile.get(i);
            // Each file's duration is looked up through HandleFile from its path before the file
            // is added.
            fileMedia.setDuration(HandleFile.getDuration(getContext(), fileMedia.getPath()));
            listFile.add(fileMedia);
        }
        // The sort runs before favorites are marked. Marking only sets flags and does not change
        // the order.
        FileConnection.Sort(listFile,getContext());

        //-----get favorite files in sqlite to show the alert Favorite-------
        List<String> listFav = HandleDataSqlite.getListFavorite(getContext());
        // Compares every entry with every favorite path, so 20 files and 5 favorites make 100
        // comparisons. A match only sets the flag to true, and an entry with no match keeps the
        // flag it arrived with.
        for (int i=0; i< listFile.size(); i++){
            FileMedia fileMedia = listFile.get(i);
            for(int j=0; j<listFav.size();j++){
                String path = listFav.get(j);
                if(path.equals(fileMedia.getPath())){
                    listFile.get(i).setIsFavorite(true);
                }
            }
        }

        // The views and the adapter may not exist yet if the load finishes before the view is
        // created. In that case the list is already filled when onCreateView builds them.
        isLoaded = true;
        if(viewLoading != null) {
            viewLoading.setVisibility(View.GONE);
            testData();
        }
        // notifyDataSetChanged covers the whole list, since entries were appended and sorted
        // rather than changed one at a time.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ClickMore(ImageView imvMore, final int position) {
        // The per-row popup is ignored while multi-select is active, so taps there cannot act on a
        // single file.
        if(actionMode == null) {
            // The item and its position are captured when the popup opens. Delete and rename pass
            // the position to their tasks, and it comes back in the finish callbacks.
            final FileMedia fileMedia = listFile.get(position);
            PopupMenu popup = new PopupMenu(getContext(), imvMore);
            popup.getMenuInflater().inflate(R.menu.menu_popup_video, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    switch (itemId) {
                        case R.id.itempopup_share:
                            Util.intentShareVideo(getContext(), fileMedia.getPath());
                            break;
                        case R.id.itempopup_delete:
                            showDialogDeleteFile(fileMedia, position);
                            break;
                        case R.id.itempopup_rename:
                            showDialogRenameFile(fileMedia, false, "", position);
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
    }

    private void showDialogDeleteFile(final FileMedia fileMedia, final int position){
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));
        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The task gets the position, not the item, and hands it back to
                // finishAsyncDeleteFile, which removes that index.
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentRecent.this);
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

    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String noteText, final int position){
        // The name is split at its last dot, so "clip.mp4" gives "clip" for editing and ".mp4" to
        // re-append. A name without a dot is edited whole.
        int dot = fileMedia.getName().lastIndexOf('.');
        final String fileName = fileMedia.getName().substring(0, dot < 0 ? fileMedia.getName().length() : dot);
        // The suffix is the rest of the name from the last dot on, so "clip.mp4" gives ".mp4", and
        // "clip" with no dot gives an empty suffix.
        final String endFile = fileMedia.getName().substring(fileName.length());

        final android.support.v7.app.AlertDialog.Builder alertDialogRenameFile = new android.support.v7.app.AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

        final EditText edtFileName = new EditText(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);

        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        edtFileName.setText(fileName);
        // The old name without its suffix is prefilled and fully selected, so typing replaces it
        // while the extension is kept.
        edtFileName.setSelectAllOnFocus(true);
        ll.addView(edtFileName);

        // The note appears only when the dialog is reopened after a rejected entry or a failed
        // rename.
        if(showNote){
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

                // Surrounding spaces are trimmed before the name is compared or checked.
                final String newNameFile = edtFileName.getText().toString().trim();

                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

                // An unchanged name does nothing, and the dialog just closes.
                if(fileName.equals(newNameFile)){

                }
                else {
                    // Rejected input reopens a new dialog with a note explaining why. That dialog
                    // prefills the original name again, not the text just typed.
                    if (newNameFile.equals("")) {
                        String noteText = getContext().getString(R.string.noteText_1_DialogRename);
                       showDialogRenameFile(fileMedia,true,noteText, position);
                    }
                    else if (checkSpecChar) {
                        String noteText = getContext().getString(R.string.noteText_2_DialogRename);
                        showDialogRenameFile(fileMedia,true,noteText, position);
                    }
                    else {
                        // The folder part comes from deleting the file name off the end of the full
                        // path. For "/v/clip.mp4" with name "clip.mp4" this gives "/v/", and the
                        // new path becomes "/v/" + typed name + suffix.
                        String rootPath = fileMedia.getPath().replaceFirst(Pattern.quote(fileMedia.getName()) + "$", "");
                        // With rootPath "/v/", typed name "trip" and suffix ".mp4", this gives
                        // "/v/trip.mp4".
                        String filePathNew = rootPath + newNameFile + endFile;

                        // Stored in fields rather than passed along, because finishRenameFile
                        // reads them when the task reports back.
                        filePathFrom = fileMedia.getPath();
                        filePathTo = filePathNew;

                        AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                        async.setOnCompletionListener(FragmentRecent.this);
                        async.execute();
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

    private void showDialogDetail(FileMedia fileMedia){
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));

        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50,50,50,50);
        String content = "";
        content += "File name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        // Size is read from the file on disk each time the dialog opens, while duration is the
        // value stored on the item when the list was loaded.
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();
        // The dimension resource is in pixels. It is converted with Util.dpFromPx before
        // setTextSize, which treats a bare float as scaled pixels.
        float size = Util.dpFromPx(getContext(), getContext().getResources().getDimension(R.dimen.textsize_Detail));
        tvDetail.setTextSize(size);
        tvDetail.setText(content);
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
    public void finishAsyncDeleteFile(boolean deleteSuccessful, int position) {
        // The item is read before the result is checked. On failure nothing else happens and the
        // list is unchanged.
        final FileMedia fileMedia = listFile.get(position);
        if(deleteSuccessful){
            Toast.makeText(getContext(),R.string.str_Toast_deleteFileSuccess,Toast.LENGTH_SHORT).show();
            // The favorite and recent rows are removed before the list entry, while the position
            // still points at this item.
            HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
            HandleDataSqlite.deleteRecent(getContext(), fileMedia);
            listFile.remove(position);
            // notifyItemRemoved shifts the rows below up by one without rebinding the whole list.
            // testData then shows the empty text if this was the last item.
            adapter.notifyItemRemoved(position);
            testData();
        }
    }

    @Override
    public void finishRenameFile(boolean successful, int position) {
        FileMedia fileMedia = listFile.get(position);
        // On failure the rename dialog reopens for the same item and position with a note.
        if(!successful) {
            String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia, true, noteText, position);
        }
        else {
            // The name and absolute path are rebuilt from filePathTo, the path stored by the last
            // confirmed rename.
            File file = new File(filePathTo);
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            // Favorite rows are updated only when the item is flagged, and the recent row only
            // when one exists under the old path.
            if(fileMedia.isFavorite()){
                HandleDataSqlite.updateFavorite(getContext(),filePathFrom, filePathTo);
            }
            if(HandleDataSqlite.checkRecentExists(getContext(),filePathFrom)){
                HandleDataSqlite.updateRecent(getContext(),filePathFrom, filePathTo);
            }

            listFile.set(position, fileMedia);

            // Only a name sort can change the order after a rename, so only then is the list
            // re-sorted and fully refreshed. Any other mode refreshes just this row.
            if(mSharePreferences.getModeBySort(getContext()).equals(ModeSort.MODE_BY_NAME)) {
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
            else
                adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void ClickFavorite(final ImageView imvFav, int position) {
        final FileMedia fileMedia = listFile.get(position);
        // Whether the item is a favorite comes from the database, not from the item's isFavorite
        // flag.
        boolean checkFav = HandleDataSqlite.checkFavoriteExists(getContext(),fileMedia.getPath());
        // Removing a favorite asks for confirmation first, while adding one happens at once.
        if(checkFav){
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean successful = HandleDataSqlite.deleteFavorite(getContext(),fileMedia);
                    if(successful) {
                        Toast.makeText(getContext(), R.string.str_Toast_DeleteFav_Success, Toast.LENGTH_SHORT).show();
                        // The icon on the tapped row is changed directly, and the flag is set too,
                        // so the row shows the same state when it is bound again.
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
        }
        else {
            // The icon and flag change only if the database insert reports success.
            boolean successful = HandleDataSqlite.addFavorite(getContext(),fileMedia);
            if(successful) {
                Toast.makeText(getContext(), R.string.str_Toast_AddFav_Success, Toast.LENGTH_SHORT).show();
                imvFav.setImageResource(R.mipmap.ic_favorite);
                fileMedia.setIsFavorite(true);
            }
        }
    }

    /**
     * Toggles one row and shows the new count as the mode title, for example "3 item". It needs
     * actionMode to be set already.
     */
    private void myToggleSelection(int idx) {
        adapter.toggleSelection(idx);
        String title = adapter.getSelectedItemCount() + " item";
        actionMode.setTitle(title);
    }

    @Override
    public void ClickItem(View view, int position) {
        if(actionMode != null){
            myToggleSelection(position);

            Log.e("fsafa", adapter.getSelectedItemCount() + "   " + listFile.size());
            // When the selected count equals the list size, every row is selected, so the
            // select-all action switches to "Deselect".
            if(adapter.getSelectedItemCount() == listFile.size()){
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                menuItemSelectAll.setTitle("Deselect");
            }
            else {
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                menuItemSelectAll.setTitle("Select All");
            }

            // Unselecting the last row ends the mode, and onDestroyActionMode then restores the
            // action bar.
            if(adapter.getSelectedItemCount() == 0){
                actionMode.finish();
            }
        }
        else {
            FileMedia fileMedia = listFile.get(position);
            Intent intent = new Intent(getActivity(), PlayVideoActivity_flv.class);
            // The player receives the file path under the "FilePath" extra.
            intent.putExtra("FilePath", fileMedia.getPath());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void ItemLongClickRecyclerView(View viewItem, int position) {
        ((AppCompatActivity)getActivity()).startSupportActionMode(FragmentRecent.this);
        myToggleSelection(position);

        if(adapter.getSelectedItemCount() == listFile.size()){
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
            menuItemSelectAll.setTitle("Deselect");
        }
        else {
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
            menuItemSelectAll.setTitle("Select All");
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept for title updates and for the null checks that tell whether multi-select is active.
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_cab, menu);
        // Kept so single taps can switch this action between "Select All" and "Deselect" as the
        // count changes.
        menuItemSelectAll = menu.findItem(R.id.item_selectAll_cab);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The main activity's shared action bar is hidden while the mode is shown and shown again
        // in onDestroyActionMode.
        MainActivity_flv.actionBar.hide();
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.item_delete_cab) {
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the recent rows in the database are removed, and files on disk are left
                    // alone. listFile keeps the entries until the reload that onDestroyActionMode
                    // starts.
                    List<Integer> listPosiSelected = adapter.getSelectedItems();
                    for (int i=0; i<listPosiSelected.size(); i++){
                        FileMedia fileMedia = listFile.get(listPosiSelected.get(i));
                        HandleDataSqlite.deleteRecent(getContext(),fileMedia);
                    }

                    // The flag is set before finish, because finishing the mode runs
                    // onDestroyActionMode, which reads it.
                    hasDelete = true;
                    mode.finish();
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
        if(id == R.id.item_selectAll_cab){
            boolean isSelectAll = false;
            // All rows count as selected when the selected count equals the list size, so a second
            // tap deselects everything and ends the mode.
            if(adapter.getSelectedItemCount() == listFile.size())
                isSelectAll = true;

            if(isSelectAll){
                adapter.clearSelections();
                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                item.setTitle("Select All");
                mode.finish();
            }
            else {
                // Selects every row and updates the title count. The action then offers
                // "Deselect".
                adapter.AllSelections();
                String title = adapter.getSelectedItemCount() + "item";
                actionMode.setTitle(title);
                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                item.setTitle("Deselect");
            }
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        MainActivity_flv.actionBar.show();
        actionMode = null;
        // Selections are cleared however the mode ended, whether by back, by deselecting or by
        // delete.
        adapter.clearSelections();

        if(hasDelete){
            // The list is cleared first because FinishAsyncTaskGetData appends to it. Without the
            // clear, the reload would duplicate every remaining entry.
            listFile.clear();
            AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite = new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Recent);
            asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
            asyncTaskLoadFileFromSqlite.execute();
        }
        // Reset so a later mode closed without deleting does not trigger a reload.
        hasDelete = false;
    }


    /**
     * Hides the three stored toolbar actions, and drawerClose shows them again. Both act on the
     * static items from the last menu creation.
     */
    public static void drawerOpen(){
        itemSort.setVisible(false);
        itemSearch.setVisible(false);
        itemList.setVisible(false);
    }

    public static void drawerClose(){
        itemSort.setVisible(true);
        itemSearch.setVisible(true);
        itemList.setVisible(true);
    }
}
