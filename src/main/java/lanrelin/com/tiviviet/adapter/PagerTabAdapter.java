package lanrelin.com.tiviviet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.fragment.ChannelFragment;
import lanrelin.com.tiviviet.object.Tivi;
import lanrelin.com.tiviviet.root.Application;

/**
 * Supplies a fixed set of seven channel pages for a ViewPager. Each page is a ChannelFragment
 * built from the shared tivi object, a title and the isPlayVideo flag. Page titles and tab labels
 * come from the sub-items of the first entry in Application.lstLeftMenu, shifted by one.
 */
public class PagerTabAdapter extends FragmentStatePagerAdapter
{
    Context context;
    Tivi tivi;
    /**
     * The page count is fixed here and does not depend on the menu data, so the first menu entry
     * needs at least eight sub-items (indexes 1 to 7).
     */
    private final int NUM_ITEM = 7;
    boolean isPlayVideo;

    public PagerTabAdapter(FragmentManager fm, Context context, Tivi tivi, boolean isPlayVideo)
    {
        super(fm);
        this.context = context;
        this.tivi = tivi;
        this.isPlayVideo = isPlayVideo;
    }

    @Override
    public int getCount()
    {
        return NUM_ITEM;
    }

    @Override
    public Fragment getItem(int i)
    {
        // Page i uses sub-item i + 1, so sub-item 0 is never shown as a page; for example, page 0
        // takes the title of sub-item 1.
        String title = Application.lstLeftMenu.get(0).getLstSubItem().get(i + 1).getTitle();
        return ChannelFragment.newInstance(tivi, title, isPlayVideo);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = Application.lstLeftMenu.get(0).getLstSubItem().get(position + 1).getTitle();
        // String.replace removes every occurrence of the word and does not trim, so a title such
        // as "Kênh X" becomes " X" with a leading space.
        title = title.replace("Kênh", "");

        return title;
    }

    public View getTabView(int position)
    {
        // The tab layout is inflated with no parent, so the layout parameters on its root are not
        // applied; the caller is expected to install it as a custom tab view.
        View tab = LayoutInflater.from(context).inflate( R.layout.custom_tab, null);
        TextView tv = tab.findViewById(R.id.tab_title);
        tv.setText(getPageTitle(position));
        return tab;
    }
}
