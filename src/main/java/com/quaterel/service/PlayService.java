/*
 * Plays one short sound per intent: the "type" extra picks a raw resource, and for "zhashu" the
 * int extra "num" picks one of the resources num0 to num63. IntentService runs onHandleIntent on
 * one worker thread and handles queued intents one after another. Because each call blocks until
 * its clip ends and then releases the player, clips play in the order requested and do not
 * overlap. Each intent gets a new MediaPlayer, and no state is kept between calls.
 */
package com.quaterel.service;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaPlayer;

import androidx.annotation.Nullable;

import com.quaterel.R;

public class PlayService extends IntentService {

    /**
     * The string passed to super names the worker thread that IntentService creates.
     */
    public PlayService() {
        super("PlayService");

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Callers must supply the "type" string extra; equals is called on it directly, so a null
        // intent or a missing extra throws NullPointerException.
        String textExtra = intent.getStringExtra("type");
        // Stays null when no branch matches, for example with an unknown type or a zhashu number
        // outside 0 to 63; in that case nothing plays.
        MediaPlayer mMediaPlayer = null;
        // Types are compared exactly and case-sensitively, and only the first equal string is
        // handled. MediaPlayer.create returns a player that is already prepared, or null if
        // creation fails, which the null check below also covers.
        if (textExtra.equals("success")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.success);
        } else if (textExtra.equals("chaoshi")) {//超时了
            mMediaPlayer = MediaPlayer.create(this, R.raw.chaos);
        } else if (textExtra.equals("cf")) {    //重复扫描
            mMediaPlayer = MediaPlayer.create(this, R.raw.cf);
        } else if (textExtra.equals("1")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.a);
        } else if (textExtra.equals("2")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.b);
        } else if (textExtra.equals("3")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.c);
        } else if (textExtra.equals("4")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.d);
        } else if (textExtra.equals("5")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.e);
        } else if (textExtra.equals("6")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.f);
        } else if (textExtra.equals("7")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.g);
        } else if (textExtra.equals("weilingcan")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.weidingcan);
        } else if (textExtra.equals("fail")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.fail);
        } else if (textExtra.equals("my")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.my);
        } else if (textExtra.equals("again")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.again);
        } else if (textExtra.equals("other")) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.other);
        } else if (textExtra.equals("zhashu")) {
            // num defaults to 100 when the extra is absent, and no check below matches that value,
            // so a missing count plays nothing.
            int num = intent.getIntExtra("num", 100);
            // These are separate ifs rather than else-if, but num holds one value, so at most one
            // of them matches; each maps num n to resource numn. For example, num 12 matches only
            // the check that selects num12.
            if (num == 0) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num0);
            }

            if (num == 1) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num1);
            }

            if (num == 2) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num2);
            }

            if (num == 3) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num3);
            }

            if (num == 4) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num4);
            }

            if (num == 5) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num5);
            }

            if (num == 6) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num6);
            }

            if (num == 7) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num7);
            }

            if (num == 8) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num8);
            }

            if (num == 9) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num9);
            }

            if (num == 10) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num10);
            }

            if (num == 11) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num11);
            }

            if (num == 12) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num12);
            }

            if (num == 13) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num13);
            }

            if (num == 14) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num14);
            }

            if (num == 15) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num15);
            }

            if (num == 16) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num16);
            }

            if (num == 17) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num17);
            }

            if (num == 18) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num18);
            }

            if (num == 19) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num19);
            }

            if (num == 20) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num20);
            }

            if (num == 21) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num21);
            }

            if (num == 22) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num22);
            }

            if (num == 23) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num23);
            }

            if (num == 24) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num24);
            }

            if (num == 25) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num25);
            }

            if (num == 26) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num26);
            }

            if (num == 27) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num27);
            }

            if (num == 28) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num28);
            }

            if (num == 29) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num29);
            }

            if (num == 30) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num30);
            }

            if (num == 31) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num31);
            }

            if (num == 32) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num32);
            }

            if (num == 33) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num33);
            }

            if (num == 34) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num34);
            }

            if (num == 35) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num35);
            }

            if (num == 36) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num36);
            }

            if (num == 37) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num37);
            }

            if (num == 38) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num38);
            }

            if (num == 39) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num39);
            }

            if (num == 40) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num40);
            }

            if (num == 41) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num41);
            }

            if (num == 42) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num42);
            }

            if (num == 43) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num43);
            }

            if (num == 44) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num44);
            }

            if (num == 45) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num45);
            }

            if (num == 46) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num46);
            }

            if (num == 47) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num47);
            }

            if (num == 48) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num48);
            }

            if (num == 49) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num49);
            }

            if (num == 50) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num50);
            }

            if (num == 51) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num51);
            }

            if (num == 52) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num52);
            }

            if (num == 53) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num53);
            }

            if (num == 54) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num54);
            }

            if (num == 55) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num55);
            }

            if (num == 56) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num56);
            }

            if (num == 57) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num57);
            }

            if (num == 58) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num58);
            }

            if (num == 59) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num59);
            }

            if (num == 60) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num60);
            }

            if (num == 61) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num61);
            }

            if (num == 62) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num62);
            }

            // 63 is the highest number that has a sound; 64 or any negative value leaves the
            // player null.
            if (num == 63) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.num63);
            }
        }
        if (mMediaPlayer != null) {
            // The player is started, and onHandleIntent waits for playback to finish before it
            // releases the player.
            mMediaPlayer.start();
            try {
                while (mMediaPlayer.isPlaying()) {
                    // Sleeps for the time left in the clip, read again on each loop: with a
                    // duration of 2000 ms and a position of 1500 ms it sleeps 500 ms and then
                    // checks isPlaying again. Math.max keeps the sleep at 1 ms or more, since
                    // getDuration can report -1 when the duration is unknown, and Thread.sleep
                    // rejects a negative value.
                    Thread.sleep(Math.max(1, mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()));
                }
            } catch (InterruptedException e) {
                // Catching the exception cleared the interrupt status, so it is set again for code
                // that runs later on this worker thread.
                Thread.currentThread().interrupt();
            } finally {
                // Runs whether playback finished or the wait was interrupted, which frees the
                // player's native resources and stops any playback still going.
                mMediaPlayer.release();
            }
        }
    }
}
