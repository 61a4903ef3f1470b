/*
 * Fixed "STORE" button drawn with a buy-button shader that init builds once and disposeShaders
 * releases. draw applies that shader to the background only, then restores the default shader for
 * the text.
 */
package tbs.switchylanes.ui;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameValues;
import tbs.switchylanes.utility.Utility;

public class StoreButton extends BuyButton {
	private static ShaderProgram shader;
	private static boolean init = false;
	
	public StoreButton() {
		super(0);
		setTextScale(Utility.getScale(GameValues.BUTTON_HEIGHT));
		text = "STORE";
	}
	
	public static void init() {
		if (!init) {
			shader = Utility.getBuyButtonShaderProgram(0x2196F3FF);
			init = true;
		}
	}
	
	public static void disposeShaders() {
		// Clearing the flag lets a later init build a fresh shader.
		init = false;
		Utility.dispose(shader);
	}
	
	@Override
	public void draw(float offsetX, float offsetY, float xPos, float yPos) {
		Game.spriteBatch.setShader(shader);
		drawBackground(offsetX, offsetY);
		Game.spriteBatch.setShader(null);
		drawText(Game.spriteBatch, offsetX, offsetY);
	}
}
