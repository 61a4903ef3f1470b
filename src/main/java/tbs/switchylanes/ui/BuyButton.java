package tbs.switchylanes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import tbs.switchylanes.Game;
import tbs.switchylanes.managers.BitmapLoader;
import tbs.switchylanes.utility.Utility;

/**
 * A coloured button with a centred word. Its position is y-up and yPos is its top edge, so a y-up
 * tap hits it through Button.click.
 */
public class BuyButton extends Button {
	private static final Color textColor = new Color(Color.WHITE);
	private static ShaderProgram shader;
	public final Color color = new Color();
	public String text;
	private float textScale;

	public BuyButton(int color) {
		this.color.set(color);
	}

	/**
	 * One program draws every buy button; its colour comes from the u_r, u_g and u_b uniforms.
	 */
	public static void init() {
		if (shader == null)
			shader = Utility.getDifficultyButtonShaderProgram();
	}

	public static void disposeShaders() {
		Utility.dispose(shader);
		shader = null;
	}

	public void setTextScale(float textScale) {
		this.textScale = textScale;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		xPos = x;
		yPos = y;
	}

	public void drawBackground(float offsetX, float offsetY) {
		Game.spriteBatch.draw(BitmapLoader.storeButton, xPos + offsetX, yPos - height + offsetY, width, height);
	}

	public void drawText(SpriteBatch batch, float offsetX, float offsetY) {
		Utility.drawCenteredText(batch, textColor, text, xPos + offsetX + width / 2f, yPos - height / 2f + offsetY, textScale);
	}

	public void draw(float offsetX, float offsetY, float xPos, float yPos) {
		Game.spriteBatch.setShader(shader);
		if (shader != null) {
			shader.setUniformf("u_r", color.r);
			shader.setUniformf("u_g", color.g);
			shader.setUniformf("u_b", color.b);
		}
		drawBackground(offsetX, offsetY);
		Game.spriteBatch.setShader(null);
		drawText(Game.spriteBatch, offsetX, offsetY);
	}
}
