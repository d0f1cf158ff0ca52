/*
 * Browses device storage one folder at a time, starting from a root list that holds only the
 * external storage folder, and lets the user play, share, rename, delete and favourite items.
 * listFile holds the rows on screen and listPath holds the breadcrumb; both are built in onCreate
 * by createPathRoot and are later refilled or trimmed by the click handlers. Opening a folder
 * starts AsyncTaskLoadFolder with this fragment as its listener, and the rows arrive in
 * FinishAsyncTaskGetData, where they are sorted and marked as favourites. Delete and rename run as
 * async tasks that carry the row position and report back through finishAsyncDeleteFile and
 * finishRenameFile. A 500 ms guard on item clicks comes from a Timer task that posts to a Handler.
 */
package lanrelin.com.tiviviet.fragment.palyerFLV;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskDeleteFile;
import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskGetData;
import lanrelin.com.tiviviet.Interface.ListenerAsyncTaskRenameFile;
import lanrelin.com.tiviviet.Interface.ListenerClickImage;
import lanrelin.com.tiviviet.Interface.ListenerClickItemPath;
import lanrelin.com.tiviviet.Interface.ListenerItemClickRecyclerView;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterRecycFolder;
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterRecycPathFolder;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskDeleteFile;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskLoadFolder;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskRenameFile;
import lanrelin.com.tiviviet.object.playerFLV.FileMedia;
import lanrelin.com.tiviviet.object.playerFLV.ItemPath;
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

