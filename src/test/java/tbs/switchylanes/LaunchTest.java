/*
 * Launches the game and checks the menu is built and the road scrolls, pauses and resumes it and
 * checks the car shader is rebuilt, finishes it and checks the atlas texture was freed, then
 * relaunches and reads the private trail list through reflection.
 */
package tbs.switchylanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tbs.switchylanes.device.Device;
import tbs.switchylanes.managers.BitmapLoader;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsTheMenuThroughPauseAndResumeThenDisposesAndRelaunchesWithTheSameSmokePool() throws Exception {
        Device device = new Device(1080, 1920);
        // Taken before the five frames, so a larger yPos afterwards shows the stripes moved down
        // the screen.
        int stripe = Game.level.roadStripes.get(0).yPos;
        device.frames(5);
        assertTrue(Game.level.roadStripes.get(0).yPos > stripe);
        assertEquals(GameState.Menu, Game.state);
        assertEquals(1080, Game.w);
        assertNotNull(Game.level.playerCar);
        assertEquals("STORE", Game.storeButton.text);
        assertEquals("EASY", Game.difficultyButton.text);
        assertFalse(Game.shop.isOpen());
        assertNotNull(BitmapLoader.road);
        assertNotNull(Game.shaderProgram);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("loaded"));

        ShaderProgram carShader = Game.shaderProgram;
        device.pause();
        device.resume();
        device.frames(3);
        assertEquals(GameState.Menu, Game.state);
        // A different object after resume means the pause and resume cycle made a new shader
        // program.
        assertNotSame(carShader, Game.shaderProgram);

        Texture atlas = BitmapLoader.atlas.getTextures().first();
        // libGDX sets a texture's handle to 0 when it is deleted, so non-zero here and zero after
        // finish shows the game disposed its atlas.
        assertTrue(atlas.getTextureObjectHandle() != 0);
        device.finish();
        assertEquals(0, atlas.getTextureObjectHandle());

        device = new Device(1080, 1920);
        // trail is a private static field of Game; its size is checked against 92 on the second
        // launch.
        Field trail = Game.class.getDeclaredField("trail");
        trail.setAccessible(true);
        assertEquals(92, ((List<?>) trail.get(null)).size());
        device.finish();
    }
}
