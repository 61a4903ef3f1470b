/*
 * Keeps a fixed pool of four obstacle cars, six road stripes and one player car, and recycles them
 * as they scroll down instead of creating new objects. setup places the cars in a column above the
 * screen and picks each car's lane. update runs once per frame: it moves the cars, and only while
 * playing it checks the car nearest the player for passing and collision, then moves the topmost
 * car's successor above it. The stripes scroll in every state. setup must run before update, since
 * it creates levelGen and sets carIndex.
 */
package tbs.switchylanes.levels;

import java.util.ArrayList;

import tbs.switchylanes.Game;
import tbs.switchylanes.GameState;
import tbs.switchylanes.GameValues;
import tbs.switchylanes.objects.Car;
import tbs.switchylanes.objects.LevelGenerator;
import tbs.switchylanes.utility.GameObject;

public class Level {
    /**
     * Index of the next car the player has to pass; it is static, so it is shared with any other
     * Level, and it wraps back to 0 after the last car.
     */
    public static int crashIndex;
    public final ArrayList<Car> cars = new ArrayList<Car>();
    public boolean canMove;
    public boolean moving;
    public final ArrayList<GameObject> roadStripes;

    public final Car playerCar;
    public LevelGenerator levelGen;
    public int roadStripeIndex;
    public int carIndex;
    /**
     * Scratch index that both the car and stripe recycling steps reuse within one update.
     */
    int moveIndex;

    public Level() {
        for (int i = 0; i < 4; i++) {
            cars.add(new Car(false));
        }
        roadStripes = new ArrayList<GameObject>();
        for (int i = 0; i < 6; i++) {
            roadStripes.add(new GameObject());
        }
        playerCar = new Car(true);
        playerCar.setupPlayer();
    }

    public void setup(boolean started) {

        moving = false;
        canMove = true;
        levelGen = new LevelGenerator();
        crashIndex = 0;
        // Car i starts at yPos -(START_GAP + i*(CAR_HEIGHT+CAR_MAX_GAP)), so the last index is the
        // highest car and becomes the first one tracked for recycling.
        carIndex = cars.size() - 1;
        for (int i = 0; i < cars.size(); i++) {

            Car c = cars.get(i);
            c.yPos = -(GameValues.START_GAP + ((GameValues.CAR_HEIGHT * i) + (GameValues.CAR_MAX_GAP * i)));
            c.setup(levelGen.generatePosition(), true);
        }

        // Stripes are only repositioned on a fresh start, so after a restart they keep scrolling
        // from where they were.
        if (!started) {
            roadStripeIndex = roadStripes.size() - 1;
            for (int i = 0; i < roadStripes.size(); i++) {
                GameObject s = roadStripes.get(i);
                s.xPos = Game.w / 2 - (GameValues.ROAD_STRIPE_WIDTH / 2);
                s.yPos = (Game.h / 2) - ((GameValues.ROAD_STRIPE_GAP * i) + (GameValues.ROAD_STRIPE_HEIGHT * i));
            }
        }

        playerCar.setupPlayer();
    }

    public void update() {
        if (Game.state == GameState.Playing) {
            for (int i = 0; i < cars.size(); i++) {
                cars.get(i).update();
                // Cars reach the player in index order, wrapping around, so only the car at
                // crashIndex needs the pass and crash tests.
                if (i == crashIndex) {
                    if (cars.get(i).yPos > playerCar.yPos + GameValues.CAR_HEIGHT) {
                        crashIndex++;
                        playerCar.score();
                        if (crashIndex == cars.size()) {
                            crashIndex = 0;
                        }
                    }
                    if (cars.get(i).yPos + (GameValues.CAR_HEIGHT / 2) > playerCar.yPos) {
                        playerCar.passCar();
                    }
                    if (cars.get(i).hasCrashed(playerCar)) {
                        playerCar.startDying();

                    }
                }
            }

            // Once the topmost car reaches yPos 0, the next index in cyclic order, which is the
            // car already passed at the bottom, jumps one spacing above it; with four cars,
            // carIndex 3 hands over to index 0. No cars are recycled while the player is dying.
            if (cars.get(carIndex).yPos >= 0 && !playerCar.dying) {

                if (carIndex == cars.size() - 1) {
                    moveIndex = 0;
                } else {
                    moveIndex = carIndex + 1;
                }

                cars.get(moveIndex).yPos = cars.get(carIndex).yPos - (GameValues.CAR_MAX_GAP + GameValues.CAR_HEIGHT);
                cars.get(moveIndex).setup(levelGen.generatePosition(), true);

                carIndex = moveIndex;

            }


        }

        // Stripes move at SPEED_FACTOR/1.25 times the difficulty speed multiplier, slower than the
        // cars' 1.225 factor.
        for (int i = 0; i < roadStripes.size(); i++) {
            GameObject object = roadStripes.get(i);
            object.yPos += GameValues.SPEED_FACTOR / 1.25 * Car.difficultyValues[0];
        }
        // Recycled the same way as the cars: when the top stripe reaches 0, the next stripe in
        // cyclic order is placed one stripe gap plus height above it.
        if (roadStripes.get(roadStripeIndex).yPos >= 0) {
            if (roadStripeIndex == roadStripes.size() - 1) {
                moveIndex = 0;
            } else {
                moveIndex = roadStripeIndex + 1;
            }
            roadStripes.get(moveIndex).yPos = roadStripes.get(roadStripeIndex).yPos - (GameValues.ROAD_STRIPE_GAP + GameValues.ROAD_STRIPE_HEIGHT);

            roadStripeIndex = moveIndex;
        }

        playerCar.update();

    }
}
