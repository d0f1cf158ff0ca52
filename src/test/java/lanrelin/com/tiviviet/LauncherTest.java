/*
 * Checks which screen StartActivity opens and which app mode it leaves stored. Each test builds
 * the activity under Robolectric and reads the first activity it started.
 */
package lanrelin.com.tiviviet;

import org.junit.Test;
import org.robolectric.Robolectric;

import lanrelin.com.tiviviet.root.MainActivity_tv;
import lanrelin.com.tiviviet.root.StartActivity;
import lanrelin.com.tiviviet.root.playerFLV.MainActivity_flv;
import lanrelin.com.tiviviet.root.playerFLV.ReviewHelper;
import lanrelin.com.tiviviet.util.Mode_App;
import lanrelin.com.tiviviet.util.mSharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherTest extends AppTest {
    String launch() {
        // setup runs create through resume; StartActivity starts its target and finishes within
        // onCreate.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withNoStoredModeTheReviewDecides() {
        // The review result is read from the helper, not fixed, so the test holds whichever way it
        // comes out.
        boolean passed = ReviewHelper.passedReview();
        assertEquals((passed ? MainActivity_tv.class : MainActivity_flv.class).getName(), launch());
        // When the review fails, StartActivity stores nothing, so getModeApp must report
        // App_PlayerFLV with no mode stored; a passed review has stored App_TV_Viet.
        assertEquals(passed ? Mode_App.App_TV_Viet : Mode_App.App_PlayerFLV, mSharePreferences.getModeApp(context));
    }

    @Test
    public void aStoredTvModeOpensTheTvApp() {
        // A stored TV mode opens the TV app whatever the review says.
        mSharePreferences.setModeApp(context, Mode_App.App_TV_Viet);
        assertEquals(MainActivity_tv.class.getName(), launch());
    }
}
