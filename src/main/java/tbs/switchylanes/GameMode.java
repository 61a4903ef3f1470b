/*
 * Difficulty settings; Game.mode starts at HARD.
 */
package tbs.switchylanes;

public enum GameMode {
    EASY, MEDIUM, HARD, ULTRA
}
