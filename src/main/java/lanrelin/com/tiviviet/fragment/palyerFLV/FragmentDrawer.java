/*
 * Builds a navigation drawer with two groups in an ExpandableListView. Group 0 swaps one of four
 * content fragments into container_body, and group 1 starts feedback, rating, sharing or "more
 * app" intents through setupMode. The drawer data is built in onCreate, before onCreateView wraps
 * it in an adapter. The host activity must call setUp before any child is clicked, because the
 * click handler closes mDrawerLayout around containerView. On drawer open and close, the static
 * state of the four content fragments is updated for each one whose itemList is non-null. The
 * title chosen with a child is applied to the toolbar once the drawer has closed.
 */
package lanrelin.com.tiviviet.fragment.palyerFLV;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import lanrelin.com.tiviviet.Interface.ListenerNavigationDrawer;
import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.playerFLV.AdapterDrawer;
import lanrelin.com.tiviviet.object.playerFLV.Drawer;
import lanrelin.com.tiviviet.util.Util;

public class FragmentDrawer extends Fragment {
	private ExpandableListView listView;
	private AdapterDrawer adapterDrawer;
	/**
	 * The order of the groups gives groupPosition: index 0 is "My Video" and index 1 is "More".
	 */
	private List<Drawer> listDrawer = new ArrayList<>();
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View containerView;
	/**
	 * This starts as the application name and changes only when displayView picks a content
	 * fragment. onDrawerClosed then shows it.
	 */
	private String titleToolbar = "";
	private ListenerNavigationDrawer listenerNavigationDrawer;

	public FragmentDrawer() {
	}

