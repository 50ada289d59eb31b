/*
 * Completion callback used by playRingtoneAlert: frees the finished player and restores the music
 * volume saved before playback.
 */
package com.norratix.store.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

final class VolumeRestorer implements MediaPlayer.OnCompletionListener {
    final AudioManager audioManager;
    final int volume;

    VolumeRestorer(AudioManager manager, int previousVolume) {
        audioManager = manager;
        volume = previousVolume;
    }

    public void onCompletion(MediaPlayer player) {
        player.release();
        // Flag 0 restores the volume without showing the volume bar.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
