/*
 * Keeps one process-wide MediaPlayer for background music, created through a lazily built
 * singleton. Starting a track always stops and releases the current one first. Pause, resume and
 * stop act only on that held player. They do nothing when no track is loaded.
 */
package com.kh.chengyu.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one background track at a time from the assets folder, shared by all screens.
 */
public class MusicManager {
    /**
     * The only instance. Every screen that asks for it gets the same player.
     */
    private static MusicManager instance;
    private final Context context;
    private MediaPlayer mediaPlayer;

    private MusicManager(Context context) {
        // Holds the application context rather than the caller's, so the singleton does not keep
        // an Activity alive after it closes.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two callers cannot both see null and build two managers.
     */
    public static synchronized MusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicManager(context);
        }
        return instance;
    }

    /**
     * Replaces whatever track was playing with the given asset.
     */
    public void playBackgroundMusic(String asset, boolean looping) {
        // Stops and releases the old player first, so at most one track ever plays.
        stopBackgroundMusic();
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor afd = context.getAssets().openFd(asset)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(looping);
            player.prepare();
            player.start();
            // Stored only after start succeeds. After a failed open the field stays null, because
            // the stop above already cleared it.
            mediaPlayer = player;
        } catch (IOException e) {
            e.printStackTrace();
            // A player that never started is released here, since nothing else holds it.
            player.release();
        }
    }

    public void pauseBackgroundMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumeBackgroundMusic() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stopBackgroundMusic() {
        if (mediaPlayer != null) {
            // Stops, then releases, then clears the field, so later pause, resume or stop calls do
            // nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
