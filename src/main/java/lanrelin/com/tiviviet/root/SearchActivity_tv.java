/*
 * Takes the full channel list from the launching intent and filters it by name into lstResult when
 * a query is submitted. The grid shows that list. A tapped result is saved as the current channel
 * and opened in PlayChannelActivity, along with a Tivi rebuilt from every channel so the player
 * can show the category tabs.
 */
package lanrelin.com.tiviviet.root;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.adapter.ChannelAdapter;
import lanrelin.com.tiviviet.object.Tivi;
import lanrelin.com.tiviviet.object.TiviChannel;

/**
 * Searches the channels of the "ListTotalChannel" extra by name and plays the one tapped.
 */
public class SearchActivity_tv extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ArrayList<TiviChannel> lstTotal;
    /**
     * The grid's adapter is bound to this same list object, so search refills it in place rather
     * than replacing it.
     */
    ArrayList<TiviChannel> lstResult = new ArrayList<TiviChannel>();
    ChannelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tv);
        // Unchecked cast of the serialized extra; the sender must put an ArrayList of TiviChannel
        // under this key.
        lstTotal = (ArrayList<TiviChannel>) getIntent().getSerializableExtra("ListTotalChannel");

        Toolbar toolbar = findViewById(R.id.toolbar_Search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView grvNews = findViewById(R.id.grvNews);
        // The adapter gets the application context, not this activity.
        adapter = new ChannelAdapter(getApplicationContext(), R.layout.row_channel, lstResult);
        grvNews.setAdapter(adapter);
        grvNews.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_flv, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Expands the search box at once, so typing can start without tapping the icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; results
                // change only on submit.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    void search(String query) {
        // Clearing first means each submit shows only that query's matches.
        lstResult.clear();
        for (TiviChannel channel : lstTotal) {
            // Case-sensitive substring match. An empty query matches every channel, since every
            // string contains "".
            if (channel.getName().contains(query)) {
                lstResult.add(channel);
            }
        }
        // Without this the grid keeps drawing the old rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes lstResult, the list the grid shows, not lstTotal.
        TiviChannel channel = lstResult.get(position);
        Application.CurrentChannel = channel;
        // The player's tabs need every channel under its category, as on the home page.
        Tivi tivi = new Tivi();
        for (TiviChannel item : lstTotal) {
            tivi.add(item);
        }
        Intent intent = new Intent(this, PlayChannelActivity.class);
        // A channel of no known category is filed under, and opens on the tab of, "Kênh Khác".
        intent.putExtra("title", tivi.lstKenhKhac.contains(channel) ? "Kênh Khác" : channel.getType());
        intent.putExtra("Channel", channel);
        intent.putExtra("Tivi", tivi);
        startActivity(intent);
    }
}
