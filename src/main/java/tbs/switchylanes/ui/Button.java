/*
 * Tests whether a mouse point falls inside this object's rectangle.
 */
package tbs.switchylanes.ui;

import com.badlogic.gdx.math.Rectangle;

import tbs.switchylanes.utility.GameObject;

public class Button extends GameObject {
	private static final Rectangle rect = new Rectangle();
	
	public boolean click(int mouseX, int mouseY) {
		// Example: with height 50 and yPos 100, mouseY 60 becomes 110, which lies inside 100..150.
		mouseY += height;
		rect.set(xPos, yPos, width, height);
		return rect.contains(mouseX, mouseY);
	}
}
