package lanrelin.com.tiviviet.root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import lanrelin.com.tiviviet.root.playerFLV.MainActivity_flv;
import lanrelin.com.tiviviet.root.playerFLV.ReviewHelper;
import lanrelin.com.tiviviet.util.Mode_App;
import lanrelin.com.tiviviet.util.mSharePreferences;

/**
 * The launcher: opens the TV app once it is stored as the mode or the review has passed, and the
 * video player otherwise, then closes.
 */
public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mSharePreferences.getModeApp(this) == Mode_App.App_TV_Viet || ReviewHelper.passedReview()) {
            mSharePreferences.setModeApp(this, Mode_App.App_TV_Viet);
            startActivity(new Intent(this, MainActivity_tv.class));
        } else {
            startActivity(new Intent(this, MainActivity_flv.class));
        }
        finish();
    }
}
