/*
 * Smoke puff that starts just behind the player car and drifts down the screen, growing and fading
 * until it passes the bottom. spawn places and randomizes it, and update is then called each frame
 * while it is active.
 */
package tbs.switchylanes.utility;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameValues;

public class SmokeParticle {


    public float x, y, scale, alpha;
    public boolean active;

    private float dx;
    private float minScale, valToMaxScale, startY;


    public SmokeParticle() {
        reset();
    }

    void reset() {
        x = -100f;
        y = -100f;
    }

    public void spawn() {
        if(!Game.level.playerCar.dying) {
            active = true;
            scale = GameValues.CAR_WIDTH / 3.1f;
            minScale = GameValues.CAR_WIDTH / 11.5f;
            // Sideways drift is up to 0.9 of scale times 0.025, with a random sign.
            dx = (scale * ((Game.random.nextInt(10)) / 10f)) * 0.025f;
            if (!Game.random.nextBoolean()) {
                dx = -dx;
            }
            valToMaxScale = (scale * 0.4f) + Game.random.nextInt(Math.round(scale * 0.6f));

            x = Game.level.playerCar.getXCenter() + Math.round(0.195f * GameValues.CAR_WIDTH);
            startY = Game.level.playerCar.yPos + (Game.level.playerCar.height * 0.915f);
            y = startY;
        }
    }

    public void update() {
        if (active) {
            // Fraction of the way from the start to the screen bottom; at 0, alpha is 145, capped
            // to 100, giving 100/255, about 0.39.
            final float between01 = (y - startY) / (Game.h - startY);
            scale = minScale + (valToMaxScale * between01);
            alpha = Math.round((1.45f - between01) * 100f);
            alpha = ((alpha > 100f) ? 100f : alpha) / 255f;
            x += dx;
            y += (GameValues.SPEED_FACTOR / 3.3f);
            active = !(y > Game.h);
        }
    }
}
