/*
 * Button whose label and background tint follow the current game mode. Its shader is created once
 * by init and freed by disposeShaders. While the static difficultyChanged flag is set, draw
 * recolours the button through onDifficultyChanged, which pushes the colour into the shader's u_r,
 * u_g and u_b uniforms. The background is then drawn with that shader and the text with the
 * default one.
 */
package tbs.switchylanes.ui;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameValues;
import tbs.switchylanes.utility.Utility;

public class DifficultyButton extends BuyButton {
	private static ShaderProgram shader;
	public static boolean difficultyChanged = true;
	private static boolean init = false;

	public DifficultyButton() {
		super(0);
		setTextScale(Utility.getScale(GameValues.BUTTON_HEIGHT));
	}

	public static void init() {
		if (!init) {
			shader = Utility.getDifficultyButtonShaderProgram();
			init = true;
			difficultyChanged = true;
		}
	}

	public static void disposeShaders() {
		init = false;
		Utility.dispose(shader);
	}

	public void onDifficultyChanged() {
		switch (Game.mode) {
		case EASY:
			color.set(0xFBC02DFF);
			text = "EASY";
			break;
		case MEDIUM:
			color.set(0xEF6C00FF);
			text = "MEDIUM";
			break;
		case ULTRA:
			color.set(0xE53935FF);
			text = "ULTRA";
			break;
		// Any mode other than the three listed, HARD included, lands here.
		default:
			color.set(0xFF5722FF);
			text = "HARD";
			break;
		}
		try {
			if (Game.spriteBatch != null) {
				// Pending sprites must be flushed before shader.begin() binds another program and
				// changes its uniforms.
				if (Game.spriteBatch.isDrawing()) {
					Game.spriteBatch.flush();
				}
			}
			if (shader != null && shader.isCompiled()) {
				shader.begin();
				shader.setUniformf("u_r", color.r);
				shader.setUniformf("u_g", color.g);
				shader.setUniformf("u_b", color.b);
				shader.end();
			} else {
				// A missing or uncompiled shader triggers init instead; if init already ran, this
				// does nothing and no colour is applied.
				init();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void draw(float offsetX, float offsetY, float xPos, float yPos) {
		if (difficultyChanged) {
			onDifficultyChanged();
		}
		Game.spriteBatch.setShader(shader);
		drawBackground(offsetX, offsetY);
		// Restore the batch's default shader so the text is drawn untinted.
		Game.spriteBatch.setShader(null);
		drawText(Game.spriteBatch, offsetX, offsetY);
	}
}
