/*
 * Models both the obstacle cars and the player car, told apart by the final player flag. Score,
 * high score, death count and difficultyValues are static, so all instances share them. Only the
 * player constructor reads the stored mode, then loads the high score and difficulty values that
 * the other methods depend on. Obstacles scroll down and slide toward xTarget. The player rises
 * into place, then follows xTarget as switchSide changes it. A dying player falls with the traffic
 * until the top car leaves the screen, which restarts the game. Collision tests reuse two static
 * polygons.
 */
package tbs.switchylanes.objects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

import tbs.switchylanes.AndroidLauncher;
import tbs.switchylanes.Game;
import tbs.switchylanes.GameMode;
import tbs.switchylanes.GameValues;
import tbs.switchylanes.ui.DifficultyButton;
import tbs.switchylanes.utility.GameObject;
import tbs.switchylanes.utility.Utility;

public class Car extends GameObject {

    /**
     * Index 0 is the speed multiplier and index 2 is the score an obstacle must exceed before it
     * may switch lanes; index 1 is a fraction of Game.h that getDifficultyValues sets per mode.
     */
    public static final float[] difficultyValues = new float[3];
    /**
     * Both shapes are shared by every Car; each constructor rewrites the same width-by-height
     * rectangles, and hasCrashed repositions them on every call.
     */
    private static final Polygon polygon1 = new Polygon();
    private static final Polygon polygon2 = new Polygon();
    public static int score;
    public static int highScore;
    public static int numDeaths;
    public boolean right;
    public boolean switchy;
    public final boolean player;
    public boolean dying;
    public int xTarget;

    private float rotation;
    public boolean switched;


    public Car(boolean player) {

        width = GameValues.CAR_WIDTH;
        height = GameValues.CAR_HEIGHT;

        polygon1.setVertices(new float[]{
                0, 0,
                0, height,
                width, height,
                width, 0
        });
        polygon2.setVertices(new float[]{
                0, 0,
                0, height,
                width, height,
                width, 0
        });

        polygon1.setPosition(0, 0);
        polygon1.setOrigin(width / 2, height / 2);
        polygon2.setPosition(0, 0);
        polygon2.setOrigin(width / 2, height / 2);
        this.player = player;
        if (player) {
            Game.numCoins = Utility.getCoins();
            right = false;
        }

        if (player) {
            // Stored mode 1, 2 and 3 map to MEDIUM, HARD and ULTRA; any other value, including a
            // missing one read as 0, gives EASY.
            switch (Utility.getInt("mode")) {
                case 1:
                    Game.mode = GameMode.MEDIUM;
                    break;
                case 2:
                    Game.mode = GameMode.HARD;
                    break;
                case 3:
                    Game.mode = GameMode.ULTRA;
                    break;
                default:
                    Game.mode = GameMode.EASY;
                    break;
            }
            DifficultyButton.difficultyChanged = true;
            getHighScore();
            getDifficultyValues();

        }
        setXPos(GameValues.LEFT_LANE_XPOS);
        setXTarget(GameValues.LEFT_LANE_XPOS);
    }

    /**
     * Retrieves the high score depending on the difficulty
     */
    public static void getHighScore() {
        // Each mode reads its own stored key; HARD falls to the default and uses the plain "hsc"
        // key, the same keys that startDying writes.
        switch (Game.mode) {
            case EASY:
                highScore = Utility.getInt("hsc_" + "e");
                break;
            case MEDIUM:
                highScore = Utility.getInt("hsc_" + "m");
                break;
            case ULTRA:
                highScore = Utility.getInt("hsc_" + "u");
                break;
            default:
                highScore = Utility.getInt("hsc");
                break;

        }
    }

    /**
     * Sets the speed factor and other values depending on the difficulty
     */
    public static void getDifficultyValues() {
        // For example, on EASY cars move at 0.75 of the base speed, and obstacles may start
        // switching lanes once the score exceeds 10.
        switch (Game.mode) {
            case EASY:
                difficultyValues[0] = .75f;
                difficultyValues[1] = Game.h / 12;
                difficultyValues[2] = 10f;
                break;
            case MEDIUM:
                difficultyValues[0] = .88f;
                difficultyValues[1] = Game.h / 10;
                difficultyValues[2] = 8f;
                break;
            case ULTRA:
                difficultyValues[0] = 1.25f;
                difficultyValues[1] = Game.h / 5;
                difficultyValues[2] = 2f;
                break;
            default:
                difficultyValues[0] = 1f;
                difficultyValues[1] = Game.h / 8;
                difficultyValues[2] = 5f;
                break;
        }

    }

    public void setup(boolean right, boolean ecar) {
        if (right) {
            setXPos(GameValues.RIGHT_LANE_XPOS);
            setXTarget(GameValues.RIGHT_LANE_XPOS);
        } else {
            setXPos(GameValues.LEFT_LANE_XPOS);
            setXTarget(GameValues.LEFT_LANE_XPOS);
        }
        // An obstacle becomes a lane switcher only when the caller allows it, the score is above
        // the mode's threshold, and a one-in-three roll succeeds; at score 11 on EASY, roughly
        // every third recycled car switches.
        switchy = ecar && score > difficultyValues[2] && Utility.rand.nextInt(3) == 0;
        switched = false;
        dying = false;
        this.right = right;
    }

