package lanrelin.com.tiviviet;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import lanrelin.com.tiviviet.adapter.PagerTabAdapter;
import lanrelin.com.tiviviet.fragment.ChannelFragment;
import lanrelin.com.tiviviet.fragment.HomeChannelFragment;
import lanrelin.com.tiviviet.root.MainActivity_tv;
import lanrelin.com.tiviviet.root.StartActivity;
import lanrelin.com.tiviviet.util.Mode_App;
import lanrelin.com.tiviviet.util.mSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TvTest extends AppTest {
    MainActivity_tv activity;

    @Before
    public void startFromLauncher() throws Exception {
        mSharePreferences.setModeApp(context, Mode_App.App_TV_Viet);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent intent = shadowOf(start).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity_tv.class, intent).setup().get();
    }

    @Test
    public void homePageShowsEachCategoryFromTheParseServer() throws Exception {
        System.out.println("EMPTY " + activity.findViewById(R.id.tvEmpty).getVisibility()); for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) if (l.tag.equals("SON") || l.tag.contains("Parse")) System.out.println("LOG " + l.tag + " " + l.msg);
        waitFor(() -> activity.findViewById(R.id.Loading).getVisibility() == View.GONE);
        HomeChannelFragment home = (HomeChannelFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        assertEquals(7, tabs.getTabCount());
        String[][] expected = {{" Phổ Biến", "VTV1", "VTV3", "HTV7"}};
        for (int i = 0; i < 7; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            System.out.println("TAB " + title.getText());
            pager.setCurrentItem(i, false);
            waitFor(() -> true);
            ChannelFragment page = (ChannelFragment) ((PagerTabAdapter) pager.getAdapter()).instantiateItem(pager, i);
            GridView grid = page.getView().findViewById(R.id.grvNews);
            StringBuilder names = new StringBuilder();
            for (int j = 0; j < grid.getAdapter().getCount(); j++) names.append(grid.getAdapter().getItem(j)).append(',');
            System.out.println("  " + grid.getAdapter().getCount());
        }
    }
}
