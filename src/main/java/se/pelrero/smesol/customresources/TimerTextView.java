/*
 * Shows elapsed time as mm:ss text, advanced by a Runnable that reposts itself on the view's
 * message queue once per second. A two-value state guards start, pause, stop and reset, so
 * repeated calls never post the updater twice or try to remove it when it isn't queued.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.util.AttributeSet;

public class TimerTextView extends RobotoTextViewRegular {
    private static final int DELAY_MILLIS = 1000;

    private enum State {
        STARTED,
        STOPPED,
    }

    private State state;
    private int seconds;
    /**
     * Created once per view so that the same instance can be posted and later removed with
     * removeCallbacks.
     */
    private final Runnable timeUpdater = makeTimeUpdater();


    public TimerTextView(Context context) {
        super(context);
        init();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        state = State.STOPPED;
        seconds = 0;

        updateTime();
    }


    private Runnable makeTimeUpdater() {
        return new Runnable() {
            @Override
            public void run() {
                TimerTextView.this.seconds++;
                TimerTextView.this.updateTime();
                // Reposting itself keeps the ticks coming until pause removes the pending
                // callback.
                TimerTextView.this.postDelayed(this, DELAY_MILLIS);
            }
        };
    }

    private void updateTime() {
        final String time = formatTime(this.seconds);
        setText(time);
    }

    private String formatTime(int time) {
        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 02:05. Minutes are not
        // capped, so 6000 seconds shows as 100:00.
        int minutes = time / 60;
        int seconds = time % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }


    public void start() {
        if (state == State.STOPPED) {
            postDelayed(this.timeUpdater, DELAY_MILLIS);
            state = State.STARTED;
        }
    }

    public void stop() {
        if (state == State.STARTED) {
            pause();
            seconds = 0;
            updateTime();
            state = State.STOPPED;
        }
    }


    /**
     * Leaves seconds untouched, so a later start resumes counting from the value on screen.
     */
    public void pause() {
        if (state == State.STARTED) {
            removeCallbacks(this.timeUpdater);
            state = State.STOPPED;
        }
    }

    public void reset() {
        if (state == State.STARTED) {
            stop();
            start();
        } else {
            seconds = 0;
            updateTime();
        }
    }
}
