/*
 * Stand-in for the video player library's shared manager (cn.ittiger.player, not served): keeps
 * the one player's state (playing, paused, released) that the help screen drives from its
 * lifecycle, and which video it was told to play. No video is decoded here.
 */
package cn.ittiger.player;

public class PlayerManager {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    private static PlayerManager instance;

    private int state = STATE_IDLE;
    private int video = -1;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void play(int video) {
        this.video = video;
        state = STATE_PLAYING;
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void release() {
        state = STATE_IDLE;
        video = -1;
    }

    public int getState() {
        return state;
    }

    public int getVideo() {
        return video;
    }
}
