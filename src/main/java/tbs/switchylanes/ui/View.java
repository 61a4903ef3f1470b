package tbs.switchylanes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameValues;
import tbs.switchylanes.utility.Utility;

/**
 * One item of a list in a dialog: its name, a preview tinted with its colour, and a button. Like
 * the buttons it is y-up with yPos as its top edge, so a tap anywhere on it hits it.
 */
public class View extends Button {
	private static final Color textColor = new Color(Color.WHITE);
	public final String name;
	private final TextureRegion preview;
	private final Color tint = new Color();
	public final BuyButton button = new BuyButton(0);

	public View(String name, TextureRegion preview, int tint) {
		this.name = name;
		this.preview = preview;
		this.tint.set(tint);
		button.setTextScale(Utility.getScale(GameValues.BUTTON_HEIGHT));
	}

	/**
	 * The button fills the bottom of the item, less a small padding on each side.
	 */
	public void setBounds(int x, int y, int width, int height) {
		xPos = x;
		yPos = y;
		this.width = width;
		this.height = height;
		int padding = GameValues.BUTTON_PADDING;
		button.setSize(width - padding * 2, GameValues.BUTTON_HEIGHT);
		button.setPosition(x + padding, y - height + padding + GameValues.BUTTON_HEIGHT);
	}

	/**
	 * The name is at the top and the preview, as tall as fits up to COLOR_CAR_SCALE, sits between
	 * the name and the button in the proportions of a car.
	 */
	public void draw(float offsetX, float offsetY) {
		float nameY = yPos - GameValues.TITLE_HEIGHT / 2f;
		Utility.drawCenteredText(Game.spriteBatch, textColor, name, xPos + width / 2f + offsetX, nameY + offsetY,
				Utility.getScale(GameValues.TITLE_HEIGHT / 2f));
		float top = nameY - GameValues.TITLE_HEIGHT / 2f;
		float bottom = button.yPos + GameValues.BUTTON_PADDING;
		float previewHeight = Math.min(GameValues.COLOR_CAR_SCALE, top - bottom);
		float previewWidth = previewHeight * GameValues.CAR_WIDTH / GameValues.CAR_HEIGHT;
		Game.spriteBatch.setColor(tint);
		Game.spriteBatch.draw(preview, xPos + (width - previewWidth) / 2f + offsetX,
				(top + bottom - previewHeight) / 2f + offsetY, previewWidth, previewHeight);
		Game.spriteBatch.setColor(Color.WHITE);
		button.draw(offsetX, offsetY, 0, 0);
	}
}
