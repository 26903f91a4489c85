/*
 * Plays one raw audio resource on a loop through a single static MediaPlayer, stopping and
 * releasing any previous player before creating the next.
 */
package come.best.newdahuagong.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicServer {
    private static MediaPlayer mp;
    public static void play(Context context, int music) {
        stop(context);
        mp = MediaPlayer.create(context, music);
        mp.setLooping(true);
        mp.start();
    }

    public static void stop(Context context) {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }



}
