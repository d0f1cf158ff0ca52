/*
 * Shows one category's TV channels in a grid and reacts when a channel is tapped. newInstance
 * stores a Tivi, a category title and a play-mode flag as arguments, and onCreate reads them back
 * to get the category's channel list. The view is inflated once and reused, and each onCreateView
 * binds the adapter and scrolls to Application.CurrentChannel when it is in this category. A tap
 * stores the chosen channel in Application.CurrentChannel, then either opens PlayChannelActivity
 * or, inside the player, sends the channel to that activity's static handler.
 */
package lanrelin.com.tiviviet.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.ChannelAdapter;
import lanrelin.com.tiviviet.object.Tivi;
import lanrelin.com.tiviviet.object.TiviChannel;
import lanrelin.com.tiviviet.root.Application;
import lanrelin.com.tiviviet.root.PlayChannelActivity;

public class ChannelFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	ArrayList<TiviChannel> lstChannel;
	GridView grvNews;
	ChannelAdapter adapter;
	TextView tvEmpty;
	String strTitle;
	Tivi tivi;
	boolean isPlayVideo;
	/**
	 * The bundle keys "Tivi", "title" and "isPlayVideo" must match the ones onCreate reads back.
	 */
	public static ChannelFragment newInstance(Tivi tivi, String title,
			boolean isPlayVideo) {

		ChannelFragment channelFragment = new ChannelFragment();
		Bundle args = new Bundle();
		args.putSerializable("Tivi", tivi);
		args.putString("title", title);
		args.putBoolean("isPlayVideo", isPlayVideo);

		channelFragment.setArguments(args);
		return channelFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tivi = (Tivi) getArguments().getSerializable("Tivi");
		strTitle = getArguments().getString("title");
		isPlayVideo = getArguments().getBoolean("isPlayVideo");
		// The grid positions in initAdapter and onItemClick index into this list, so it has to be
		// filled before onCreateView runs.
		lstChannel = tivi.getListTypeChannel(strTitle);

	}

	/**
	 * The view is kept across onCreateView calls so it is inflated only once, but the adapter is
	 * bound again on each call.
	 */
	View convertView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (convertView == null)
			convertView = inflater.inflate(R.layout.fragment_channel,
					container, false);
		initData();
		initAdapter(convertView);
		return convertView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A new adapter makes the grid rebuild every row view under the new configuration.
		adapter = new ChannelAdapter(getActivity().getApplicationContext(),
				R.layout.row_channel, lstChannel);
		grvNews.setAdapter(adapter);
	}

	void initData() {
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	void initAdapter(View convertView) {
		adapter = new ChannelAdapter(getActivity().getApplicationContext(),
				R.layout.row_channel, lstChannel);
		grvNews = convertView.findViewById(R.id.grvNews);
		grvNews.setOnItemClickListener(this);
		tvEmpty = convertView.findViewById(R.id.tvEmpty);
		grvNews.setAdapter(adapter);
		// Scroll to the channel being watched if it belongs to this list
		TiviChannel currentchannel = Application.CurrentChannel;
		if (!currentchannel.getType().equals(strTitle))
			return;

		for (int i = 0; i < lstChannel.size(); i++) {
			if (lstChannel.get(i).getName().equals(currentchannel.getName())) {

				// The top offset is the grid's vertical spacing times the screen density, for
				// example 8 × 2.0 = 16 pixels.
				final int scale = (int) (grvNews.getVerticalSpacing() * getResources()
						.getDisplayMetrics().density);
				grvNews.smoothScrollToPositionFromTop(i, scale);
				break;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The global current channel is set before either branch, so both the player and the
		// adapter refresh see the new selection.
		Application.CurrentChannel = lstChannel.get(position);
		if (!isPlayVideo) {
			Intent intent = new Intent(getActivity(), PlayChannelActivity.class);
			intent.putExtra("title", strTitle);
			intent.putExtra("Channel", lstChannel.get(position));
			intent.putExtra("Tivi", tivi);
			startActivityForResult(intent, 1);
		} else {
			// The rows are redrawn so that they reflect the channel now stored in
			// Application.CurrentChannel.
			adapter.notifyDataSetChanged();
			Message message = new Message();
			Bundle b = new Bundle();
			b.putSerializable("Channel", lstChannel.get(position));
			message.setData(b);
			// The channel goes to PlayChannelActivity through its static handler, with no new
			// activity started.
			PlayChannelActivity.handler.sendMessage(message);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the code used to start PlayChannelActivity in onItemClick.
		if (requestCode == 1) {
			adapter.notifyDataSetChanged();
		}
	}
}
