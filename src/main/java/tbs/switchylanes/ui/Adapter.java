/*
 * Abstract source of indexed views, with a count and click handling.
 */
package tbs.switchylanes.ui;

public abstract class Adapter {
	public abstract boolean click(int mouseX, int mouseY);

	public abstract View getView(int index);
	public abstract int getCount();
}
