package tbs.switchylanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tbs.switchylanes.device.Device;
import tbs.switchylanes.levels.Level;
import tbs.switchylanes.objects.Car;
import tbs.switchylanes.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static final int ROAD_X = 540, ROAD_Y = 1500;

    @Test
    public void aTapStartsTheRunAndEachTapSlidesThePlayerToTheOtherLane() {
        Device device = new Device(1080, 1920);
        device.tap(ROAD_X, ROAD_Y);
        assertEquals(GameState.Playing, Game.state);
        Car player = Game.level.playerCar;
        assertEquals(GameValues.LEFT_LANE_XPOS, player.getXCenter());

        device.tap(ROAD_X, ROAD_Y);
        device.frames(2);
        assertTrue(player.right);
        assertTrue(player.getXCenter() > GameValues.LEFT_LANE_XPOS && player.getXCenter() < GameValues.RIGHT_LANE_XPOS);
        assertNotEquals(0, player.getRotation(), 0);
        device.frames(20);
        assertEquals(GameValues.RIGHT_LANE_XPOS, player.getXCenter());
        assertEquals(0, player.getRotation(), 0);

        device.tap(ROAD_X, ROAD_Y);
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
        Car.numDeaths = 8;
        device.tap(ROAD_X, ROAD_Y);
        Car player = Game.level.playerCar;
        int score = 0;
        for (int frame = 0; frame < 1000 && !player.dying; frame++) {
            score = Car.score;
            boolean sameLane = Game.level.cars.get(Level.crashIndex).right == player.right;
            if (player.xPos == player.xTarget && sameLane == score < 2)
                device.tap(ROAD_X, ROAD_Y);
            else
                device.frames(1);
        }
        assertTrue(player.dying);
        assertEquals(2, score);
        assertEquals(Math.round(2 * 0.75f), Game.numCoins);
        assertEquals(Game.numCoins, Utility.getCoins());
        assertEquals(2, Utility.getInt("hsc_e"));
        assertEquals(9, Car.numDeaths);
        assertEquals("interstitial shown", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());

        for (int frame = 0; frame < 600 && Game.state == GameState.Playing; frame++)
            device.frames(1);
        assertEquals(GameState.Menu, Game.state);
        assertEquals(2, Car.highScore);
        assertFalse(player.dying);
        device.finish();
    }
}
