/*
 * Screens the game can be in; Game's drawing branches on Playing and Menu.
 */
package tbs.switchylanes;

public enum GameState {
    Playing, Menu, DeathScreen, Store
}
