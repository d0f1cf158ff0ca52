/*
 * Drives the TV mode of the app as the launcher opens it. Before each test, the TV mode is stored,
 * StartActivity runs, and MainActivity_tv is built from the intent it started. Loading's
 * visibility is read between create and the later lifecycle steps. Most tests wait until Loading
 * is GONE, then check the home tabs, drawer menu, channel taps, player, search and ad banner
 * against SAMPLE. The last test checks Tivi's grouping and its Java serialization apart from any
 * screen.
 */
package lanrelin.com.tiviviet;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import lanrelin.com.tiviviet.adapter.PagerTabAdapter;
import lanrelin.com.tiviviet.fragment.ChannelFragment;
import lanrelin.com.tiviviet.fragment.HomeChannelFragment;
import lanrelin.com.tiviviet.object.Tivi;
import lanrelin.com.tiviviet.object.TiviChannel;
import lanrelin.com.tiviviet.root.Application;
import lanrelin.com.tiviviet.root.MainActivity_tv;
import lanrelin.com.tiviviet.root.PlayChannelActivity;
import lanrelin.com.tiviviet.root.SearchActivity_tv;
import lanrelin.com.tiviviet.root.StartActivity;
import lanrelin.com.tiviviet.util.Mode_App;
import lanrelin.com.tiviviet.util.mSharePreferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV app as the launcher opens it, fed by the local Parse server's sample channels.
 */
public class TvTest extends AppTest {
    /**
     * Each row holds a tab title, with its leading space as shown, followed by that tab's channel
     * names, in tab order. There are fourteen channels in all, the total the search test expects
     * in the passed Tivi.
     */
    static final String[][] SAMPLE = {
            {" Phổ Biến", "VTV1", "VTV3", "HTV7"}, {" Thể Thao", "VTV6", "Thể Thao TV"},
            {" Phim Truyện", "Phim Việt", "HBO"}, {" Giải Trí Tổng Hợp", "Giải Trí TV", "Today TV"},
            {" Tin Tức", "ANTV", "VTC1"}, {" Khoa Giáo", "VTV2", "Discovery"}, {" Khác", "Hà Nội TV"}};

    MainActivity_tv activity;
    ActivityController<MainActivity_tv> controller;
    /**
     * Visibility of Loading right after create, before start and resume have run.
     */
    int loadingOnCreate;

