package tbs.switchylanes.utility;

/**
 * Anything placed on screen, in whole pixels. Game objects measure yPos downward; buttons keep
 * libGDX's upward y.
 */
public class GameObject {
    public int xPos, yPos, width, height;

    public int getXCenter() {
        return xPos + width / 2;
    }
}
