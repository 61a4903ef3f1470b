/*
 * Loads the packed sprite atlas and keeps named regions from it in static fields for drawing code
 * to read. init releases any earlier atlas first, so calling it again reloads everything.
 * refreshPlayerCar looks up the region of the currently equipped car, so it needs the atlas to be
 * loaded; init calls it for that reason. The constructor only calls init.
 */
package tbs.switchylanes.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import tbs.switchylanes.utility.Utility;

/**
 * Loader for all bitmaps (sets)
 */
public class BitmapLoader {

    public static TextureAtlas atlas;

    public static TextureRegion car;
    public static TextureRegion eCar;

    public static TextureRegion corner;
    public static TextureRegion road;
    public static TextureRegion rect;
    public static TextureRegion road_marks;
    public static TextureRegion grassShadow;

    public static TextureRegion storeButton;
    public static TextureRegion other_apps;
    public static TextureRegion storeItemTestMix;

    public static TextureRegion rock;
    public static TextureRegion tree;

    public static TextureRegion diamond;
    public static TextureRegion smoke;
    public static TextureRegion close;

    public static TextureRegion switchyEcar;

    public BitmapLoader() {
        init();
    }

    /**
     * Loads all textures
     */
    public static void init() {

        // Releasing the old atlas first keeps repeated init calls from holding two atlases.
        dispose();
        atlas = new TextureAtlas(Gdx.files.internal("sprites"));


        refreshPlayerCar();
        eCar = atlas.findRegion("ecar1");

        diamond = atlas.findRegion("diamond");
        smoke = atlas.findRegion("smoke");
        corner = atlas.findRegion("corner");
        road = atlas.findRegion("road");
        rect = atlas.findRegion("rect");
        road_marks = atlas.findRegion("road_marks");
        grassShadow = atlas.findRegion("grass_shadow");

        storeButton = atlas.findRegion("storebutton");
        close = atlas.findRegion("close");
        other_apps = atlas.findRegion("other_apps");
        storeItemTestMix = atlas.findRegion("storeItemTestMix");

        rock = atlas.findRegion("rock1");

        switchyEcar = atlas.findRegion("car0");
        tree = atlas.findRegion("tree1");

    }

    // Refreshes the player car
    public static void refreshPlayerCar() {
        // Utility.getEquippedCar gives an index into Utility.cars, which holds the region name;
        // with libGDX, findRegion returns null when no region has that name.
        car = atlas.findRegion(Utility.cars[Utility.getEquippedCar()]);

    }


    //Disposes of the atlas
    public static void dispose() {
        Utility.dispose(atlas);
    }

}