    @Before
    public void startFromLauncher() {
        // Stored first, so the launcher runs with the TV mode already set.
        mSharePreferences.setModeApp(context, Mode_App.App_TV_Viet);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent intent = shadowOf(start).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity_tv.class, intent);
        // Only create runs here, so Loading can be read before start, postCreate, resume and
        // visible.
        activity = controller.create().get();
        loadingOnCreate = activity.findViewById(R.id.Loading).getVisibility();
        controller.start().postCreate(null).resume().visible();
    }

    void waitForLoad() throws Exception {
        // The lambda reads the activity field on each check, so it follows the new activity once
        // `reopenedTvAppLoadsTheChannelsAgain` replaces it.
        waitFor(() -> activity.findViewById(R.id.Loading).getVisibility() == View.GONE);
    }

    static String[] names(GridView grid) {
        String[] names = new String[grid.getAdapter().getCount()];
        // Names are given in adapter order, which tap positions in the tests rely on.
        for (int i = 0; i < names.length; i++) names[i] = ((TiviChannel) grid.getAdapter().getItem(i)).getName();
        return names;
    }

    /**
     * The channel names of a category, sorted: the server orders by category alone.
     */
    static String[] sortedNames(GridView grid) {
        String[] names = names(grid);
        Arrays.sort(names);
        return names;
    }

    static String[] tail(String[] row) {
        // Drops the tab title at index 0 and sorts the rest. For example, the sports row gives
        // {"Thể Thao TV", "VTV6"}, since 'T' sorts before 'V'.
        String[] rest = Arrays.copyOfRange(row, 1, row.length);
        Arrays.sort(rest);
        return rest;
    }

    /**
     * The grid of the tab the pager shows.
     */
    static GridView currentGrid(ViewPager pager) throws Exception {
        waitFor(() -> true);
        // Asks the adapter for the fragment at the current item. The cast expects every page to be
        // a ChannelFragment.
        ChannelFragment page = (ChannelFragment) ((PagerTabAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.grvNews);
    }

    @Test
    public void homePageShowsEachCategoryOfTheParseServer() throws Exception {
        // Loading was already visible after create, before any later lifecycle step.
        assertEquals(View.VISIBLE, loadingOnCreate);
        waitForLoad();
        View home = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            assertEquals(SAMPLE[i][0], title.getText().toString());
            // With smooth scroll off, the page changes at once, so the grid read next belongs to
            // tab i.
            pager.setCurrentItem(i, false);
            assertArrayEquals(tail(SAMPLE[i]), sortedNames(currentGrid(pager)));
        }
    }

    @Test
    public void reopenedTvAppLoadsTheChannelsAgain() throws Exception {
        waitForLoad();
        // The first activity goes through its whole teardown before a second one is built without
        // the launcher's intent.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(MainActivity_tv.class).setup().get();
        waitForLoad();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeChannelFragment);
    }

    @Test
    public void failedLoadShowsTheEmptyText() {
        // Calls the load callback directly with a failure, without waiting for a real load.
        activity.onLoadDataCompleteListener(false);
        assertEquals(View.GONE, activity.findViewById(R.id.Loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void drawerFoldsGroupsAndOpensACategory() throws Exception {
        waitForLoad();
        ExpandableListView menu = activity.findViewById(R.id.exlLeftMenu);
        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        // Group 0 starts expanded, so the first click collapses it. The shared
        // `Application.lstLeftMenu` entry tracks the same open state, and a second click expands
        // the group again.
        menu.performItemClick(null, 0, 0);
        assertFalse(menu.isGroupExpanded(0));
        assertFalse(Application.lstLeftMenu.get(0).isOpen());
        menu.performItemClick(null, 0, 0);
        assertTrue(menu.isGroupExpanded(0));

        drawer.openDrawer(GravityCompat.START, false);
        // Child positions are mapped to flat list positions, because children shift with the
        // groups above them. Child 2 of group 0 opens the sports category, as the SAMPLE[1] check
        // below shows.
        int childThemThao = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2));
        menu.performItemClick(null, childThemThao, 2);
        finishClosing(drawer);
        ChannelFragment page = (ChannelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertArrayEquals(tail(SAMPLE[1]), sortedNames(page.getView().findViewById(R.id.grvNews)));
        assertEquals("Kênh Thể Thao", ((Toolbar) activity.findViewById(R.id.toolbar_main_tv)).getTitle());

        drawer.openDrawer(GravityCompat.START, false);
        // Child 0 of group 0 brings back the home fragment and its title.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        finishClosing(drawer);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(home instanceof HomeChannelFragment);
        assertEquals("Trang chủ", ((Toolbar) activity.findViewById(R.id.toolbar_main_tv)).getTitle());

        // Each of the four children of group 1 starts an outside activity instead of changing the
        // fragment: a store page view, an intent wrapping a SENDTO mail intent in EXTRA_INTENT, a
        // SEND share and a more-apps link.
        Intent[] started = new Intent[4];
        for (int child = 0; child < 4; child++) {
            drawer.openDrawer(GravityCompat.START, false);
            menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), child);
            finishClosing(drawer);
            started[child] = shadowOf(activity).getNextStartedActivity();
        }
        // Reference equality: the home fragment instance is still the one in the frame.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) == home);
        assertEquals("Trang chủ", ((Toolbar) activity.findViewById(R.id.toolbar_main_tv)).getTitle());
        assertEquals("https://play.google.com/store/apps/details?id=lanrelin.com.tiviviet", started[0].getDataString());
        Intent mail = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The scheme-specific part of the mail data URI must equal the feedback address string.
        assertEquals(context.getString(R.string.str_mail_feedback), mail.getData().getSchemeSpecificPart());
        assertEquals(Intent.ACTION_SEND, started[2].getAction());
        assertTrue(started[2].getStringExtra(Intent.EXTRA_TEXT).endsWith("id=lanrelin.com.tiviviet"));
        assertEquals(context.getString(R.string.str_appUrl_MoreApp), started[3].getDataString());
    }

    /**
     * The click started closing the drawer; its animation ends at once here.
     */
    static void finishClosing(DrawerLayout drawer) {
        // The drawer must still count as open here, which shows the item click only began the
        // close.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        drawer.closeDrawer(GravityCompat.START, false);
        // Idling the main looper runs the work the click and close left queued, before the test
        // reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void channelTapPlaysItAndMarksItCurrent() throws Exception {
        waitForLoad();
        ViewPager pager = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout)
                .getView().findViewById(R.id.viewPager);
        GridView grid = currentGrid(pager);
        // Position 1 in adapter order of the first tab holds VTV3, as asserted below.
        grid.performItemClick(null, 1, 1);

        // The play screen is started for a result. Its return is faked as RESULT_CANCELED, after
        // which only the tapped cell gets the playing mask background.
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayChannelActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("VTV3", ((TiviChannel) play.getSerializableExtra("Channel")).getName());
        shadowOf(activity).receiveResult(play, Activity.RESULT_CANCELED, null);
        // Views built fresh from the adapter show the mark at position 1, and position 0 has no
        // background at all.
        ImageView logo = grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgLogo);
        assertEquals(R.drawable.ic_playing_mask, shadowOf(logo.getBackground()).getCreatedFromResId());
        ImageView other = grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgLogo);
        assertEquals(null, other.getBackground());
    }

    @Test
    public void playerPlaysTheLinkAndSwitchesThroughItsTabs() throws Exception {
        // Three channels, two of them in the sports category, go into a Tivi built by hand, so
        // this test needs no server.
        Tivi tivi = new Tivi();
        TiviChannel vtv1 = new TiviChannel("VTV1", "1", "http://localhost/vtv1", "", Tivi.KENH_PHO_BIEN, "1");
        TiviChannel vtv6 = new TiviChannel("VTV6", "4", "http://localhost/vtv6", "", Tivi.KENH_THE_THAO, "1");
        TiviChannel thethao = new TiviChannel("Thể Thao TV", "5", "http://localhost/thethao", "", Tivi.KENH_THE_THAO, "2");
        tivi.add(vtv1);
        tivi.add(vtv6);
        tivi.add(thethao);
        Intent intent = new Intent(context, PlayChannelActivity.class)
                .putExtra("title", Tivi.KENH_THE_THAO).putExtra("Channel", vtv6).putExtra("Tivi", tivi);
        PlayChannelActivity player = Robolectric.buildActivity(PlayChannelActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("http://localhost/vtv6", shadowOf(video).getVideoPath());

        ViewPager pager = player.findViewById(R.id.viewPager);
        // The intent's title is the sports category, and the pager opens at item 1, the sports tab
        // in SAMPLE order.
        assertEquals(1, pager.getCurrentItem());
        GridView grid = currentGrid(pager);
        // Position 1 of the sports grid is "Thể Thao TV". The tap changes the video path without
        // leaving the player and sets the shared `Application.CurrentChannel`.
        grid.performItemClick(null, 1, 1);
        waitFor(() -> true);
        assertEquals("http://localhost/thethao", shadowOf(video).getVideoPath());
        assertEquals("Thể Thao TV", Application.CurrentChannel.getName());
    }

    @Test
    public void searchListsMatchingChannelsAndPlaysOne() throws Exception {
        waitForLoad();
        // The search menu item starts SearchActivity_tv, which is then built from that intent.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchActivity_tv search = Robolectric.buildActivity(SearchActivity_tv.class, intent).setup().get();
        waitFor(() -> true);
        Toolbar toolbar = search.findViewById(R.id.toolbar_Search);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        GridView grid = search.findViewById(R.id.grvNews);

        // Submitting fires the query listener that filters the grid. "VTV" matches VTV1, VTV2,
        // VTV3 and VTV6 but not VTC1.
        searchView.setQuery("VTV", true);
        assertArrayEquals(new String[]{"VTV1", "VTV2", "VTV3", "VTV6"}, sortedNames(grid));
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(search).getNextStartedActivity();
        TiviChannel channel = (TiviChannel) play.getSerializableExtra("Channel");
        // The started intent carries the first grid channel, that channel's category as title, and
        // the full Tivi with all 14 sample channels.
        assertEquals(names(grid)[0], channel.getName());
        assertEquals(channel.getType(), play.getStringExtra("title"));
        assertEquals(14, ((Tivi) play.getSerializableExtra("Tivi")).getListTotal().size());

        searchView.setQuery("Hà Nội", true);
        grid.performItemClick(null, 0, 0);
        // "Hà Nội TV" is in the last sample row, so the other-category name becomes the title.
        assertEquals("Kênh Khác", shadowOf(search).getNextStartedActivity().getStringExtra("title"));

        searchView.setQuery("No such channel", true);
        // A query with no match leaves the adapter empty.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void adBannerEndsHidden() throws Exception {
        waitFor(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tiviSortsChannelsByCategoryAndKeepsThemThroughSerialization() throws Exception {
        Tivi tivi = new Tivi();
        tivi.add(new TiviChannel("A", "1", "", "", Tivi.KENH_TIN_TUC, "1"));
        // A category outside the known constants lands in the other-channels list, as B does here.
        tivi.add(new TiviChannel("B", "2", "", "", "Kênh Địa Phương", "1"));
        tivi.add(new TiviChannel("C", "3", "", "", Tivi.KENH_KHOA_GIAO, "1"));
        assertEquals(3, tivi.getListTotal().size());
        assertEquals("B", tivi.getListTypeChannel("Kênh Khác").get(0).getName());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A round trip through Java serialization. Each category list, including the `lstKenhKhac`
        // field read directly, comes back with its one channel, and an unused category stays
        // empty.
        new ObjectOutputStream(bytes).writeObject(tivi);
        Tivi copy = (Tivi) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(3, copy.getListTotal().size());
        assertEquals("A", copy.getListTypeChannel(Tivi.KENH_TIN_TUC).get(0).getName());
        assertEquals("B", copy.lstKenhKhac.get(0).getName());
        assertEquals("C", copy.getListTypeChannel(Tivi.KENH_KHOA_GIAO).get(0).getName());
        assertTrue(copy.getListTypeChannel(Tivi.KENH_PHO_BIEN).isEmpty());
    }
}
