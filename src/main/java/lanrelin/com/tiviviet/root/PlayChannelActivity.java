package lanrelin.com.tiviviet.root;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.PagerTabAdapter;
import lanrelin.com.tiviviet.fragment.HomeChannelFragment;
import lanrelin.com.tiviviet.object.SubMenuItem;
import lanrelin.com.tiviviet.object.Tivi;
import lanrelin.com.tiviviet.object.TiviChannel;

/**
 * Plays the channel of the "Channel" extra, with the category tabs of the "Tivi" extra below it,
 * opened on the tab of the "title" extra. A tap in those tabs reaches handler, which plays that
 * channel here.
 */
public class PlayChannelActivity extends AppCompatActivity {
    public static Handler handler;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_channel);

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                playChannel((TiviChannel) msg.getData().getSerializable("Channel"));
            }
        };

        Tivi tivi = (Tivi) getIntent().getSerializableExtra("Tivi");
        PagerTabAdapter adapter = new PagerTabAdapter(getSupportFragmentManager(), this, tivi, true);
        ViewPager viewPager = findViewById(R.id.viewPager);
        HomeChannelFragment.setupTabs(adapter, viewPager, findViewById(R.id.tabLayout));
        // Tab i shows sub-item i + 1 of the first menu group, as in PagerTabAdapter.
        ArrayList<SubMenuItem> lstCategory = Application.lstLeftMenu.get(0).getLstSubItem();
        String title = getIntent().getStringExtra("title");
        for (int i = 1; i < lstCategory.size(); i++) {
            if (lstCategory.get(i).getTitle().equals(title)) {
                viewPager.setCurrentItem(i - 1);
            }
        }

        playChannel((TiviChannel) getIntent().getSerializableExtra("Channel"));
    }

    void playChannel(TiviChannel channel) {
        videoView.setVideoPath(channel.getLink());
        videoView.requestFocus();
        videoView.start();
    }
}
