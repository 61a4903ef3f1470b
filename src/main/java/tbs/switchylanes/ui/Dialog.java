package tbs.switchylanes.ui;

import com.badlogic.gdx.graphics.Color;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameValues;
import tbs.switchylanes.managers.BitmapLoader;
import tbs.switchylanes.utility.Utility;
import tbs.switchylanes.utility.ValueAnimator;

/**
 * The shop, drawn over the game while open: a panel with its title, the coins, a close button and
 * the adapter's items in a grid that fits the panel. It slides up from below to open and back down
 * to close. Positions are y-up, laid out for the screen size at construction.
 */
public class Dialog implements ValueAnimator.UpdateListener {
	private static final Color shade = new Color(0x00000080), panel = new Color(0x263238FF), textColor = new Color(Color.WHITE);
	private static final int COLUMNS = 4;
	public final Adapter adapter = new StoreAdapter();
	private final Button closeButton = new Button();
	private final ValueAnimator animator = new ValueAnimator(250, this);
	private boolean open;
	private float offsetY;

	public Dialog() {
		int padding = GameValues.DIALOG_PADDING;
		int top = Game.h - padding * 2;
		closeButton.width = closeButton.height = GameValues.DIALOG_CLOSE_BUTTON_SCALE;
		closeButton.xPos = Game.w - padding * 2 - closeButton.width;
		closeButton.yPos = top;
		int gridTop = top - GameValues.TITLE_HEIGHT - padding;
		int rows = (adapter.getCount() + COLUMNS - 1) / COLUMNS;
		int cellWidth = (Game.w - padding * 4) / COLUMNS;
		int cellHeight = (gridTop - padding * 2) / rows;
		for (int i = 0; i < adapter.getCount(); i++)
			adapter.getView(i).setBounds(padding * 2 + (i % COLUMNS) * cellWidth, gridTop - (i / COLUMNS) * cellHeight,
					cellWidth, cellHeight);
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		open = true;
		offsetY = -Game.h;
		animator.start(offsetY, 0);
	}

	public void close() {
		animator.start(offsetY, -Game.h);
	}

	/**
	 * Taps are y-up. The close button closes the shop; any other tap goes to the adapter.
	 */
	public boolean click(int mouseX, int mouseY) {
		mouseY -= offsetY;
		if (closeButton.click(mouseX, mouseY)) {
			close();
			return true;
		}
		return adapter.click(mouseX, mouseY);
	}

	@Override
	public void onAnimationUpdate(float value) {
		offsetY = value;
	}

	@Override
	public void onAnimationFinish() {
		open = offsetY == 0;
	}

	public void draw(float x, float y, float width, float height) {
		if (!open)
			return;
		Game.spriteBatch.setColor(shade);
		Game.spriteBatch.draw(BitmapLoader.rect, x, y, width, height);
		y += offsetY;
		int padding = GameValues.DIALOG_PADDING;
		Game.spriteBatch.setColor(panel);
		Game.spriteBatch.draw(BitmapLoader.rect, x + padding, y + padding, width - padding * 2, height - padding * 2);
		Game.spriteBatch.setColor(Color.WHITE);
		Game.spriteBatch.draw(BitmapLoader.close, closeButton.xPos + x, closeButton.yPos - closeButton.height + y,
				closeButton.width, closeButton.height);
		float titleY = closeButton.yPos - GameValues.TITLE_HEIGHT / 2f + y;
		Utility.drawCenteredText(Game.spriteBatch, textColor, "STORE", Game.w / 2f + x, titleY, Utility.getScale(GameValues.TITLE_HEIGHT));
		String coins = String.valueOf(Game.numCoins);
		Utility.drawLeftText(Game.spriteBatch, textColor, coins, padding * 2 + x, titleY - GameValues.TITLE_HEIGHT / 2f, Utility.getScale(GameValues.TITLE_HEIGHT));
		// Measured after drawing, at the scale the text was drawn with.
		Game.spriteBatch.draw(BitmapLoader.diamond, padding * 2 + Utility.measureText(coins)[0] + GameValues.DIAMOND_TEXT_PADDING + x,
				titleY - GameValues.DIAMOND_SCALE / 2f, GameValues.DIAMOND_SCALE, GameValues.DIAMOND_SCALE * 0.85f);
		for (int i = 0; i < adapter.getCount(); i++)
			adapter.getView(i).draw(x, y);
	}

	/**
	 * The dialog holds no GL resources of its own; a dialog replaced while animating leaves the
	 * game's animators.
	 */
	public void dispose() {
		Game.removeAnimator(animator);
	}
}
