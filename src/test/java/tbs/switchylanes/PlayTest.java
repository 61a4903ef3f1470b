/*
 * Plays runs by tapping a fixed road point: one test follows the lane switch and tilt, one crashes
 * on EASY and checks the payout, high score, death count and ad, and one on ULTRA checks that a
 * car switches lane only above a score of 2. drive plays frame by frame with a tap policy until a
 * condition holds, and backToTheMenu waits for the run to end.
 */
package tbs.switchylanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import tbs.switchylanes.device.Device;
import tbs.switchylanes.levels.Level;
import tbs.switchylanes.objects.Car;
import tbs.switchylanes.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * A top-down screen point; in the menu a tap here must start the run (the tests assert Playing
     * after it), and during a run any tap reaches switchSide.
     */
    private static final int ROAD_X = 540, ROAD_Y = 1500;

    /**
     * Plays frame by frame until stop holds: while dodge holds the player taps out of the next
     * car's lane, otherwise into it. Returns the score before the last frame.
     */
    private static int drive(Device device, BooleanSupplier dodge, BooleanSupplier stop) {
        Car player = Game.level.playerCar;
        int score = 0;
        // The 3000-frame cap turns a stop condition that never holds into the assertion failure
        // below instead of an endless loop.
        for (int frame = 0; frame < 3000 && !stop.getAsBoolean(); frame++) {
            // Read before each frame, so the value returned is the score before the frame on which
            // stop first held.
            score = Car.score;
            // The car at Level.crashIndex is the one compared with the player; they share a lane
            // when their right flags match.
            boolean sameLane = Game.level.cars.get(Level.crashIndex).right == player.right;
            // Taps only once the player has reached xTarget, so no tap lands mid-slide, and only
            // when sameLane equals dodge: with dodge true a car in the player's lane triggers a
            // tap out of it, with dodge false a car in the other lane triggers a tap into it.
            if (player.xPos == player.xTarget && sameLane == dodge.getAsBoolean())
                device.tap(ROAD_X, ROAD_Y);
            else
                device.frames(1);
        }
        assertTrue(stop.getAsBoolean());
        return score;
    }

    private static void backToTheMenu(Device device) {
        // Up to 600 frames for the crash to play out before the menu must be back.
        for (int frame = 0; frame < 600 && Game.state == GameState.Playing; frame++)
            device.frames(1);
        assertEquals(GameState.Menu, Game.state);
    }

    private static Car switchedCar() {
        // The first car whose switched flag is set, or null when none has switched.
        for (Car car : Game.level.cars)
            if (car.switched)
                return car;
        return null;
    }

    @Test
    public void aTapStartsTheRunAndEachTapSlidesThePlayerToTheOtherLane() {
        Device device = new Device(1080, 1920);
        // In the menu this tap falls to the last branch of touchDown and starts the run; the
        // player begins centred on the left lane.
        device.tap(ROAD_X, ROAD_Y);
        assertEquals(GameState.Playing, Game.state);
        Car player = Game.level.playerCar;
        assertEquals(GameValues.LEFT_LANE_XPOS, player.getXCenter());

        // During a run a tap calls switchSide: right flips at once while the car slides over the
        // following frames.
        device.tap(ROAD_X, ROAD_Y);
        assertTrue(player.right);
        boolean tilted = false;
        // Stops at the right lane's centre or after 30 frames, noting whether the car was rotated
        // on any frame of the slide; on arrival the rotation must be back to 0.
        for (int frame = 0; frame < 30 && player.getXCenter() != GameValues.RIGHT_LANE_XPOS; frame++) {
            tilted |= player.getRotation() != 0;
            device.frames(1);
        }
        assertTrue(tilted);
        assertEquals(GameValues.RIGHT_LANE_XPOS, player.getXCenter());
        assertEquals(0, player.getRotation(), 0);

        device.tap(ROAD_X, ROAD_Y);
        // Twenty frames are taken as long enough for the slide back to the left lane.
        device.frames(20);
        assertFalse(player.right);
        assertEquals(GameValues.LEFT_LANE_XPOS, player.getXCenter());
        device.finish();
    }

    /**
     * Dodges two cars, then drives into the lane of the third. On EASY no car switches lane below
     * a score of 10.
     */
    @Test
    public void aCrashPaysTheCoinsSavesTheHighScoreShowsEveryNinthAdAndEndsOnTheMenu() {
        Device device = new Device(1080, 1920);
        // Set to 8 so this crash makes the count 9 and an interstitial is shown.
        Car.numDeaths = 8;
        device.tap(ROAD_X, ROAD_Y);
        Car player = Game.level.playerCar;
        // Dodges while the score is below 2, then drives into the lane of the next car until the
        // player is dying.
        int score = drive(device, () -> Car.score < 2, () -> player.dying);
        assertEquals(2, score);
        // EASY pays 0.75 coins a point: Math.round(2 * 0.75f) = Math.round(1.5f) = 2, and the
        // saved coins must match.
        assertEquals(Math.round(2 * 0.75f), Game.numCoins);
        assertEquals(Game.numCoins, Utility.getCoins());
        assertEquals(2, Utility.getInt("hsc_e"));
        assertEquals(9, Car.numDeaths);
        assertEquals("interstitial shown", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
        // show only logs after a load and clears the loaded flag, so with three entries and the
        // show second the log holds the launch load, the show and a further load.
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());

        // After the crash the menu returns and the player is no longer dying.
        backToTheMenu(device);
        assertEquals(2, Car.highScore);
        assertFalse(player.dying);
        device.finish();
    }

    /**
     * ULTRA lets cars switch lane once the score passes 2, and pays 1.25 coins a point.
     */
    @Test
    public void onUltraCarsSwitchLaneOnceAboveTheThresholdAndTheCrashIsSavedUnderItsKey() {
        Device device = new Device(1080, 1920);
        // Three taps from the fresh launch's EASY reach ULTRA.
        for (int i = 0; i < 3; i++)
            device.tap(Game.difficultyButton);
        assertEquals(GameMode.ULTRA, Game.mode);
        device.tap(ROAD_X, ROAD_Y);
        // Always dodges until some car switches; the stop check fails at once if a switch is seen
        // while the score is 2 or less.
        drive(device, () -> true, () -> {
            assertFalse(Car.score <= 2 && switchedCar() != null);
            return switchedCar() != null;
        });
        Car switched = switchedCar();
        // The lane is read right after the switch so the next drive can wait for the car to reach
        // that lane's centre.
        boolean lane = switched.right;
        drive(device, () -> true, () -> switched.getXCenter() == (lane ? GameValues.RIGHT_LANE_XPOS : GameValues.LEFT_LANE_XPOS));
        device.frames(5);
        // Five frames on the car is still in that lane, so it switched only once.
        assertEquals(lane, switched.right);

        Car player = Game.level.playerCar;
        // Never dodges, so the player drives into the next car and the run ends.
        int score = drive(device, () -> false, () -> player.dying);
        assertTrue(score > 2);
        // ULTRA pays 1.25 coins a point; for example a score of 5 gives Math.round(6.25f) = 6.
        assertEquals(Math.round(score * 1.25f), Utility.getCoins());
        assertEquals(score, Utility.getInt("hsc_u"));
        // Nothing is saved under EASY's key, so the crash went only under ULTRA's key.
        assertEquals(0, Utility.getInt("hsc_e"));
        backToTheMenu(device);
        device.finish();
    }
}