	public void setListenerNavigationDrawer(ListenerNavigationDrawer listenerNavigationDrawer) {
		this.listenerNavigationDrawer = listenerNavigationDrawer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleToolbar = Util.getApplicationName(getContext());
		setupData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		listView = view.findViewById(R.id.expandableListView_Drawer);
		adapterDrawer = new AdapterDrawer(getContext(), listDrawer);
		listView.setAdapter(adapterDrawer);

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The close animates, so onDrawerClosed runs after displayView has already updated
				// titleToolbar, and the new title is shown.
				mDrawerLayout.closeDrawer(containerView);
				// Any other group position does nothing, but the click still counts as handled
				// because true is returned.
				if (groupPosition == 0)
					displayView(childPosition);
				if (groupPosition == 1)
					setupMode(getContext(), childPosition);


				return true;
			}
		});

		return view;
	}

	// Show content at menu drawer
	private void displayView(int position) {
		// Positions outside 0–3 leave fragment null, so no transaction is made.
		Fragment fragment = null;
		switch (position) {
			case 0:

				fragment = new FragmentVideo();
				titleToolbar = "Video";
				break;
			case 1:

				fragment = new FragmentFolder();
				titleToolbar = "Folder";
				break;
			case 2:
				fragment = new FragmentFavorites();
				titleToolbar = "Favorites";
				break;
			case 3:
				fragment = new FragmentRecent();
				titleToolbar = "Recent";
				break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Replace keeps a single content fragment in container_body at a time.
			fragmentTransaction.replace(R.id.container_body, fragment);
			fragmentTransaction.commit();

		}
	}

	/**
	 * Starts the "More" group's actions; MainActivity_tv's "Mở rộng" rows start them too.
	 */
	public static void setupMode(Context context, int position) {
		// Each position matches the order of the "More" children in setupData. Any other position
		// starts nothing.
		if (position == 0) {
			String email = context.getString(R.string.str_mail_feedback);
			// A mailto URI with ACTION_SENDTO limits the handlers to email apps, and the address
			// comes from a string resource.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", email, null));
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Util.getApplicationName(context));
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Best  application on CH Play");

			context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.str_sendmail_setting)));

		} else if (position == 1) {   // xử lý review app
			// This opens the store listing built from this app's own package name.
			String storeUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(storeUrl));
			context.startActivity(i);
		} else if (position == 2) { //Xử lý share app
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// This shares a plain-text store link for this package through any ACTION_SEND
			// handler.
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Please install our application at link: " + "https://play.google.com/store/apps/details?id=" +  context.getPackageName());
			sendIntent.setType("text/plain");
			context.startActivity(sendIntent);
		} else if (position == 3) {  //Xử lý More App
			// The target URL comes from a string resource, not from the package name.
			String storeUrl = context.getString(R.string.str_appUrl_MoreApp);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(storeUrl));
			context.startActivity(i);
		}
	}

	// Set data for drawer
	private void setupData() {
		// set data for Media
		Drawer drawerMV = new Drawer();

		// The child order must match the case numbers in displayView: Video 0, Folder 1, Favorite
		// 2, Recent 3.
		List<String> listChildMV = new ArrayList<>();
		listChildMV.add("Video");
		listChildMV.add("Folder");
		listChildMV.add("Favorite");
		listChildMV.add("Recent");

		// Icons are matched to children by index, so this list must stay the same length and order
		// as listChildMV.
		List<Integer> listImageMV = new ArrayList<>();
		listImageMV.add(R.mipmap.ic_menu_video);
		listImageMV.add(R.mipmap.ic_menu_folder);
		listImageMV.add(R.mipmap.ic_menu_favorite);
		listImageMV.add(R.mipmap.ic_menu_recents);

		drawerMV.setHeader("My Video");
		drawerMV.setListChild(listChildMV);
		drawerMV.setListImage(listImageMV);
		listDrawer.add(drawerMV);

		//Setup data cho menu thứ 2
		Drawer drawerMore = new Drawer();

		// The child order must match the position branches in setupMode: Feedback 0, rating 1,
		// Share 2, More app 3.
		List<String> listChildMore = new ArrayList<>();
		listChildMore.add("Feedback");
		listChildMore.add("Reting & Review");
		listChildMore.add("Share");
		listChildMore.add("More app");

		List<Integer> listImageMore = new ArrayList<>();
		listImageMore.add(R.mipmap.ic_feedback);
		listImageMore.add(R.mipmap.ic_rate);
		listImageMore.add(R.mipmap.ic_share);
		listImageMore.add(R.mipmap.more_app);

		drawerMore.setHeader("More");
		drawerMore.setListChild(listChildMore);
		drawerMore.setListImage(listImageMore);
		listDrawer.add(drawerMore);
	}

	/**
	 * Use lib: android.support.v7.widget.Toolbar;
	 *
	 * @param fragmentId   id fragment
	 * @param drawerLayout DrawerLayout
	 * @param toolbar      toobar
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
		// The drawer's container view is looked up in the activity by id. The click handler closes
		// this view, so it must exist before the first click.
		containerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		//set Toolbar
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				setOpenMenuFragment();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				toolbar.setTitle(titleToolbar);
				setCloseMenuFragment();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};

		//add listenter drawer
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// syncState is posted so it runs after the layout pass, and the toggle icon then matches
		// the drawer's restored open or closed state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

	}

	private void setOpenMenuFragment() {
		// Each fragment is told only when its static itemList is non-null, which skips content
		// fragments whose list has not been set.
		if (FragmentVideo.itemList != null)
			FragmentVideo.drawerOpen();

		if (FragmentRecent.itemList != null)
			FragmentRecent.drawerOpen();

		if (FragmentFolder.itemList != null)
			FragmentFolder.drawerOpen();

		if (FragmentFavorites.itemList != null)
			FragmentFavorites.drawerOpen();
	}

	private void setCloseMenuFragment() {
		if (FragmentVideo.itemList != null)
			FragmentVideo.drawerClose();

		if (FragmentRecent.itemList != null)
			FragmentRecent.drawerClose();

		if (FragmentFolder.itemList != null)
			FragmentFolder.drawerClose();

		if (FragmentFavorites.itemList != null)
			FragmentFavorites.drawerClose();
	}
}
