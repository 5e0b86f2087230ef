package com.lorreza.player;

import static com.lorreza.testing.MediaCodecs.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.google.gson.Gson;
import com.lorreza.R;
import com.lorreza.models.Embed;
import com.lorreza.models.Subtitle;
import com.lorreza.testing.MediaCodecs;
import com.lorreza.testing.StubServerProcess;
import com.lorreza.ui.activities.PlayerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private String base;

    @Before
    public void setUp() {
        base = StubServerProcess.start();
        MediaCodecs.install();
    }

    private Embed direct(String path, List<Subtitle> subtitles) {
        return new Embed("e1", "Sample", base + path, "video/mp4", null, true, subtitles);
    }

    private static PlayerActivity start(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("link", link);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static PlayerActivity playing(Embed embed) {
        PlayerActivity activity = start(new Gson().toJson(embed));
        assertTrue(idleUntil(() -> activity.player != null && activity.player.getPlaybackState() == Player.STATE_READY));
        return activity;
    }

    @Test
    public void directEmbedPlaysWithLoaderWhileBuffering() {
        PlayerActivity activity = start(new Gson().toJson(direct("media/sample.mp4", null)));
        assertTrue(idleUntil(() -> activity.player != null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());
        assertTrue(idleUntil(() -> activity.player.isPlaying()));
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals("Sample", activity.backButton.getText().toString());
    }
}
