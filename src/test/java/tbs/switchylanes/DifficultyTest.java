/*
 * Seeds saved high scores under four keys, launches on a 1080x1920 device and taps the difficulty
 * button four times, checking after each tap that the menu stays up while the mode, its saved
 * ordinal, the button text, the high score and the first difficulty value change together. The
 * four taps walk the ordinal cycle of nextMode back round to EASY. A relaunch after finish must
 * then come up in the mode left by three more taps.
 */
package tbs.switchylanes;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tbs.switchylanes.device.Device;
import tbs.switchylanes.objects.Car;
import tbs.switchylanes.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class DifficultyTest {

    @Test
    public void tapsCycleTheModesEachSavedWithItsHighScoreAndTheNextLaunchKeepsIt() {
        // Written before the device exists so the first launch reads them; the arrays below pair
        // each key's score with its mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putInt("hsc_e", 10).putInt("hsc_m", 11).putInt("hsc", 12).putInt("hsc_u", 13).commit();
        Device device = new Device(1080, 1920);
        assertEquals(GameMode.EASY, Game.mode);
        assertEquals(10, Car.highScore);
        GameMode[] modes = {GameMode.MEDIUM, GameMode.HARD, GameMode.ULTRA, GameMode.EASY};
        int[] highScores = {11, 12, 13, 10};
        float[] speeds = {.88f, 1f, 1.25f, .75f};
        for (int i = 0; i < modes.length; i++) {
            // The tap hits the difficulty button, so touchDown calls nextMode instead of starting
            // a run, which is why the state stays Menu.
            device.tap(Game.difficultyButton);
            assertEquals(GameState.Menu, Game.state);
            assertEquals(modes[i], Game.mode);
            assertEquals(modes[i].ordinal(), Utility.getInt("mode"));
            assertEquals(modes[i].name(), Game.difficultyButton.text);
            assertEquals(highScores[i], Car.highScore);
            assertEquals(speeds[i], Car.difficultyValues[0], 0);
        }

        for (int i = 0; i < 3; i++)
            device.tap(Game.difficultyButton);
        device.finish();
        // A new device is a new launch, so ULTRA here can only come from the ordinal saved under
        // "mode".
        device = new Device(1080, 1920);
        assertEquals(GameMode.ULTRA, Game.mode);
        assertEquals("ULTRA", Game.difficultyButton.text);
        assertEquals(13, Car.highScore);
        device.finish();
    }
}
