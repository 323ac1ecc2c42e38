/*
 * Holds app-wide playback state in static fields: a player, its image, the current path and one of
 * three state constants. stop halts the player and drops the reference.
 */
package com.quanolia.project.widget;

import android.media.MediaPlayer;
import android.widget.ImageView;

public class MyPlayer {

    public static final int NOT_PLAY = 0;
    public static final int IS_PLAYING = 1;
    public static final int PAUSE_PLAY = 2;

    public static int Play_Sate = NOT_PLAY;

    public static MediaPlayer mPlayer;
    public static ImageView playImage;
    public static String Current_PlayPath;

    public static void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
