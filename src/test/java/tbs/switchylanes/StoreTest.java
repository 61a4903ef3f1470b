/*
 * Seeds 160 coins, opens the shop, checks that its 20 items fit on screen and carry their first
 * labels, then buys a car the coins cover, is refused one they do not, equips the bought car, buys
 * and equips a colour, and closes the shop with a tap. A relaunch then checks that the equipped
 * car and colour and the coins were saved.
 */
package tbs.switchylanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tbs.switchylanes.device.Device;
import tbs.switchylanes.managers.BitmapLoader;
import tbs.switchylanes.ui.View;
import tbs.switchylanes.utility.Utility;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static View item(int index) {
        // Indices follow the adapter's order: the cars first, then the colours.
        return Game.shop.adapter.getView(index);
    }

    @Test
    public void theShopSellsWhatTheCoinsCoverAndEquipsWhatIsOwned() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putInt(Utility.COINS, 160).commit();
        Device device = new Device(1080, 1920);
        device.tap(Game.storeButton);
        // Twenty frames about 16 ms apart are roughly 320 ms, longer than the 250 ms slide-up, so
        // offsetY is 0 and items sit where the taps aim.
        device.frames(20);
        assertTrue(Game.shop.isOpen());
        assertEquals(GameState.Menu, Game.state);
        assertEquals(20, Game.shop.adapter.getCount());
        for (int i = 0; i < 20; i++)
            assertTrue(item(i).yPos <= Game.h && item(i).yPos - item(i).height >= 0);
        assertEquals("EQUIPPED", item(0).button.text);
        assertEquals("50", item(1).button.text);

        device.tap(item(1));
        // 160 - 50 = 110, the price shown on item 1 before the tap.
        assertEquals(110, Game.numCoins);
        assertEquals(110, Utility.getCoins());
        assertTrue(Utility.contains(Utility.getBoughtCars(), "1"));
        assertEquals("EQUIP", item(1).button.text);

        // The price of 1000 exceeds 110, so select returns before spending and the label stays the
        // price.
        device.tap(item(8));
        assertEquals(110, Utility.getCoins());
        assertFalse(Utility.contains(Utility.getBoughtCars(), "8"));
        assertEquals("1000", item(8).button.text);

        // Car 1 is now owned, so this tap equips it instead of buying again.
        device.tap(item(1));
        assertEquals(1, Utility.getEquippedCar());
        assertEquals("car45", ((AtlasRegion) BitmapLoader.car).name);
        assertEquals("EQUIPPED", item(1).button.text);
        assertEquals("EQUIP", item(0).button.text);

        ShaderProgram carShader = Game.shaderProgram;
        // The first tap buys colour 1 (110 - 100 = 10 coins left) and the second, now that it is
        // owned, equips it.
        device.tap(item(10));
        device.tap(item(10));
        assertEquals(10, Utility.getCoins());
        assertEquals(1, Utility.getEquippedColor());
        // Equipping a colour makes a new car shader program.
        assertNotSame(carShader, Game.shaderProgram);
        assertEquals("EQUIPPED", item(10).button.text);

        // In y-up terms this point is 10 px left of w - 2 * padding and 10 px below h - 2 *
        // padding, just inside the close button's top-right corner.
        device.tap(Game.w - GameValues.DIALOG_PADDING * 2 - 10, GameValues.DIALOG_PADDING * 2 + 10);
        device.frames(20);
        // The 250 ms slide-down ends within the twenty frames and onAnimationFinish clears open.
        assertFalse(Game.shop.isOpen());
        assertEquals(GameState.Menu, Game.state);

        device.finish();
        // A fresh launch must read back the equipped car, the equipped colour and the remaining 10
        // coins.
        device = new Device(1080, 1920);
        assertEquals("car45", ((AtlasRegion) BitmapLoader.car).name);
        assertEquals("EQUIPPED", item(10).button.text);
        assertEquals(10, Game.numCoins);
        device.finish();
    }
}
