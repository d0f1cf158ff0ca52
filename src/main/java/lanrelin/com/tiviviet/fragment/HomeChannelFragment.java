/*
 * Shows a Tivi's channel categories as swipeable tabs. newInstance packs the Tivi into the
 * fragment arguments, and onCreate unpacks it. onCreateView hands it to a PagerTabAdapter built on
 * the child fragment manager, and setupTabs wires that adapter's pages and custom tab views to a
 * ViewPager and TabLayout.
 */
package lanrelin.com.tiviviet.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.PagerTabAdapter;
import lanrelin.com.tiviviet.object.Tivi;

/**
 * The home page: one tab a channel category, each holding that category's grid.
 */
public class HomeChannelFragment extends Fragment {
    Tivi tivi;

    public static HomeChannelFragment newInstance(Tivi tivi, String title) {
        HomeChannelFragment fragment = new HomeChannelFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable in the arguments, so a fragment recreated by the system still
        // gets it back.
        args.putSerializable("Tivi", tivi);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment made with the bare constructor has
        // none, and getArguments() returns null.
        tivi = (Tivi) getArguments().getSerializable("Tivi");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_channel, container, false);
        // The child fragment manager is used because the pages live inside this fragment;
        // PlayChannelActivity passes true where this passes false.
        PagerTabAdapter adapter = new PagerTabAdapter(getChildFragmentManager(), getContext(), tivi, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        setupTabs(adapter, viewPager, tabLayout);
        return view;
    }

    /**
     * Also used by the player, whose tabs sit under its video.
     */
    public static void setupTabs(PagerTabAdapter adapter, ViewPager viewPager, TabLayout tabLayout) {
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Done after setupWithViewPager, because that call rebuilds the tabs from the adapter
            // and would drop custom views set before it.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }
}