    public void update() {
        if (!player) {
            yPos += GameValues.SPEED_FACTOR * 1.225f * difficultyValues[0];
            // The switch happens once, when the car passes a sixth of the screen height; switched
            // stops it from flipping back on later frames.
            if (switchy && !switched && yPos > Game.h / 6) {
                switched = true;
                if (right) {
                    setXTarget(GameValues.LEFT_LANE_XPOS);
                } else {
                    setXTarget(GameValues.RIGHT_LANE_XPOS);
                }
                right = !right;
            }
            // The car slides 4.25 times the player speed per frame and is clamped to the target so
            // it cannot overshoot and swing back and forth.
            if (xPos > xTarget) {
                xPos -= GameValues.SPEED_FACTOR_PLAYER * 4.25;
                if (xPos < xTarget) {
                    xPos = xTarget;
                }
                rotatePlayer();
            } else if (xPos < xTarget) {
                xPos += GameValues.SPEED_FACTOR_PLAYER * 4.25;
                if (xPos > xTarget) {
                    xPos = xTarget;
                }
                rotatePlayer();
            }
        } else if (!dying) {
            // setupPlayer puts the player at Game.h, so it climbs each frame until it is clamped
            // at PLAYER_YPOS.
            if (yPos > GameValues.PLAYER_YPOS) {
                yPos -= GameValues.SPEED_FACTOR_PLAYER;
                if (yPos < GameValues.PLAYER_YPOS) {
                    yPos = GameValues.PLAYER_YPOS;
                }
            }
            if (xPos > xTarget) {
                xPos -= GameValues.SPEED_FACTOR_PLAYER * 4.25;
                if (xPos < xTarget) {
                    xPos = xTarget;
                }
            } else if (xPos < xTarget) {
                xPos += GameValues.SPEED_FACTOR_PLAYER * 4.25;
                if (xPos > xTarget) {
                    xPos = xTarget;
                }
            }
            rotatePlayer();
        } else {
            // While dying, the player scrolls with the traffic, and the game restarts with started
            // true once the current top car has gone past Game.h.
            yPos += GameValues.SPEED_FACTOR * 1.225f * difficultyValues[0];
            if (Game.level.cars.get(Game.level.carIndex).yPos > Game.h) {
                Game.setupGame(true);
            }
        }
    }

    public void score() {
        score++;
    }

    public void passCar() {

    }

    public void startDying() {
        // The guard counts each death once even if startDying is called on several frames; every
        // ninth death shows an ad.
        if (!dying) {
            numDeaths++;
            if (numDeaths % 9 == 0) {
                AndroidLauncher.showAd();
            }
        }
        dying = true;
        // Coins earned are the score times the speed multiplier, rounded, so score 10 on EASY
        // gives round(7.5) = 8. Since score is zeroed at the end, later calls add no more coins.
        Game.numCoins += Math.round(score * difficultyValues[0]);
        Utility.saveInt("COINS", Game.numCoins);

        if (score > highScore) {
            highScore = score;
            switch (Game.mode) {
                case EASY:
                    Utility.saveInt("hsc_" + "e", highScore);
                    break;
                case MEDIUM:
                    Utility.saveInt("hsc_" + "m", highScore);
                    break;
                case ULTRA:
                    Utility.saveInt("hsc_" + "u", highScore);
                    break;
                default:
                    Utility.saveInt("hsc", highScore);
                    break;
            }
        }
        score = 0;
    }

    public void switchSide() {
        if (player) {
            if (right) {
                setXTarget(GameValues.LEFT_LANE_XPOS);
            } else {
                setXTarget(GameValues.RIGHT_LANE_XPOS);
            }

            right = !right;
        }
    }

    public void setupPlayer() {
        yPos = Game.h;
        right = false;
        setXPos(GameValues.LEFT_LANE_XPOS);
        setXTarget(GameValues.LEFT_LANE_XPOS);
        dying = false;
        score = 0;
    }

    /**
     * Callers pass the lane's center x, and xPos stores the left edge, so half the width is
     * subtracted.
     */
    public void setXPos(int x) {
        xPos = x - (width / 2);
    }

    public void setXTarget(int x) {
        xTarget = x - (width / 2);
    }

    /**
     * yPos grows downward, so Game.h - yPos converts it to an upward y before the two rotated
     * rectangles are tested for overlap; passing null skips computing the overlap vector.
     */
    public boolean hasCrashed(Car c) {
        polygon1.setPosition(xPos, Game.h - yPos);
        polygon2.setPosition(c.xPos, Game.h - c.yPos);

        polygon1.setRotation(getRotation());
        polygon2.setRotation(c.rotation);

        return Intersector.overlapConvexPolygons(polygon1, polygon2, null);
    }

    public float getRotation() {
        // Obstacles report their tilt turned by 180 degrees because they face the opposite way.
        return player ? rotation : rotation + 180;
    }

    /**
     * The tilt comes from the car center's fraction of the way from the left lane to the right
     * lane. At either lane center the fraction is 0 or 1, so the tilt is 0. Heading left at
     * fraction 0.25 gives round(60*0.25) = 15, and heading right at 0.75 gives round(-60*0.25) =
     * -15.
     */
    private void rotatePlayer() {

        float movableDistance = GameValues.RIGHT_LANE_XPOS - GameValues.LEFT_LANE_XPOS;
        float playerRelativePos = getXCenter() - GameValues.LEFT_LANE_XPOS;
        float ratio = playerRelativePos / movableDistance;
        boolean playerPastCenter = ratio > 0.5f;
        if (!right) {
            if (playerPastCenter) {
                rotation = Math.round(30 * (1 - ratio));
            } else {
                rotation = Math.round(60 * (ratio));
            }
        } else {
            if (playerPastCenter) {
                rotation = Math.round(-60 * (1 - ratio));
            } else {
                rotation = Math.round(-30 * (ratio));
            }
        }
    }

}
