/*
 * Runs the app under Robolectric with native graphics. It starts the launcher, builds the screen
 * from the intent the launcher started, and shows it; then it does the same with a newly built
 * player main screen. `show` waits until there is no visible Loading view, pauses, prints the
 * texts and channels of the shown view tree through `print`, and draws the decor view into a PNG
 * named after the screen.
 */
package lanrelin.com.tiviviet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import lanrelin.com.tiviviet.object.TiviChannel;
import lanrelin.com.tiviviet.root.StartActivity;
import lanrelin.com.tiviviet.root.playerFLV.MainActivity_flv;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app run in Robolectric as its host. It starts the launcher,
 * follows to the screen it opened, lets the loads end, prints the texts on that screen and saves
 * a PNG of it under target/screens/; then it does the same for the video player's main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent opened = shadowOf(start).getNextStartedActivity();
        // The started intent only names a class, so `Class.forName` turns it into an Activity
        // subclass, and `buildActivity` can create that screen with the same intent and extras.
        Class<? extends Activity> screen = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, opened).setup().get(), "launcher");
        show(Robolectric.buildActivity(MainActivity_flv.class).setup().get(), "player");
    }

    void show(Activity activity, String name) throws Exception {
        View loading = activity.findViewById(R.id.Loading);
        // The view is looked up once. A screen without a Loading view passes at once.
        waitFor(() -> loading == null || loading.getVisibility() != View.VISIBLE);
        Thread.sleep(1000);
        waitFor(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // `createBitmap` throws on a zero width or height, so the decor view must already be laid
        // out by `setup`.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    static void print(View view) {
        // `isShown` is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            // Items come from the adapter, not from child cells, so every channel is listed, even
            // one not laid out. The cast expects TiviChannel items.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println("  channel " + ((TiviChannel) grid.getAdapter().getItem(i)).getName());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
