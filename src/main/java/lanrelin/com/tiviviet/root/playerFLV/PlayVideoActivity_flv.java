/*
 * Plays one video file whose path arrives in the launching intent under the "FilePath" extra.
 * onCreate reads the path and records it as recent through an async task. It then attaches a
 * MediaController to the VideoView and posts message 1 to the handler. The handler sets the path,
 * starts playback and closes the activity when playback completes.
 */
package lanrelin.com.tiviviet.root.playerFLV;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import lanrelin.com.tiviviet.R;
import lanrelin.com.tiviviet.asyncTask.AsyncTaskAddRecent;

public class PlayVideoActivity_flv extends AppCompatActivity {
    String path;
    VideoView video_view;
    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity;
     * messages other than 1 are ignored.
     */
    Handler handler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                video_view.setVideoPath(path);
                video_view.requestFocus();
                video_view.start();
                video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        finish();
                    }
                });
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        GetIntent();
        video_view = findViewById(R.id.videoView);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(video_view);

        video_view.setMediaController(mediaController);
        // Playback starts from the queued message, once onCreate has returned and the view is
        // attached, not inside onCreate itself.
        handler.sendEmptyMessage(1);
    }
    private void GetIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            path = intent.getStringExtra("FilePath");
            addRecent(path);
        }
    }
    private void addRecent(String path) {
        AsyncTaskAddRecent asyncTaskAddRecent = new AsyncTaskAddRecent(this);
        asyncTaskAddRecent.execute(path);
    }
}