public class FragmentFolder extends Fragment implements ListenerAsyncTaskGetData, ListenerClickImage,
        ListenerItemClickRecyclerView, ListenerClickItemPath, ListenerAsyncTaskDeleteFile,ListenerAsyncTaskRenameFile
{
    /**
     * Source and target of the latest rename, set just before AsyncTaskRenameFile starts and read
     * again in finishRenameFile to update the row and the database.
     */
    private String filePathFrom = "";
    private String filePathTo = "";
    /**
     * Rows shown by the adapter and indexed by every position the click and task callbacks
     * receive. Its contents are replaced in place, so it stays the same list object that each
     * adapter was built over.
     */
    private List<FileMedia> listFile = new ArrayList<>();

    private RecyclerView recyclerView = null;
    private View viewLoading;
    private RecyclerView recyclerViewPath;
    private AdapterRecycFolder adapter = null;

    /**
     * Breadcrumb trail. Index 0 is always the "Root" item, which has no path, so a size of 1 means
     * the view is at the root list.
     */
    private List<ItemPath> listPath = new ArrayList<>();
    private AdapterRecycPathFolder adapterPath = null;

    /**
     * Static so that drawerOpen and drawerClose can reach them. They stay null until
     * onCreateOptionsMenu has run.
     */
    public static MenuItem itemSort;
    public static MenuItem itemSearch;
    public static MenuItem itemList;


    /**
     * Guard for ClickItem. It is false for 500 ms after a click below the root, and clicks during
     * that time are ignored.
     */
    private boolean click = true;
    Timer timer;

    /**
     * The timer runs as a daemon thread, so it does not keep the process alive. Its one job is to
     * run SleepTask.
     */
    public FragmentFolder()
    {
        // Required empty public constructor
        timer = new Timer("timer", true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs before onCreateView, so the root row and the "Root" crumb already exist when the
        // adapters are built over these lists.
        createPathRoot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling the timer drops any SleepTask that has not run yet, so no message reaches
        // handlerSleep after the fragment is destroyed.
        timer.cancel();
    }

    /**
     * Puts the view into its root state: a breadcrumb holding only "Root", and a single folder row
     * for the external storage directory. It only appends, so callers other than onCreate must
     * clear both lists first, as ClickItemPath does.
     */
    private void createPathRoot()
    {
        ItemPath itemPathRoot = new ItemPath();
        itemPathRoot.setTitle("Root");
        listPath.add(itemPathRoot);

        String pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

        FileMedia fileMedia = new FileMedia();
        fileMedia.setName("Sdcard");
        fileMedia.setPath(pathSdcard);
        fileMedia.setFolder(true);
        fileMedia.setVideo(false);
        // For a folder, size holds the count of children rather than bytes.
        // showDialogDetailDirectory prints it as "N item".
        fileMedia.setSize(FileConnection.CountChildOfFolder(pathSdcard));
        listFile.add(fileMedia);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_Folder);
        viewLoading = view.findViewById(R.id.layoutLoading_Folder);
        // recyclerView must be assigned first, because setupLayoutRecyclerview sets its layout
        // manager and adapter.
        setupLayoutRecyclerview();


        recyclerViewPath = view.findViewById(R.id.recyclerViewPath_Folder);
        adapterPath = new AdapterRecycPathFolder(getContext(), listPath);
        adapterPath.setListenerClickItemPath(this);
        // The breadcrumb scrolls sideways. addItemPath scrolls it to the newest crumb each time
        // one is added.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPath.setLayoutManager(linearLayoutManager);
        recyclerViewPath.setAdapter(adapterPath);


        // The list is shown at once because the root row was built in onCreate, so no load is
        // pending when the view is first created.
        recyclerView.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        return view;
    }

    /**
     * ModeLayout.Linear means a linear list, and any other value means a grid. A new adapter over
     * the same listFile is created each time, so switching mode keeps the current content.
     */
    private void setupLayoutRecyclerview()
    {
        int modeLayout = mSharePreferences.getModeLayout(getContext());
        if (modeLayout == ModeLayout.Linear)
        {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycFolder(getContext(), listFile, ModeLayout.Linear);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            // Util.getColums decides the column count for the grid. setHasFixedSize is applied
            // only in this branch.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Util.getColums(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AdapterRecycFolder(getContext(), listFile, ModeLayout.Grid);
            adapter.setListenerItemClickRecyclerView(this);
            adapter.setListenerClickImage(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The toggle item shows the mode a tap will switch to, not the current mode. When the
        // saved mode is Linear, the item reads "Grid".
        getActivity().getMenuInflater().inflate(R.menu.menu_main_flv, menu);
        MenuItem item = menu.findItem(R.id.item_Linear_Video);
        if (mSharePreferences.getModeLayout(getContext()) == ModeLayout.Linear)
        {
            item.setTitle("Grid");
            item.setIcon(R.drawable.ic_action_view_as_grid);
        }
        else
        {
            item.setTitle("List");
            item.setIcon(R.drawable.ic_action_view_as_list);
        }
        // Keeps references to the menu items so the static drawer methods can hide and show them.
        itemList = menu.findItem(R.id.item_Linear_Video);
        itemSearch = menu.findItem(R.id.item_Seach_Video);
        itemSort = menu.findItem(R.id.item_Sort_Video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Starting search and toggling the layout report the event as handled. The sort entry
        // opens its dialog and then returns whatever the superclass reports.
        boolean handled = true;
        switch (item.getItemId())
        {
            case R.id.item_Seach_Video:
                Intent intent = new Intent(getActivity(), SearchActivity_flv.class);
                getActivity().startActivity(intent);
                break;
            case R.id.item_Sort_Video:
                showDialogBySort();
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.item_Linear_Video:
            {

                // Saves the opposite of the stored mode and then rebuilds the adapter, because
                // setupLayoutRecyclerview reads the preference. The title and icon then offer the
                // mode just left. For example, Linear becomes Grid and the item reads "List".
                int mode = mSharePreferences.getModeLayout(getContext());

                if (mode == ModeLayout.Linear)
                {
                    item.setTitle("List");
                    item.setIcon(R.drawable.ic_action_view_as_list);
                    mSharePreferences.setModeLayout(getContext(), ModeLayout.Grid);
                    setupLayoutRecyclerview();
                }
                else
                {
                    item.setTitle("Grid");
                    item.setIcon(R.drawable.ic_action_view_as_grid);
                    mSharePreferences.setModeLayout(getContext(), ModeLayout.Linear);
                    setupLayoutRecyclerview();
                }
            }
            break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void showDialogBySort()
    {
        AlertDialog.Builder alertDialogBySort = new AlertDialog.Builder(getContext());
        alertDialogBySort.setTitle("By Sort");

        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        // The order of these labels must match the indices 0 to 3 used by getPositionItemChecked
        // and by the switch in onClick.
        final CharSequence[] items = {" By Name ", " By Date ", " By Kind ", " By Size "};

        //Reads the currently checked item
        int positionItemChecked = getPositionItemChecked();

        // Picking a radio item saves the sort key straight away, but listFile is resorted only
        // when one of the two buttons is pressed.
        alertDialogBySort.setSingleChoiceItems(items, positionItemChecked, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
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

        // Each button saves the direction, re-sorts listFile through FileConnection.Sort and
        // redraws the whole list.
        alertDialogBySort.setPositiveButton("ASCENDING", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                mSharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_ASC);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });

        alertDialogBySort.setNegativeButton("DESCENDING", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                mSharePreferences.setModeDesOrAsc(getContext(), Mode_DesOrAsc.MODE_DES);
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
        });
        alertDialogBySort.show();
    }

    /**
     * Maps the saved sort key to its radio index. A key that matches none of the four modes leaves
     * the index at 0, so "By Name" is preselected.
     */
    private int getPositionItemChecked()
    {
        int position = 0;
        String modeSort = mSharePreferences.getModeBySort(getContext());

        if (modeSort.equals(ModeSort.MODE_BY_NAME))
        {
            position = 0;
        }
        if (modeSort.equals(ModeSort.MODE_BY_DATE))
        {
            position = 1;
        }
        if (modeSort.equals(ModeSort.MODE_BY_KIND))
        {
            position = 2;
        }
        if (modeSort.equals(ModeSort.MODE_BY_SIZE))
        {
            position = 3;
        }
        return position;
    }

    /**
     * Swaps the list for the loading view while a folder loads. The null check lets this run
     * harmlessly when onCreateView has not yet assigned the views.
     */
    @Override
    public void startAsyncTaskGetData()
    {
        if (recyclerView != null && viewLoading != null)
        {
            recyclerView.setVisibility(View.GONE);
            viewLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the folder-loading task finishes with the list of files of the folder
     *
     * @param mListFile the loaded files and folders
     */
    @Override
    public void FinishAsyncTaskGetData(List<FileMedia> mListFile)
    {

        // Cleared and refilled rather than reassigned, so the list given to the adapters stays the
        // one holding the data.
        listFile.clear();
        for (int i = 0; i < mListFile.size(); i++)
        {
            FileMedia fileMedia = mListFile.get(i);
            if(fileMedia.isVideo())
            {
                // Each video's duration is read here through HandleFile.getDuration, once per
                // video row, while the results are copied in.
                fileMedia.setDuration(HandleFile.getDuration(getContext(), fileMedia.getPath())); //update duration
            }
            listFile.add(fileMedia);
        }

        // Sorting happens before the favourite pass, which marks rows by their index in the sorted
        // list.
        FileConnection.Sort(listFile, getContext());

        //Receives a list of notes favorite from data sqlite
        List<String> listFav = HandleDataSqlite.getListFavorite(getContext());
        //Check if each video exists in the list favorite
        for (int i = 0; i < listFile.size(); i++)
        {
            FileMedia fileMedia = listFile.get(i);
            if ( fileMedia.isVideo() )
            {
                for (int j = 0; j < listFav.size(); j++)
                {
                    String path = listFav.get(j);
                    if (path.equals(fileMedia.getPath()))
                    {
                        listFile.get(i).setIsFavorite(true);
                    }
                }
            }
        }


        recyclerView.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        // The adapter is checked for null because it is created only in onCreateView.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    //Clicked Image More
    @Override
    public void ClickMore(ImageView imvMore, final int position)
    {
        // The popup depends on the row type: videos get delete, rename, share and detail, and
        // folders get delete, rename and detail. The two checks are separate, so a row flagged as
        // neither gets no popup.
        final FileMedia fileMedia = listFile.get(position);
        if (fileMedia.isVideo())
        {
            PopupMenu popup = new PopupMenu(getContext(), imvMore);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_popup_video, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    int itemId = item.getItemId();
                    switch (itemId)
                    {
                        case R.id.itempopup_delete:
                            // The position captured when the popup opened goes through the task
                            // and back to finishAsyncDeleteFile, which uses it to find the row.
                            showDialogDeleteFile(fileMedia, position);
                            break;
                        case R.id.itempopup_rename:
                            // The first call shows no note. The note form is used only when a
                            // rejected name or a failed rename reopens the dialog.
                            showDialogRenameFile(fileMedia, false, "", position);
                            break;
                        case R.id.itempopup_share:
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
        if (fileMedia.isFolder())
        {
            PopupMenu popup = new PopupMenu(getContext(), imvMore);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_popup_folder, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    int itemId = item.getItemId();
                    switch (itemId)
                    {
                        case R.id.itempopup_delete_folder:
                          showDialogDeleteDirectory(fileMedia,position);
                            break;
                        case R.id.itempopup_rename_folder:
                          showDialogRenameDirectory(fileMedia,false,"",position);
                            break;
                        case R.id.itempopup_detail_folder:
                            showDialogDetailDirectory(fileMedia);
                            break;
                    }
                    return true;
                }
            });
            popup.show();
        }
    }


    /**
     * Asks for confirmation, then deletes through AsyncTaskDeleteFile using the file path. The
     * outcome comes back in finishAsyncDeleteFile with the same position.
     */
    private void showDialogDeleteFile(final FileMedia fileMedia, final int position)
    {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFile));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFile));
        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentFolder.this);
                async.execute(fileMedia.getPath());
            }
        });
        aler.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        aler.show();
    }

    private void showDialogRenameFile(final FileMedia fileMedia, boolean showNote, String noteText, final int position)
    {
        //Split the file name and the extension file
        int dot = fileMedia.getName().lastIndexOf('.');
        final String fileName = fileMedia.getName().substring(0, dot < 0 ? fileMedia.getName().length() : dot);
        // The name is split at its last dot. For example, "clip.mp4" gives fileName "clip" and
        // endFile ".mp4", and the user edits only "clip". A name without a dot has no endFile.
        final String endFile = fileMedia.getName().substring(fileName.length());

        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

        final EditText edtFileName = new EditText(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        edtFileName.setHint("File Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        // The box is prefilled with the base name only. setSelectAllOnFocus lets typing replace
        // the whole name at once.
        edtFileName.setText(fileName);
        edtFileName.setSelectAllOnFocus(true);
        ll.addView(edtFileName);


        // Set when the dialog is reopened after an empty name, a special character or a failed
        // rename. Each reopening builds a new dialog with the note placed under the box.
        if (showNote)
        {
            TextView tvNote = new TextView(getContext());
            tvNote.setGravity(Gravity.CENTER_HORIZONTAL);
            int colorText = getResources().getColor(R.color.colorNoteText);
            tvNote.setTextColor(colorText);
            tvNote.setText(noteText);
            ll.addView(tvNote);
        }
        alertDialogRenameFile.setView(ll);
        alertDialogRenameFile.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                //take name new file
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);
                // Submitting the name unchanged closes the dialog with no action.
                if ( !fileName.equals(newNameFile) )
                {
                    //if the file name is empty
                    if (newNameFile.equals(""))
                    {
                        String noteText = getContext().getString(R.string.noteText_1_DialogRename);
                        // Reopens the dialog showing the original base name again, not the
                        // rejected input, with a note explaining why the name was refused.
                        showDialogRenameFile(fileMedia, true, noteText, position);
                    }
                    else if (checkSpecChar)//If the file name contains special characters
                    {
                        String noteText = getContext().getString(R.string.noteText_2_DialogRename);
                        showDialogRenameFile(fileMedia, true, noteText, position);
                    }
                    else//rename file
                    {
                        //take path file root
                        String rootPath = fileMedia.getPath().replaceFirst(Pattern.quote(fileMedia.getName()) + "$", "");

                        //take filepath new
                        String filePathNew = rootPath + newNameFile + endFile;

                        // The old name is removed only at the end of the path, using a quoted
                        // regex, so the folder part is kept even if it contains the same text. For
                        // example, "/sdcard/Movies/clip.mp4" gives "/sdcard/Movies/", and the new
                        // name "trip" becomes "/sdcard/Movies/trip.mp4".
                        filePathFrom = fileMedia.getPath();
                        filePathTo = filePathNew;
                        AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                        async.setOnCompletionListener(FragmentFolder.this);
                        async.execute();
                    }
                }
            }
        });

        alertDialogRenameFile.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialogRenameFile.show();
    }


    private void showDialogDetail(FileMedia fileMedia)
    {
        // Size is measured from the file through HandleFile.getSizeFile. Duration is the value
        // stored on the row when its folder was loaded.
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));
        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50, 50, 50, 50);

        String content = "";
        content += "Name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        content += "Size : " + HandleFile.getSizeFile(fileMedia.getPath()) + "\n";
        content += "Duration : " + fileMedia.getDuration();
        // The dimension comes in pixels and is converted with Util.dpFromPx. The plain
        // TextView.setTextSize(float) then reads that number as scaled pixels.
        float size = Util.dpFromPx(getContext(), getContext().getResources().getDimension(R.dimen.textsize_Detail));
        tvDetail.setTextSize(size);
        tvDetail.setText(content);

        aler.setView(tvDetail);
        aler.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        aler.show();
    }

    /**
     * Folders are deleted through the same AsyncTaskDeleteFile path and callback as video files.
     */
    private void showDialogDeleteDirectory(final FileMedia fileMedia, final int position)
    {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_DeleteDir));
        aler.setMessage(getContext().getString(R.string.messageDialog_DeleteDir));
        aler.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                AsyncTaskDeleteFile async = new AsyncTaskDeleteFile(position);
                async.setListenerAsyncTaskDeleteFile(FragmentFolder.this);
                async.execute(fileMedia.getPath());
            }
        });
        aler.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        aler.show();
    }

    /**
     * Works like showDialogRenameFile, except that the whole folder name is editable because no
     * extension is split off. Its notes use the directory strings.
     */
    private void showDialogRenameDirectory(final FileMedia fileMedia, boolean showNote, String noteText, final int position)
    {

        AlertDialog.Builder alertDialogRenameFile = new AlertDialog.Builder(getContext());
        alertDialogRenameFile.setTitle(getContext().getString(R.string.titleDialog_ReameFile));

        final EditText edtFileName = new EditText(getContext());
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        edtFileName.setHint("Directiry Name");
        int color = getResources().getColor(R.color.colorSelver);
        edtFileName.setHintTextColor(color);
        edtFileName.setText(fileMedia.getName());
        edtFileName.setSelectAllOnFocus(true);
        ll.addView(edtFileName);


        if (showNote)
        {
            TextView tvNote = new TextView(getContext());
            tvNote.setGravity(Gravity.CENTER_HORIZONTAL);
            int colorText = getResources().getColor(R.color.colorNoteText);
            tvNote.setTextColor(colorText);
            tvNote.setText(noteText);
            ll.addView(tvNote);
        }
        alertDialogRenameFile.setView(ll);
        alertDialogRenameFile.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                //take name new file
                String newNameFile = edtFileName.getText().toString().trim();
                boolean checkSpecChar = HandleString.checkSpecialChar(newNameFile);
                // Submitting the name unchanged closes the dialog and does nothing.
                if ( !fileMedia.getName().equals(newNameFile) )
                {
                    //if the file name is empty
                    if (newNameFile.equals(""))
                    {
                        String noteText = getContext().getString(R.string.noteText_DialogRename_directory);
                        showDialogRenameDirectory(fileMedia, true, noteText, position);
                    }
                    else if (checkSpecChar)//If the file name contains special characters
                    {
                        String noteText = getContext().getString(R.string.noteText2_DialogRename_directory);
                        showDialogRenameDirectory(fileMedia, true, noteText, position);
                    }
                    else//rename file
                    {
                        //take path file root
                        String rootPath = fileMedia.getPath().replaceFirst(Pattern.quote(fileMedia.getName()) + "$", "");

                        //take filepath new
                        String filePathNew = rootPath + newNameFile ;

                        filePathFrom = fileMedia.getPath();
                        filePathTo = filePathNew;
                        AsyncTaskRenameFile async = new AsyncTaskRenameFile(filePathFrom, filePathTo, position);
                        async.setOnCompletionListener(FragmentFolder.this);
                        async.execute();
                    }
                }
            }
        });

        alertDialogRenameFile.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialogRenameFile.show();
    }

    private void showDialogDetailDirectory(FileMedia fileMedia)
    {
        AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
        aler.setTitle(getContext().getString(R.string.titleDialog_Detail));
        TextView tvDetail = new TextView(getContext());
        tvDetail.setPadding(50, 50, 50, 50);

        String content = "";
        content += "Name : " + fileMedia.getName() + "\n";
        content += "Path : " + fileMedia.getPath() + "\n";
        // Prints the stored child count, not a byte size.
        content += "Size : " + fileMedia.getSize() + " item\n";
        float size = Util.dpFromPx(getContext(), getContext().getResources().getDimension(R.dimen.textsize_Detail));
        tvDetail.setTextSize(size);
        tvDetail.setText(content);

        aler.setView(tvDetail);
        aler.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        aler.show();
    }


    //Clicked Image Favorite
    @Override
    public void ClickFavorite(final ImageView imvFav, int position)
    {
        // The favourite state is looked up in the database by path, not taken from the row's
        // isFavorite flag, to decide whether to remove or add.
        final FileMedia fileMedia = listFile.get(position);

        boolean checkFav = HandleDataSqlite.checkFavoriteExists(getContext(), fileMedia.getPath());
        if (checkFav)
        {
            AlertDialog.Builder aler = new AlertDialog.Builder(getContext());
            aler.setTitle(getContext().getString(R.string.titleDialog_DeleteFav));
            aler.setMessage(getContext().getString(R.string.messageDialog_DeleteFavorite));
            aler.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The icon and the item's isFavorite flag change only when the database change
                    // succeeds.
                    boolean successful = HandleDataSqlite.deleteFavorite(getContext(), fileMedia);
                    if (successful)
                    {
                        Toast.makeText(getContext(), R.string.str_Toast_DeleteFav_Success, Toast.LENGTH_SHORT).show();
                        //Update UI
                        imvFav.setImageResource(R.mipmap.ic_non_favorite);
                        fileMedia.setIsFavorite(false);
                    }
                }
            });
            aler.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            aler.show();
        }
        else
        {
            // Adding a favourite needs no confirmation. The icon and flag change only if the
            // database insert reports success.
            boolean successful = HandleDataSqlite.addFavorite(getContext(), fileMedia);
            if (successful)
            {
                Toast.makeText(getContext(), R.string.str_Toast_AddFav_Success, Toast.LENGTH_SHORT).show();
                //Update UI
                imvFav.setImageResource(R.mipmap.ic_favorite);
                fileMedia.setIsFavorite(true);
            }
        }
    }

    //Clicked Item RecyclerView
    @Override
    public void ClickItem(View view, int position)
    {
        // While the 500 ms guard is active, clicks are dropped entirely.
        if (click)
        {
            // At the root the list holds only the storage row at position 0. Opening it pushes a
            // crumb that has a path and starts loading. This branch does not start the 500 ms
            // guard.
            if (listPath.size() == 1)
            {
                if (position == 0)
                {
                    String pathSdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

                    ItemPath itemPathSdcard = new ItemPath();
                    itemPathSdcard.setPath(pathSdcard);
                    itemPathSdcard.setTitle("Sdcard");
                    listPath.add(itemPathSdcard);
                    adapterPath.notifyDataSetChanged();

                    AsyncTaskLoadFolder asyncTaskLoadFolder = new AsyncTaskLoadFolder();
                    asyncTaskLoadFolder.setListenerAsyncTask(FragmentFolder.this);
                    asyncTaskLoadFolder.execute(pathSdcard);
                }
            }
            else
            {
                // Below the root, a folder row starts a load and pushes a crumb. A video row opens
                // the player with its path in the "FilePath" extra.
                FileMedia fileMedia = listFile.get(position);
                if (fileMedia.isFolder())
                {
                    AsyncTaskLoadFolder asyncTaskLoadFolder = new AsyncTaskLoadFolder();
                    asyncTaskLoadFolder.setListenerAsyncTask(FragmentFolder.this);
                    asyncTaskLoadFolder.execute(fileMedia.getPath());

                    addItemPath(fileMedia.getName(), fileMedia.getPath());
                }
                if (fileMedia.isVideo())
                {
                    Intent intent = new Intent(getActivity(), PlayVideoActivity_flv.class);
                    intent.putExtra("FilePath", fileMedia.getPath());
                    getActivity().startActivity(intent);
                }
                // Starts the guard. SleepTask fires once after 500 ms and reopens clicks through
                // handlerSleep.
                click = false;
                timer.schedule(new SleepTask(), 500);
            }
        }
    }

    /**
     * Runs on the timer's thread, so it only posts a message and leaves the write to click to
     * handlerSleep.
     */
    class SleepTask extends TimerTask
    {

        @Override
        public void run()
        {
            handlerSleep.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that created the fragment, so
     * click is reset on that thread.
     */
    Handler handlerSleep = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            click = true;
        }
    };

    //Clicked Item In Recyclerview Path
    @Override
    public void ClickItemPath(View viewItem, int position)
    {
        // Crumb 0 rebuilds the root state synchronously with no load. Any other crumb reloads its
        // folder and drops every crumb after it. For example, with Root > Sdcard > Movies > Clips,
        // tapping Sdcard (1) removes Clips and then Movies.
        ItemPath itemPath = listPath.get(position);

        if (position == 0)
        {
            // Both lists must be emptied first, because createPathRoot only appends.
            listFile.clear();
            listPath.clear();
            createPathRoot();//Init Argument
            adapter.notifyDataSetChanged();
            adapterPath.notifyDataSetChanged();
        }
        else
        {
            AsyncTaskLoadFolder asyncTaskLoadFolder = new AsyncTaskLoadFolder();
            asyncTaskLoadFolder.setListenerAsyncTask(FragmentFolder.this);
            asyncTaskLoadFolder.execute(itemPath.getPath());
            removeItemPath(position);
        }
    }

    /**
     * Appends a crumb and scrolls the breadcrumb to it, so the current folder is always visible.
     */
    private void addItemPath(String title, String path)
    {
        ItemPath itemPath = new ItemPath();
        itemPath.setTitle(title);
        itemPath.setPath(path);
        listPath.add(itemPath);

        adapterPath.notifyDataSetChanged();
        recyclerViewPath.scrollToPosition(listPath.size() - 1);
    }

    private void removeItemPath(int position)
    {
        // Removes from the end toward position, so the indices still to be removed stay valid.
        // Crumbs at position and earlier are kept.
        int posiMax = listPath.size() - 1;
        for (int i = posiMax; i > position; i--)
        {
            listPath.remove(i);
        }
        adapterPath.notifyDataSetChanged();
    }

    /**
     * Called with the position saved when the delete dialog opened. On success, a video's
     * favourite and recent entries are removed too, then the row is dropped and animated out. On
     * failure, nothing changes and no message is shown.
     */
    @Override
    public void finishAsyncDeleteFile(boolean deleteSuccessful,int position)
    {
        FileMedia fileMedia = listFile.get(position);
        if (deleteSuccessful)
        {
            if(fileMedia.isVideo())
            {
                HandleDataSqlite.deleteFavorite(getContext(),fileMedia);
                HandleDataSqlite.deleteRecent(getContext(),fileMedia);
            }
            Toast.makeText(getContext(), R.string.str_Toast_deleteFileSuccess, Toast.LENGTH_SHORT).show();
            listFile.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void finishRenameFile(boolean successful, int position)
    {
        FileMedia fileMedia = listFile.get(position);

        // On failure the matching rename dialog reopens with a note. Videos get the file dialog
        // and every other row gets the directory dialog.
        if (!successful)//no succesful
        {
            //show diaog and note no successful
            if(fileMedia.isVideo())
            {
                String noteText = getContext().getString(R.string.noteText_3_DialogRemane);
                showDialogRenameFile(fileMedia, true, noteText, position);
            }
            else
            {
                String noteText = "Directory Name Was Exists";
                showDialogRenameDirectory(fileMedia, true, noteText, position);
            }
        }
        else// successful
        {
            //File object for the new path
            File file = new File(filePathTo);

            //set path and name file
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());

            if(fileMedia.isVideo())
            {
                //update data sqlite
                if (fileMedia.isFavorite())//if it is favorite
                    HandleDataSqlite.updateFavorite(getContext(), filePathFrom, filePathTo);
                if (HandleDataSqlite.checkRecentExists(getContext(),filePathFrom))//update if it has played
                    HandleDataSqlite.updateRecent(getContext(), filePathFrom, filePathTo);
            }

            //Update the renamed item in the list
            listFile.set(position, fileMedia);

            //update UI
            if (mSharePreferences.getModeBySort(getContext()).equals(ModeSort.MODE_BY_NAME))
            {
                FileConnection.Sort(listFile, getContext());
                adapter.notifyDataSetChanged();
            }
            else
            {
                adapter.notifyItemChanged(position);
            }
        }
    }


    /**
     * Hides the three menu items, for example while a navigation drawer is open. It depends on the
     * static items that onCreateOptionsMenu assigns.
     */
    public static void drawerOpen()
    {
        itemSort.setVisible(false);
        itemSearch.setVisible(false);
        itemList.setVisible(false);
    }

    /**
     * Shows the three menu items again. It relies on the same static fields being assigned by
     * onCreateOptionsMenu.
     */
    public static void drawerClose()
    {
        itemSort.setVisible(true);
        itemSearch.setVisible(true);
        itemList.setVisible(true);
    }
}
