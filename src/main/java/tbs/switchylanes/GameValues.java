/*
 * Holds every screen-proportional size and the base speed as mutable statics, set by init from
 * Game.w and Game.h. init must run after those are stored and before any layout, which Game.resize
 * ensures. Values chain and truncate to int at each step: the car's width comes from its height,
 * and the side padding comes from the road width. SPEED_FACTOR and SPEED_FACTOR_PLAYER are not set
 * by init; Game.render recomputes them each frame from SPEED_FACTOR_ORIGINAL.
 */
package tbs.switchylanes;

public class GameValues {
    public static int CAR_WIDTH;
    public static int CAR_HEIGHT;
    public static int CAR_MAX_GAP;
    public static int START_GAP;
    public static int PLAYER_YPOS;
    public static int LEFT_LANE_XPOS;
    public static int RIGHT_LANE_XPOS;
    public static int ROAD_STRIPE_WIDTH;
    public static int ROAD_STRIPE_HEIGHT;
    public static int ROAD_STRIPE_GAP;
    public static int ROAD_WIDTH;
    public static int SIDE_PADDING;
    public static int SIGN_SCALE;
    public static int ROAD_SHADOW;
    public static int SPEED_PARTICLE_HEIGHT;
    public static int SPEED_PARTICLE_WIDTH;
    public static float TEXT_OFFSET;
    public static int DIAMOND_SCALE;
    public static int DIAMOND_TEXT_PADDING;
    public static int DIAMOND_MIN_GAP;
    public static int DIAMOND_MAX_GAP;
    public static int BUTTON_PADDING;

    public static int BUTTON_WIDTH;
    public static int BUTTON_HEIGHT;


    public static double SPEED_FACTOR;
    public static double SPEED_FACTOR_ORIGINAL;
    public static double SPEED_FACTOR_PLAYER;


    public static int DIALOG_PADDING;
    public static int DIALOG_CLOSE_BUTTON_SCALE;

    public static int TITLE_HEIGHT;
    public static int COLOR_CAR_SCALE;

    public static int CORNER_SCALE;

    public static float GRASS_SCALE;
    public static float CLUTTER_SCALE;

    public static void init() {
        // With h=1920: CAR_HEIGHT 365, CAR_WIDTH 169, CAR_MAX_GAP 1003.
        CAR_HEIGHT = (int) (Game.h / 5.25f);
        CAR_WIDTH = (int) (CAR_HEIGHT / 2.15f);
        CAR_MAX_GAP = (int) (CAR_HEIGHT * 2.75f);
        START_GAP = Game.h / 2;
        // Top-down y: with h=1920 and CAR_HEIGHT 365, this gives 1920-640+365=1645.
        PLAYER_YPOS = Game.h - (Game.h / 3) + CAR_HEIGHT;
        ROAD_WIDTH = (int) (Game.w / 1.835f);
        SIDE_PADDING = (Game.w - ROAD_WIDTH) / 2;
        ROAD_SHADOW = (int) (SIDE_PADDING / 17.0f);
        SIGN_SCALE = (int) (SIDE_PADDING * 0.7f);
        ROAD_STRIPE_WIDTH = ROAD_WIDTH / 28;
        // Each lane sits a quarter of the road in from its edge, shifted by half a stripe width.
        // With w=1080 the road is 588 wide and a stripe is 21, so the left lane is at 383 and the
        // right at 697.
        LEFT_LANE_XPOS = SIDE_PADDING + ((ROAD_WIDTH / 4) - ROAD_STRIPE_WIDTH / 2);
        RIGHT_LANE_XPOS = Game.w - (SIDE_PADDING + (ROAD_WIDTH / 4)) + ROAD_STRIPE_WIDTH / 2;
        ROAD_STRIPE_HEIGHT = (int) (Game.h / 6.85f);
        ROAD_STRIPE_GAP = (int) (ROAD_STRIPE_HEIGHT * 1.5f);
        SPEED_PARTICLE_HEIGHT = (int) (Game.h / 2.25f);
        SPEED_PARTICLE_WIDTH = SPEED_PARTICLE_HEIGHT / 20;
        TEXT_OFFSET = Game.w / 70.0f;
        DIAMOND_SCALE = Game.w / 14;
        DIAMOND_TEXT_PADDING = DIAMOND_SCALE / 3;
        BUTTON_PADDING = DIAMOND_TEXT_PADDING / 2;
        DIAMOND_MIN_GAP = Game.h / 2;
        DIAMOND_MAX_GAP = Game.h;
        BUTTON_WIDTH = (int) (Game.w / 3.6f);
        BUTTON_HEIGHT = (int) (BUTTON_WIDTH / 4.75f);
        // Base speed per millisecond, scaled to screen height so travel time is the same at any
        // resolution.
        SPEED_FACTOR_ORIGINAL = Game.h / 890.0f;
        DIALOG_PADDING = Game.w / 20;
        DIALOG_CLOSE_BUTTON_SCALE = Game.w / 12;
        TITLE_HEIGHT = Game.w / 13;
        COLOR_CAR_SCALE = (int) (CAR_WIDTH * 1.4f);
        CORNER_SCALE = Game.w / 42;
        GRASS_SCALE = (SIDE_PADDING - ROAD_SHADOW);
        CLUTTER_SCALE = Game.w / 20;
    }
}
