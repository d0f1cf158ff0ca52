package lanrelin.com.tiviviet.root.playerFLV;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.fragment.palyerFLV.FragmentDrawer;
import lanrelin.com.tiviviet.fragment.palyerFLV.FragmentVideo;

/**
 * The video player's main screen: a toolbar, the drawer of FragmentDrawer, and the list fragment
 * it picks in container_body, starting on the Video list.
 */
public class MainActivity_flv extends AppCompatActivity {
    /**
     * Static so the list fragments can hide it while their selection bar is shown.
     */
    public static ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_flv);

        Toolbar toolbar = findViewById(R.id.toolbar_flv);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Video");

        FragmentDrawer fragmentDrawer = (FragmentDrawer) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        fragmentDrawer.setUp(R.id.fragment_navigation_drawer,
                findViewById(R.id.drawer_layout_flv), toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, new FragmentVideo()).commit();
        }
    }
}
