/*
 * Runs the main screen: a drawer holding the expandable menu from Application.lstLeftMenu, a frame
 * where channel fragments are swapped, and a banner ad. onCreate first calls initData, which
 * builds a Tivi and may start its fetch. It then calls initLayout, which needs the menu list that
 * initData has just read. When the fetch ends, onLoadDataCompleteListener hides the loading view
 * and shows either the home fragment or an empty message. Clicks on menu rows go through
 * onChildClick to displayView, and the search action hands the full channel list to
 * SearchActivity_tv.
 */
package lanrelin.com.tiviviet.root;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.MenuAdapter;
import lanrelin.com.tiviviet.fragment.ChannelFragment;
import lanrelin.com.tiviviet.fragment.HomeChannelFragment;
import lanrelin.com.tiviviet.fragment.palyerFLV.FragmentDrawer;
import lanrelin.com.tiviviet.object.LeftMenuItem;
import lanrelin.com.tiviviet.object.Tivi;

public class MainActivity_tv extends AppCompatActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, Tivi.OnLoadDataCompleteListener {
    ArrayList<LeftMenuItem> lstMenuItem;
    ActionBarDrawerToggle toggleButton;

    ExpandableListView exlMenuItem;

    DrawerLayout drawerLayout;

    FrameLayout frameLayout;


    MenuAdapter adapter;

    String titleActionBar;

    ActionBar actionBar;


    boolean HIDE_MENU = false;

    Tivi tivi;

    AdView mAdView;
    public static int countAds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initData, which looks up the loading view.
        setContentView(R.layout.activity_main_tv);


        initData();
        initLayout();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // The banner becomes visible only after an ad loads and is removed from the layout when
        // loading fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The channels live in this activity's Tivi, so the next instance has to fetch them again.
        Application.IsLoadedData = false;
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle is built in initLayout during onCreate; syncing it here makes its icon match
        // the drawer's actual open state after a restore.
        toggleButton.syncState();
    }

    void initData() {
        lstMenuItem = Application.lstLeftMenu;
        // Each activity gets a fresh, empty Tivi. If a fetch was already started by another
        // instance, this one stays empty: the loading view stays hidden and no fragment appears
        // until a menu row is clicked.
        tivi = new Tivi();
        tivi.setOnLoadDataListener(this);
        // Only one activity at a time starts the fetch; onDestroy lets the next instance fetch
        // into its own Tivi.
        if (!Application.IsLoadedData) {
            findViewById(R.id.Loading).setVisibility(View.VISIBLE);
            tivi.getData();
            Application.IsLoadedData = true;
        }
    }

    void initLayout() {
        exlMenuItem = findViewById(R.id.exlLeftMenu);
        exlMenuItem.setOnChildClickListener(this);
        exlMenuItem.setOnGroupClickListener(this);
        exlMenuItem.setGroupIndicator(null);

        frameLayout = findViewById(R.id.frameLayout);
        drawerLayout = findViewById(R.id.drawerlayout);


        // use a toolbar as the action bar
        Toolbar toolbar = findViewById(R.id.toolbar_main_tv);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_app));

        // Starts with the first row's title, the same title that displayView(0, 0) sets after a
        // successful load.
        titleActionBar = lstMenuItem.get(0).getLstSubItem().get(0).getTitle();
        actionBar.setTitle(titleActionBar);


        adapter = new MenuAdapter(getApplicationContext(), R.layout.row_left_submenu_item, R.layout.row_left_menu_item, lstMenuItem);
        exlMenuItem.setAdapter(adapter);
        // Both groups start expanded, matching LeftMenuItem's isOpen default of true.
        exlMenuItem.expandGroup(0);
        exlMenuItem.expandGroup(1);

        // While the drawer is open the toolbar shows the app name. On close it shows
        // titleActionBar, which is how a title chosen in displayView reaches the toolbar.
        toggleButton = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_title, R.string.drawer_title) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // show the app name while the drawer is open
                actionBar.setTitle(getResources().getString(R.string.app_name));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                actionBar.setTitle(titleActionBar);
            }
        };
        drawerLayout.setDrawerListener(toggleButton);
    }


    /**
     * Group 0 opens a fragment and names the toolbar after it: child 0 is the home page, and the
     * others open the channel list named by their title. Group 1's rows (rate, feedback, share,
     * more apps) start the video player drawer's actions, which list feedback before rating.
     */
    public void displayView(int groupPosition, int childPosition) {
        Fragment fragment = null;
        if (groupPosition == 0) {
            String title = lstMenuItem.get(groupPosition).getLstSubItem().get(childPosition).getTitle();
            titleActionBar = title;
            if (childPosition == 0) {
                fragment = HomeChannelFragment.newInstance(tivi, title);
            } else {
                fragment = ChannelFragment.newInstance(tivi, title, false);
            }
        } else if (groupPosition == 1) {
            // For example, child 0, the rating row, passes mode 1, and child 1, feedback, passes
            // mode 0; children 2 and 3 pass through unchanged. A childPosition above 3 would
            // throw.
            FragmentDrawer.setupMode(this, new int[]{1, 0, 2, 3}[childPosition]);
        }

        // The drawer is closed before the null check, so group 1 rows, which build no fragment,
        // still close it.
        drawerLayout.closeDrawer(exlMenuItem);
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace drops whatever fragment was in the frame, so only one channel view is shown at a
        // time.
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout, fragment).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_tv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // let the drawer toggle handle the home button first
        if (toggleButton.onOptionsItemSelected(item)) {
            return true;

        }
        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity_tv.class);
            // ArrayList and TiviChannel are both Serializable, so the whole list travels as one
            // extra; until the fetch finishes, the list is empty.
            intent.putExtra("ListTotalChannel", tivi.getListTotal());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LeftMenuItem parentObj = lstMenuItem.get(groupPosition);
        // Flips isOpen together with the expansion so the two stay in step; returning true stops
        // the list from also toggling the group by itself.
        parentObj.setIsOpen(!parentObj.isOpen());
        if (!exlMenuItem.isGroupExpanded(groupPosition)) {
            exlMenuItem.expandGroup(groupPosition);
        } else {
            exlMenuItem.collapseGroup(groupPosition);
        }
        return true;

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        exlMenuItem.setSelectedChild(groupPosition, childPosition, true);
        displayView(groupPosition, childPosition);

        return false;
    }

    @Override
    public void onLoadDataCompleteListener(boolean isComplete) {
        // The loading view is hidden on both outcomes; on failure the empty text takes its place
        // and no fragment is shown.
        findViewById(R.id.Loading).setVisibility(View.GONE);
        if (isComplete) {
            displayView(0, 0);
        } else {
            TextView tvEmpty = findViewById(R.id.tvEmpty);
            tvEmpty.setVisibility(View.VISIBLE);
        }

    }

}
