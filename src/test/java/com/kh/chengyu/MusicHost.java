/*
 * Sets up Robolectric's MediaPlayer shadow so that the app's asset tracks can be played and
 * checked. setUp clears the record and installs three hooks: media info, creation tracking, and
 * file descriptor naming. The tests then ask for the last player and whether it plays a given
 * asset.
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's set-up of Robolectric's MediaPlayer shadow, and what the app's players do.
 */
final class MusicHost {
    /**
     * Every player the app created, in creation order. It is static, so setUp must clear it for
     * each test.
     */
    private static final List<MediaPlayer> players = new ArrayList<>();

    static void setUp() {
        players.clear();
        // Reports every source as 1000 ms of media with no preparation delay, so prepare and start
        // succeed at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records each player as it is constructed, including ones that are later released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Names an asset's data source by its offset in the resource package.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
    }

    /** The player that the app made last. */
    static ShadowMediaPlayer last() {
        // Fails with an index error if no player has been made yet.
        return shadowOf(players.get(players.size() - 1));
    }

    static void assertPlaying(String asset) throws IOException {
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            // Builds the expected source through the same offset transform, so a match means the
            // last player opened this asset.
            assertEquals(DataSource.toDataSource(String.valueOf(afd.getStartOffset())), last().getDataSource());
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        // Background tracks must loop as well as be started.
        assertTrue(players.get(players.size() - 1).isLooping());
    }
}
