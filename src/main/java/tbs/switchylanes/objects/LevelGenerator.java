/*
 * Picks the lane for each recycled obstacle: the same side repeats until a random countdown runs
 * out, then the side flips.
 */
package tbs.switchylanes.objects;

import tbs.switchylanes.utility.Utility;

public class LevelGenerator {
    public boolean hadRight = false;

    public int carCountdown = Utility.randInt(1, 3);
    boolean wasRight;


    /**
     * Returns the side from before any flip, so a flip applies from the next call.
     */
    public boolean generatePosition() {
        wasRight = hadRight;

        // switch lanes once the countdown runs out
        carCountdown--;
        if (carCountdown <= 0) {
            if (Utility.randInt(0, 2) == 0) {
                carCountdown = Utility.randInt(1, 3);
            } else {
                carCountdown = 1;
            }
            hadRight = !hadRight;

        }
        return wasRight;
    }
}
