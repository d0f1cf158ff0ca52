/*
 * Shows the favourite videos stored in SQLite as a list or a grid, and lets the user play, rename,
 * delete, inspect, share or unmark them. onCreateView starts AsyncTaskLoadFileFromSqlite, whose
 * callbacks fill listFile, sort it and switch between the loading, empty and list views. Each
 * later change edits listFile and then notifies the adapter built by setupLayoutRecyclerview.
 * Per-item actions go through a popup menu, dialogs and async tasks that report back with the
 * item's position, and those callbacks index listFile by that position. A long press opens a
 * contextual action bar for multi-selection, and layout mode, sort field and sort direction are
 * kept in mSharePreferences.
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
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterRecycFavorites;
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
 * Acts as the listener for its own load, delete and rename tasks, for the adapter's click,
 * long-click and image callbacks, and for the contextual action bar, so all results come back to
 * the methods below.
 */
public class FragmentFavorites extends Fragment implements ListenerAsyncTaskGetData,ListenerItemClickRecyclerView,
        ListenerClickImage,ListenerAsyncTaskDeleteFile,ListenerAsyncTaskRenameFile,ListenerItemLongClickRecyclerView,ActionMode.Callback{

    private RecyclerView recyclerView;
    private View viewLoading;
    private TextView tvNoData;
    /**
     * The same list object is handed to every adapter made in setupLayoutRecyclerview, and each
     * edit to it below is followed by a notify call on that adapter.
     */
    List<FileMedia> listFile = new ArrayList<>();
    private AdapterRecycFavorites adapter;

    /**
     * Static handles to the options menu items, set in onCreateOptionsMenu; drawerOpen and
     * drawerClose dereference them, so those methods need the menu to have been created first.
     */
    public static MenuItem itemList,itemSearch,itemSort;

    /**
     * Source and target paths of the rename in progress, written just before AsyncTaskRenameFile
     * starts and read back in finishRenameFile to update the item and the SQLite rows.
     */
    private String filePathFrom = "";
    private String filePathTo = "";
    private MenuItem menuItemSelectAll;
    /**
     * Non-null only while the contextual action bar is shown; it is set in onCreateActionMode and
     * cleared in onDestroyActionMode, and ClickItem, ClickMore and ClickFavorite branch on it.
     */
    private ActionMode actionMode = null;
    /**
     * Set when favourites are removed from the action bar, so that onDestroyActionMode reloads
     * listFile from the database; it is reset there after each close.
     */
    private boolean hasDelete = false;

    public FragmentFavorites() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_Favorites);
        viewLoading =  view.findViewById(R.id.layoutLoading_Favorite);
        tvNoData = view.findViewById(R.id.tvNoData_Favorite);

        setupLayoutRecyclerview();

        // Load file from Sqlite
        viewLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        // The list is emptied before the load so the items appended by FinishAsyncTaskGetData are
        // not added to rows from an earlier view.
        listFile.clear();
        // Loads the favourites table in the background; startAsyncTaskGetData and
        // FinishAsyncTaskGetData below are its callbacks through setListenerAsyncTask.
        AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite =
                new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Favorites);
        asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
        asyncTaskLoadFileFromSqlite.execute();

        return view;
    }

    /**
     * Show the "no data" text when the list is empty
     */
    private void testData(){
        // Called after the initial load and after each removal, so the empty text replaces the
        // list as soon as the last item goes.
        if(listFile.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup layout(grid or list) for Recyclerview
     */
    private void setupLayoutRecyclerview(){
        //Layout default
        int modeLayout = mSharePreferences.getModeLayout(getContext());
        // ModeLayout.Linear is a list, and any other stored value falls through to the grid. The
        // same mode is passed to the adapter so its rows match the layout manager. A new adapter is
        // created each time, which drops any selection held by the old one.
        if(modeLayout == ModeLayout.Linear){
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new AdapterRecycFavorites(getContext(), listFile, ModeLayout.Linear);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);

            recyclerView.setAdapter(adapter);
        } else{
            // The column count comes from Util.getColums for the current context; setHasFixedSize
            // is applied only on this grid path.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Util.getColums(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new AdapterRecycFavorites(getContext(), listFile, ModeLayout.Grid);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerItemLongClickRecyclerView(this);
            adapter.setListenerClickImage(this);

            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated with the activity's inflater rather than the one passed in; both
        // fill the same menu object.
        getActivity().getMenuInflater().inflate(R.menu.menu_main_flv,menu);

        // The title and icon name the mode the user would switch to, not the current one: a stored
        // Linear layout shows "Grid".
        MenuItem item = menu.findItem(R.id.item_Linear_Video);
        //show layout default
        if(mSharePreferences.getModeLayout(getContext()) == ModeLayout.Linear){
            item.setTitle("Grid");
            item.setIcon(R.drawable.ic_action_view_as_grid);
        } else{
            item.setTitle("List");
            item.setIcon(R.drawable.ic_action_view_as_list);
        }

        // itemList is the same menu item as item above; these three are kept for the static drawer
        // methods.
        itemList = menu.findItem(R.id.item_Linear_Video);
        itemSearch = menu.findItem(R.id.item_Seach_Video);
        itemSort = menu.findItem(R.id.item_Sort_Video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the items handled here; any other id is passed to the superclass and its
        // result returned.
        boolean isAction = true;

        int id = item.getItemId();
        if(id == R.id.item_Seach_Video){
            // Chuyen qua search activity
            Intent intent = new Intent(getActivity(), SearchActivity_flv.class);
            getActivity().startActivity(intent);
        } else{
            // show dialog Sort by
            if(id ==  R.id.item_Sort_Video){
                showDialogBySort();
            }
            // Chuyen qua che do grid or list
            else if(id == R.id.item_Linear_Video){
                // Reads the stored mode, writes the opposite one, then rebuilds the layout manager
                // and adapter; the title set here again names the next mode, matching
                // onCreateOptionsMenu.
                int mode = mSharePreferences.getModeLayout(getContext());
                if(mode == ModeLayout.Linear){
                    item.setTitle("List");
                    item.setIcon(R.drawable.ic_action_view_as_list);

                    mSharePreferences.setModeLayout(getContext(), ModeLayout.Grid);

                    //set layout
                    setupLayoutRecyclerview();
                }else{
                    item.setTitle("Grid");
                    item.setIcon(R.drawable.ic_action_view_as_grid);

                    mSharePreferences.setModeLayout(getContext(), ModeLayout.Linear);

                    //set layout
                    setupLayoutRecyclerview();
                }

            }else{
                isAction = super.onOptionsItemSelected(item);
            }
        }

        return isAction;

    }

    /**
     * Hien thi dialog Sort
     */
    private void showDialogBySort(){
        AlertDialog.Builder alertDialogBySort = new AlertDialog.Builder(getContext());
        alertDialogBySort.setTitle("By Sort");

        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);

        // The order of these labels must match the indices in the switch below and in
        // getPositionItemChecked, for example index 2 is "By Kind" and MODE_BY_KIND.
        CharSequence[] items = {" By Name "," By Date "," By Kind "," By Size "};

        // Lay ra item position da chon
        int positionItemChecked = getPositionItemChecked();
        // Picking a row stores the sort field at once, but listFile is only resorted when one of
        // the two buttons is pressed.
        alertDialogBySort.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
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

        // Each button stores the direction first, then resorts listFile with FileConnection.Sort
        // and redraws every row.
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
                mSharePreferences.setModeDesOrAsc(getContext(),Mode_DesOrAsc.MODE_DES);
                FileConnection.Sort(listFile,getContext());
                adapter.notifyDataSetChanged();
            }
        });
        alertDialogBySort.show();
    }

    /**
     * Tra ve vi tri da chon
     */
    private int getPositionItemChecked (){
        // Starts at 0, so a stored mode matching none of the four constants preselects "By Name".
        int position = 0;
        String modeSort = mSharePreferences.getModeBySort(getContext());
        if(modeSort.equals(ModeSort.MODE_BY_NAME))
            position = 0;

        if(modeSort.equals(ModeSort.MODE_BY_DATE))
            position = 1;

        if(modeSort.equals(ModeSort.MODE_BY_KIND))
            position = 2;

        if(modeSort.equals(ModeSort.MODE_BY_SIZE))
            position = 3;

        return position;
    }

    @Override
    public void startAsyncTaskGetData() {
        // Guards against the callback arriving before onCreateView has assigned the views.
        if(recyclerView != null && viewLoading != null){
            recyclerView.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile) {
        // The results are appended rather than replacing the list, so a reload must clear listFile
        // first, as onCreateView and onDestroyActionMode do. Every loaded item is marked as a
        // favourite, and its duration is read from the file on each load.
        for(int i=0; i<mListFile.size(); i++){
            // Each loaded item is changed in place before being appended, so the duration and
            // favourite flag are set on the object the adapter will show.
            FileMedia fileMedia = mListFile.get(i);
            //set duration
            fileMedia.setDuration(HandleFile.getDuration(getContext(), fileMedia.getPath()));
            fileMedia.setIsFavorite(true);

            listFile.add(fileMedia);
        }

        // Sorting happens after all items are appended, using the preference-backed sort settings,
        // so a fresh load follows the last choice.
        FileConnection.Sort(listFile, getContext());

        viewLoading.setVisibility(View.GONE);
        testData();
        // The adapter is created in onCreateView before the task starts, so this check only
        // matters if the callback arrives without it.
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Su kien click more
     */
    @Override
    public void ClickMore(ImageView imvMore,final int position) {
        // The popup is suppressed while the action bar is active, so per-item actions cannot run
        // during multi-selection.
        if(actionMode == null){
            // The item and position are captured as finals for the listener; the rename, delete
            // and detail dialogs receive this same item object.
            final FileMedia fileMedia = listFile.get(position);

            //Show menu popup
            PopupMenu popup = new PopupMenu(getContext(), imvMore);
            popup.getMenuInflater().inflate(R.menu.menu_popup_video, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();

                    switch (itemId){
                        case R.id.itempopup_rename:
                            showDialogRenameFile(fileMedia,false,"",position);
                            break;

                        case R.id.itempopup_delete:
                            showDialogDeleteFile(fileMedia,position);
                            break;

                        case R.id.itempopup_detail:
                            showDialogDetail(fileMedia);
                            break;

                        case R.id.itempopup_share:
                            Util.intentShareVideo(getContext(),fileMedia.getPath());
                            break;
                    }

                    return true;
                }
            });

            popup.show();
        }
    }

    /**
     * Dialog delete file
     */
    private void showDialogDeleteFile(final FileMedia fileMedia,final int position){
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));
        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The position travels through the task and comes back in finishAsyncDeleteFile,
                // where it is used to find and remove the row.
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentFavorites.this);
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

    /*
    *
    * Dialog Rename file
    *
    * */
    private void showDialogRenameFile(final FileMedia fileMedia,boolean showNote,String noteText
            ,final int position){
        //cat bo .mp4, .avi
        int dot = fileMedia.getName().lastIndexOf('.');
        // Splits the name at its last dot into a base and an extension; for "clip.mp4" dot is 4,
        // giving "clip" and ".mp4", while "README" has no dot and gives "README" and "", and
        // ".mp4" gives "" and ".mp4".
        final String fileName = fileMedia.getName().substring(0, dot < 0 ? fileMedia.getName().length() : dot);
        final String endFile = fileMedia.getName().substring(fileName.length());

        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

        final EditText edtFileName = new EditText(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);

        // setting edittext
        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        // Only the base name is editable; the extension in endFile is appended again when the new
        // path is built, so it cannot be changed here.
        edtFileName.setText(fileName);
        // aut select all text in edittext
        edtFileName.setSelectAllOnFocus(true);

        ll.addView(edtFileName);

        //Note when file name false error
        if(showNote){
            // The note appears only when the dialog is reopened after an empty name, a name with
            // special characters, or a failed rename.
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
                // Checks run in order: an unchanged name closes the dialog with no action, an
                // empty name reopens with note 1, a special character reopens with note 2, and
                // anything else starts the rename. Each reopen builds a new dialog by calling this
                // method again.
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);

                //Only rename when the name is different
                if(!fileName.equals(newNameFile)){
                    // Khong cho doi ten khi khong nhap
                    if(newNameFile.equals("")){
                        String noteText = getContext().getString(R.string.noteText_1_DialogRename);
                        showDialogRenameFile(fileMedia,true,noteText,position);
                    }
                    // Check special chars true
                    else if(checkSpecChar){
                        String noteText = getContext().getString(R.string.noteText_2_DialogRename);
                        showDialogRenameFile(fileMedia,true,noteText,position);
                    }
                    //true
                    else{
                        // The parent directory is derived by removing the file name from the end of
                        // its path. For example, "/a/clip.mp4" minus "clip.mp4" leaves "/a/".
                        String rootPath = fileMedia.getPath().replaceFirst(Pattern.quote(fileMedia.getName()) + "$", "");
                        // For example, root "/a/", input "film" and extension ".mp4" give
                        // "/a/film.mp4".
                        String filePathNew = rootPath + newNameFile + endFile;
                        // Stored in fields because the task's callback receives only the success
                        // flag and position, not the paths.
                        filePathFrom = fileMedia.getPath();
                        filePathTo = filePathNew;
                        AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                        async.setOnCompletionListener(FragmentFavorites.this);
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

    /**
     * Dialog show chi tiet file
     */
    private void showDialogDetail(FileMedia fileMedia){
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));

        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50,50,50,50);

        String content = "";
        content += "File name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        // The size is read from the file on disk each time the dialog opens, while the duration is
        // the value set during loading.
        content += "File size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();

        // The dimension resource is returned in pixels and converted to dp, and setTextSize treats
        // its argument as scaled pixels.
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


    /**
     * Su kien click favorite
     */
    @Override
    public void ClickFavorite(ImageView imvFav,final int position) {
        if(actionMode == null){
            final FileMedia fileMedia = listFile.get(position);
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the favourite row is removed from the database; the video file itself
                    // stays on disk, and the list row is removed only when the database call
                    // reports success.
                    boolean successful = HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    if(successful){
                        listFile.remove(position);
                        adapter.notifyDataSetChanged();
                        testData();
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
    }

    /**
     * Requires actionMode to be non-null, since it writes the count to the action bar title, for
     * example "3 item" after three selections.
     */
    private void myToggleSelection(int idx) {
        adapter.toggleSelection(idx);
        String title = adapter.getSelectedItemCount() + " item";
        actionMode.setTitle(title);
    }

    /**
     * Su kien click Item un recyclerview
     */
    @Override
    public void ClickItem(View view, int position) {
        // click de chon item CAB
        if(actionMode != null){
            // While the action bar is active a tap toggles selection instead of playing.
            myToggleSelection(position);

            //check is selected all item
            if(adapter.getSelectedItemCount() == listFile.size()){
                // The select-all item shows the action the next press will take: "Deselect" once
                // every row is selected, "Select All" otherwise.
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                menuItemSelectAll.setTitle("Deselect");
            }else{
                menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                menuItemSelectAll.setTitle("Select All");
            }

            //is no item selected
            if(adapter.getSelectedItemCount() == 0){
                // Finishing the mode runs onDestroyActionMode, which clears actionMode and the
                // adapter's selections.
                actionMode.finish();
            }

        }else{
            // Play Video File
            FileMedia fileMedia = listFile.get(position);
            // The player receives the file path under the "FilePath" extra.
            Intent intent = new Intent(getActivity(), PlayVideoActivity_flv.class);
            intent.putExtra("FilePath",fileMedia.getPath());
            getActivity().startActivity(intent);
        }
    }

    /**
     *
     * Callback when list call back item long click
     */
    @Override
    public void ItemLongClickRecyclerView(View viewItem, int position) {
        // Show CAB
        ((AppCompatActivity)getActivity()).startSupportActionMode(this);

        // myToggleSelection and the lines after it use actionMode and menuItemSelectAll, both of
        // which are assigned in onCreateActionMode.
        myToggleSelection(position);


        //check is selected all item
        if(adapter.getSelectedItemCount() == listFile.size()){
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
            menuItemSelectAll.setTitle("Deselect");
        }else{
            menuItemSelectAll.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
            menuItemSelectAll.setTitle("Select All");
        }
    }


    /**
     * Tra ve ket qua khi xoa file thanh cong
     */
    @Override
    public void finishAsyncDeleteFile(boolean deleteSuccessful, int position) {
        // The item is fetched before removal so its path can also be deleted from the favourites
        // and recent tables.
        FileMedia fileMedia = listFile.get(position);
        if(deleteSuccessful){
            Toast.makeText(getContext(), R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();
            // Xoa file khooi sqilte, khoi listFile va khoi adapter
            HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
            HandleDataSqlite.deleteRecent(getContext(), fileMedia);

            listFile.remove(position);
            // Removing one row with notifyItemRemoved keeps the other rows in place, unlike a full
            // data set refresh.
            adapter.notifyItemRemoved(position);

            // test data
            testData();
        }
    }

    /**
     * Callback ket quwa rename file
     */
    @Override
    public void finishRenameFile(boolean successful, int position) {
        // On failure the rename dialog is opened again with note 3, keeping the same item and
        // position so the user can retry.
        FileMedia fileMedia = listFile.get(position);
        // send to DialogRenameFile to show note text
        if(!successful){
            String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
            showDialogRenameFile(fileMedia,true, noteText,position);
        }else{
            // success,remame success
            File file = new File(filePathTo);
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            // update oke , change name of file on sqlite
            //update Favorite
            if(fileMedia.isFavorite()){
                HandleDataSqlite.updateFavorite(getContext(),filePathFrom,filePathTo);
            }
            //update Recent
            boolean existsPathFileOnSqlite = HandleDataSqlite.checkRecentExists(getContext(), filePathFrom);
            if(existsPathFileOnSqlite){
                HandleDataSqlite.updateRecent(getContext(),filePathFrom,filePathTo);
            }

            listFile.set(position, fileMedia);

            // check modeBySort to sort lisfile
            if(mSharePreferences.getModeBySort(getContext()).equals(ModeSort.MODE_BY_NAME)){
                // A new name can move the item when sorting by name, so the whole list is resorted
                // and redrawn; under other sort modes only the one row changes.
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }else{
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Create Cab
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Storing the mode here is what switches ClickItem, ClickMore and ClickFavorite into
        // selection behaviour.
        actionMode = mode;
        mode.getMenuInflater().inflate(R.menu.menu_cab, menu);

        menuItemSelectAll = menu.findItem(R.id.item_selectAll_cab);
        return true;
    }

    /**
     * Preapre cab
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Hide toolbar
        MainActivity_flv.actionBar.hide();
        return true;
    }

    /**
     * click items in cab
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.item_delete_cab){
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the favourites table is changed here; listFile keeps its rows until
                    // onDestroyActionMode rebuilds it because hasDelete is set. The result of each
                    // delete call is not checked.
                    List<Integer> listPosiSelected = adapter.getSelectedItems();
                    for(int i=0; i<listPosiSelected.size(); i++){
                        FileMedia fileMedia = listFile.get(listPosiSelected.get(i));
                        HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    }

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
            // Select-all state is derived by comparing the selected count with the list size
            // rather than being stored.
            if(adapter.getSelectedItemCount() == listFile.size()){
                isSelectAll = true;
            }
            // Deselect
            if(isSelectAll){
                adapter.clearSelections();
                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_select_all));
                item.setTitle("Select All");

                // Deselecting everything also ends the action bar, as when the last item is
                // deselected by tapping.
                mode.finish();
            }
            // Select all
            else{
                // Selecting all keeps the action bar open and updates its title with the new
                // count.
                adapter.AllSelections();
                String title = adapter.getSelectedItemCount() + "item";
                actionMode.setTitle(title);

                item.setIcon(getContext().getResources().getDrawable(R.drawable.ic_action_remove));
                item.setTitle("Deselect");
            }




        }

        return true;
    }

    /**
     * Destroy CAB
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Show actionBar too
        MainActivity_flv.actionBar.show();

        // Clearing actionMode first returns taps to playing videos, and clearing selections resets
        // the adapter's highlight state.
        actionMode = null;
        adapter.clearSelections();

        if(hasDelete){
            // Rows removed from the favourites table in onActionItemClicked are dropped by
            // rebuilding listFile from the database rather than by removing positions one at a
            // time.
            listFile.clear();
            AsyncTaskLoadFileFromSqlite asyncTaskLoadFileFromSqlite =
                    new AsyncTaskLoadFileFromSqlite(getContext(), AsyncTaskLoadFileFromSqlite.Favorites);
            asyncTaskLoadFileFromSqlite.setListenerAsyncTask(this);
            asyncTaskLoadFileFromSqlite.execute();
        }
        // Reset on every close so a later close without deletions does not reload.
        hasDelete = false;
    }

    // Function hide(show) item when DrawerLayout open.
    public static void drawerOpen(){
        // Hides the sort, search and layout items; drawerClose shows the same three again.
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
