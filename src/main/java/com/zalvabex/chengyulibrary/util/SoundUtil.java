/*
 * Each call creates its own MediaPlayer and releases it on completion, so overlapping calls play
 * together; a null context or a failed create returns silently.
 */
package com.zalvabex.chengyulibrary.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放 raw 音效，播完释放
 */
public class SoundUtil {

    public static void play(int raw, Context context) {
        if (context == null) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, raw);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
