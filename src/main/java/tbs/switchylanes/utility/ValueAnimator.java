package tbs.switchylanes.utility;

import com.badlogic.gdx.Gdx;

import tbs.switchylanes.Game;

/**
 * Moves a value from one number to another over a duration in milliseconds. Game.update advances
 * it once a frame from start until it arrives, when the listener hears it and it leaves the game.
 */
public class ValueAnimator {
    public interface UpdateListener {
        void onAnimationUpdate(float value);

        void onAnimationFinish();
    }

    private final float duration;
    private final UpdateListener listener;
    private float from, to, time;

    public ValueAnimator(float duration, UpdateListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    public void start(float from, float to) {
        this.from = from;
        this.to = to;
        time = 0;
        Game.addAnimator(this);
    }

    public void update() {
        time = Math.min(duration, time + Gdx.graphics.getDeltaTime() * 1000);
        listener.onAnimationUpdate(from + (to - from) * time / duration);
        if (time >= duration) {
            Game.removeAnimator(this);
            listener.onAnimationFinish();
        }
    }
}
