package lanrelin.com.tiviviet;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app as Robolectric builds it, Parse reset after each test, and helpers
 * that wait for background loads and make video files on the emulated external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * Parse keeps its state in statics across the tests of one JVM, and a second
     * Parse.initialize throws, so each test leaves it reset.
     */
    @After
    public void resetParse() throws Exception {
        Method destroy = Class.forName("com.parse.Parse").getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    /**
     * Runs the main looper until the condition holds, while background tasks and Parse calls
     * finish on their own threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A file of size bytes under external storage, whose duration the media retriever reports.
     */
    protected File makeVideo(String relativePath, int size, long durationMs) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }
}
