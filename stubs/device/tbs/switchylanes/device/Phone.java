package tbs.switchylanes.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameState;
import tbs.switchylanes.levels.Level;
import tbs.switchylanes.objects.Car;
import tbs.switchylanes.ui.View;

/**
 * Device stand-in, test class path only: the README's start command. It launches the game on a
 * 1080x1920 phone, plays the commands of the system property "play" ("tap X Y", with Y from the
 * top, and "wait FRAMES", separated by ';') and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void play() {
        Device device = new Device(1080, 1920);
        show("launch");
        for (String command : System.getProperty("play", "").split(";")) {
            String[] words = command.trim().split("\\s+");
            if (words[0].equals("tap") && words.length == 3)
                device.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            else if (words[0].equals("wait") && words.length == 2)
                device.frames(Integer.parseInt(words[1]));
            else
                continue;
            show(command.trim());
        }
        device.finish();
    }

    private static void show(String after) {
        StringBuilder screen = new StringBuilder("after " + after + ": " + Game.state + ", coins " + Game.numCoins);
        if (Game.shop.isOpen()) {
            screen.append(", STORE open:");
            for (int i = 0; i < Game.shop.adapter.getCount(); i++) {
                View item = Game.shop.adapter.getView(i);
                screen.append(' ').append(item.name).append(" [").append(item.button.text).append("] at ")
                        .append(item.getXCenter()).append(' ').append(Game.h - item.yPos + item.height / 2).append(';');
            }
        } else if (Game.state == GameState.Menu) {
            screen.append(", TOP: ").append(Car.highScore).append(", ROAD RAGE, TAP ANYWHERE TO START, [STORE] [")
                    .append(Game.difficultyButton.text).append(']');
        } else {
            Car player = Game.level.playerCar, next = Game.level.cars.get(Level.crashIndex);
            screen.append(", score ").append(Car.score).append(player.dying ? ", crashed" : "")
                    .append(", you: ").append(player.right ? "right" : "left").append(" lane, next car: ")
                    .append(next.right ? "right" : "left").append(" lane, ")
                    .append(player.yPos - player.height - next.yPos).append(" px ahead");
        }
        System.out.println(screen);
    }
}
