package tbs.switchylanes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

import tbs.switchylanes.objects.Car;
import tbs.switchylanes.ui.DifficultyButton;
import tbs.switchylanes.utility.Utility;

/**
 * Handles taps. Screen taps come top-down and the buttons and the shop are y-up, so each tap is
 * turned over once before it is tested against them.
 */
public class GameController extends InputAdapter {

    public static void init() {
        Gdx.input.setInputProcessor(new GameController());
    }

    /**
     * The mode is saved as its ordinal, which is the number the Car constructor reads back.
     */
    private static void nextMode() {
        Game.mode = GameMode.values()[(Game.mode.ordinal() + 1) % GameMode.values().length];
        Utility.saveInt("mode", Game.mode.ordinal());
        DifficultyButton.difficultyChanged = true;
        Car.getHighScore();
        Car.getDifficultyValues();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int y = Game.h - screenY;
        if (Game.shop.isOpen())
            Game.shop.click(screenX, y);
        else if (Game.state == GameState.Playing)
            Game.level.playerCar.switchSide();
        else if (Game.storeButton.click(screenX, y))
            Game.shop.open();
        else if (Game.difficultyButton.click(screenX, y))
            nextMode();
        else
            Game.state = GameState.Playing;
        return true;
    }
}
