/*
 * Runs the whole game as a libGDX ApplicationAdapter whose state is held in static fields: screen
 * size, level, buttons, shop dialog, batch, shaders and animators. create builds the smoke pool,
 * then calls resume, which builds GPU resources through initDisposable. resize stores w and h,
 * recomputes GameValues, then rebuilds the level, the interface and the player sprite, in that
 * order, because each step reads sizes from the step before. render scales speeds by frame time,
 * draws everything in one SpriteBatch pass, then advances animators and the level. Positions are
 * kept y-down and flipped with h - y at each draw, because the camera is y-up.
 */
package tbs.switchylanes;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.Random;

import tbs.switchylanes.levels.Level;
import tbs.switchylanes.managers.BitmapLoader;
import tbs.switchylanes.objects.Car;
import tbs.switchylanes.ui.Button;
import tbs.switchylanes.ui.BuyButton;
import tbs.switchylanes.ui.Dialog;
import tbs.switchylanes.ui.DifficultyButton;
import tbs.switchylanes.ui.StoreButton;
import tbs.switchylanes.utility.GameObject;
import tbs.switchylanes.utility.SmokeParticle;
import tbs.switchylanes.utility.Utility;
import tbs.switchylanes.utility.ValueAnimator;

public class Game extends ApplicationAdapter {

    public static final Random random = new Random();
    public static GameState state;
    public static Level level;
    public static int w, h;
    public static Button leaderBoardButton;
    public static StoreButton storeButton;
    public static DifficultyButton difficultyButton;
    public static GameMode mode = GameMode.HARD;
    public static int numCoins;
    public static SpriteBatch spriteBatch;
    public static OrthographicCamera camera;
    public static Dialog shop;
    public static ShapeRenderer renderer;
    public static ShaderProgram shaderProgram;
    private static Sprite player;
    private static Sprite smokeSprite;
    /**
     * Scratch colour that drawText overwrites on every call, so its value means nothing outside
     * that call.
     */
    private static final Color c = new Color();
    /**
     * Background colour packed as RGBA8888, as Color(int) reads it; clear uses its rgb with alpha
     * forced to 1.
     */
    private static final Color bg = new Color(0xA3DA4BFF);
    /**
     * Fixed pool of 92 smoke particles, filled anew in each create and reused by onDraw.
     */
    private static final ArrayList<SmokeParticle> trail = new ArrayList<SmokeParticle>(92);
    /**
     * updateTic and renderTic first hold a start time, then the milliseconds that phase took.
     */
    private static long updateTic;
    private static long renderTic;
    /**
     * Frame time in milliseconds, from which render derives the speed factors.
     */
    private static float delta;
    /**
     * Starts true so the first initDisposable builds the batch, bitmaps, controller and font;
     * dispose sets it true again so they are rebuilt after a context loss.
     */
    private static boolean isDisposeCalled = true;
    private static ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();

    /**
     * Ignores null and any animator already in the list (by equals), so one animator never updates
     * twice per frame.
     */
    public static void addAnimator(ValueAnimator animator) {
        if (animator != null && !animators.contains(animator)) {
            try {
                animators.add(animator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeAnimator(ValueAnimator animator) {
        if (animator != null && animators.contains(animator)) {
            try {
                animators.remove(animator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shaders are rebuilt on every resume, the car shader from the equipped colour index into
     * Utility.light and Utility.dark. Heavier resources are rebuilt only after dispose. Each old
     * shader is disposed before its replacement is made.
     */
    private static void initDisposable() {
        Utility.dispose(shaderProgram);
        int color = Utility.getEquippedColor();
        shaderProgram = Utility.getCarShaderProgram(Utility.light[color], Utility.dark[color]);
        BuyButton.disposeShaders();
        BuyButton.init();
        StoreButton.disposeShaders();
        DifficultyButton.disposeShaders();
        StoreButton.init();
        DifficultyButton.init();
        if (isDisposeCalled) {
            Utility.dispose(spriteBatch);
            // Sized for 4 sprites per batch, so the batch flushes to the GPU every 4 draws.
            spriteBatch = new SpriteBatch(4);
            BitmapLoader.init();
            GameController.init();
            Utility.getFont();
            smokeSprite = new Sprite(BitmapLoader.smoke);
            isDisposeCalled = false;
        }
    }

    protected static void clear() {
        Gdx.gl.glClearColor(bg.r, bg.g, bg.b, 1.0f);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The coverage bit is added only when the buffer format reports coverage sampling;
        // otherwise 0 leaves the mask unchanged.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
    }

    /**
     * Non-numeric input logs a stack trace and yields 0, and negatives clamp to 0: "7" gives 7,
     * "-3" gives 0, "x" gives 0.
     */
    private static int getIntIndex(String string) {
        int index = 0;
        try {
            index = Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (index < 0)
            index = 0;
        return index;
    }

    /**
     * Each call makes a fresh Level, so every resize discards the run in progress and returns to
     * the menu.
     */
    public static void setup() {
        level = new Level();
        setupGame(false);
        setupInterface();
    }

    public static void update() {
        // Indexed loop with size re-read on each pass, so an animator added during an update is
        // updated in the same frame; each failure is caught so the others and level.update still
        // run.
        for (int i = 0; i < animators.size(); i++) {
            try {
                animators.get(i).update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            level.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDraw() {
        // Draws the shadow under the road, ROAD_SHADOW wider on each side. With w=1080:
        // SIDE_PADDING 246, ROAD_SHADOW 14, so x=232 and width 616, the 588-pixel road plus 14 on
        // each side.
        spriteBatch.draw(BitmapLoader.grassShadow, GameValues.SIDE_PADDING - GameValues.ROAD_SHADOW, 0,
                w - (GameValues.SIDE_PADDING - GameValues.ROAD_SHADOW) - (GameValues.SIDE_PADDING - GameValues.ROAD_SHADOW), h);
        spriteBatch.draw(BitmapLoader.road, GameValues.SIDE_PADDING, 0, GameValues.ROAD_WIDTH, h);

        for (GameObject s : level.roadStripes)
            spriteBatch.draw(BitmapLoader.road_marks, s.xPos, h - s.yPos, GameValues.ROAD_STRIPE_WIDTH, GameValues.ROAD_STRIPE_HEIGHT);

        // Every particle is updated each frame; an inactive one is not drawn and respawns only on
        // frames when Utility.customBool(4) returns true.
        for (SmokeParticle smokeParticle : trail) {
            smokeParticle.update();
            if (!smokeParticle.active) {
                if (Utility.customBool(4))
                    smokeParticle.spawn();
                continue;
            }
            smokeSprite.setAlpha(smokeParticle.alpha);
            smokeSprite.setPosition(smokeParticle.x, h - smokeParticle.y);
            smokeSprite.setSize(smokeParticle.scale, smokeParticle.scale);
            smokeSprite.draw(spriteBatch);
        }

        player.setPosition(level.playerCar.xPos, h - level.playerCar.yPos);
        player.setRotation(level.playerCar.getRotation());
        // Only the player is drawn with the car shader, which applies the equipped colours;
        // resetting to null returns the other sprites to the default shader.
        spriteBatch.setShader(shaderProgram);
        player.draw(spriteBatch);
        spriteBatch.setShader(null);
        // Only "switchy" cars use their own texture and rotate; all others are drawn unrotated.
        for (Car c : level.cars)
            Utility.drawTextureWithRotation(c.switchy ? BitmapLoader.switchyEcar : BitmapLoader.eCar, c.xPos, h - c.yPos, GameValues.CAR_WIDTH, GameValues.CAR_HEIGHT, c.switchy ? c.getRotation() : 0);
        // h is an int, so h / 19 is integer division before the float widening: h=1920 gives 101.
        float scale = h / 19;
        String coinText = String.valueOf(numCoins);
        drawText(coinText, w / 2 - GameValues.DIAMOND_SCALE / 2, h - GameValues.DIAMOND_TEXT_PADDING, scale, 0.5f, true);
        // Places the diamond just right of the coin count, which is centred at w/2, using half the
        // measured text width.
        spriteBatch.draw(BitmapLoader.diamond,
                (w / 2) + Utility.measureText(coinText)[0] / 2.0f - GameValues.DIAMOND_SCALE / 2.5f + GameValues.DIAMOND_TEXT_PADDING / 2,
                GameValues.DIAMOND_SCALE * 0.125f, GameValues.DIAMOND_SCALE, GameValues.DIAMOND_SCALE * 0.85f);

        // Only Playing and Menu add text here; DeathScreen and Store draw just the road, cars and
        // coin count.
        if (state == GameState.Playing)
            drawText(Car.score + "", w / 2, h / 8.5f, h / 9, 1.0f, true);
        else if (state == GameState.Menu) {
            drawText("TOP: " + Car.highScore, w / 2, h / 3.5f, h / 16, 0.85f, true);
            drawText("ROAD", w / 2, h / 8.5f, w / 6, 1.0f, true);
            drawText("RAGE", w / 2, (h / 12) * 2 + (h / 28), w / 6, 1.0f, true);
            drawText("TAP ANYWHERE", w / 2, h / 2, h / 28, 0.75f, true);
            // Line spacing reuses the coin text's measured height, not the height of "TAP
            // ANYWHERE".
            drawText("TO START", w / 2, h / 2 + Utility.measureText(coinText)[1] * 1.25f, h / 28, 0.75f, true);
            storeButton.draw(0, 0, w, h);
            difficultyButton.draw(0, 0, w, h);
        }
    }

    /**
     * Always returns to Menu; coins are saved only when started is true, meaning a run took place.
     */
    public static void setupGame(boolean started) {
        level.setup(started);
        state = GameState.Menu;
        if (started)
            Utility.saveCoins(numCoins);
    }

    /**
     * buttonY is measured from the top and flipped for the two drawn buttons: with w=1080 and
     * h=1920, BUTTON_HEIGHT is 63 and buttonY is 636, so the store button sits at y=1158 and the
     * difficulty button at 1032. leaderBoardButton.yPos keeps the top-down form.
     */
    public static void setupInterface() {
        int buttonX = w / 2 - GameValues.BUTTON_WIDTH / 2;
        int buttonY = (int) (h / 2.875f - (GameValues.BUTTON_HEIGHT / 2));
        storeButton = new StoreButton();
        storeButton.setSize(GameValues.BUTTON_WIDTH, GameValues.BUTTON_HEIGHT);
        storeButton.setPosition(buttonX, h - buttonY - GameValues.BUTTON_HEIGHT - GameValues.BUTTON_HEIGHT);
        difficultyButton = new DifficultyButton();
        difficultyButton.setSize(GameValues.BUTTON_WIDTH, GameValues.BUTTON_HEIGHT);
        difficultyButton.setPosition(buttonX, h - buttonY - GameValues.BUTTON_HEIGHT - GameValues.BUTTON_HEIGHT - GameValues.BUTTON_HEIGHT - GameValues.BUTTON_HEIGHT);
        leaderBoardButton = new Button();
        leaderBoardButton.width = GameValues.BUTTON_WIDTH;
        leaderBoardButton.height = GameValues.BUTTON_HEIGHT;
        leaderBoardButton.xPos = buttonX;
        leaderBoardButton.yPos = (int) (buttonY + GameValues.BUTTON_HEIGHT * 3f);
        // Disposes the old dialog first, since every resize calls this again.
        if (shop != null)
            shop.dispose();
        shop = new Dialog();
    }

    /**
     * y is top-down. The shadow is drawn first in black at alpha 0x40/255 (Color.set(0x40) reads
     * RGBA8888), moved TEXT_OFFSET*offsetMult right and down. The text is then drawn over it in
     * opaque white (set(-1)).
     */
    public static void drawText(String txt, float x, float y, float scale, float offsetMult, boolean shadow) {
        float f = Utility.getScale(scale) * 1.15f;
        if (shadow) {
            c.set(0x40);
            Utility.drawCenteredText(spriteBatch, c, txt, x + GameValues.TEXT_OFFSET * offsetMult, h - (y + GameValues.TEXT_OFFSET * offsetMult), f);
        }
        c.set(-1);
        Utility.drawCenteredText(spriteBatch, c, txt, x, h - y, f);
    }

    /**
     * Must follow GameValues.init, because the sprite takes its size from CAR_WIDTH and
     * CAR_HEIGHT.
     */
    public static void refreshPlayerSprite() {
        player = new Sprite(BitmapLoader.car);
        player.setSize(GameValues.CAR_WIDTH, GameValues.CAR_HEIGHT);
    }

    /**
     * The camera must exist before resize uses it. resume is called here because libGDX does not
     * call it at startup, so GPU resources would otherwise not exist for the first frame.
     */
    @Override
    public void create() {
        camera = new OrthographicCamera();
        trail.clear();
        for (int i = 0; i < 92; i++)
            trail.add(new SmokeParticle());
        resume();
        renderer = new ShapeRenderer();
        super.create();
    }

    @Override
    public void resume() {
        initDisposable();
        super.resume();
    }

    @Override
    public void resize(int width, int height) {
        // w and h must be set before GameValues.init, which derives every size from them.
        w = width;
        h = height;
        camera.setToOrtho(false, w, h);
        GameValues.init();
        setup();
        refreshPlayerSprite();
        super.resize(width, height);
    }

    @Override
    public void render() {
        updateTic = System.currentTimeMillis();
        // With h=1920 at 60 fps: delta is about 16.7 ms and SPEED_FACTOR_ORIGINAL is about 2.157,
        // so SPEED_FACTOR is about 36 and the player's factor about 12. The player's factor is a
        // third of SPEED_FACTOR, floored at 1.
        delta = Gdx.graphics.getDeltaTime() * 1000;
        GameValues.SPEED_FACTOR = GameValues.SPEED_FACTOR_ORIGINAL * delta;
        GameValues.SPEED_FACTOR_PLAYER = GameValues.SPEED_FACTOR / 3.0d;
        if (GameValues.SPEED_FACTOR_PLAYER < 1)
            GameValues.SPEED_FACTOR_PLAYER = 1;
        updateTic = System.currentTimeMillis() - updateTic;

        renderTic = System.currentTimeMillis();
        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        clear();
        spriteBatch.begin();
        onDraw();
        // Drawn last in the same batch, so the shop overlays the scene.
        shop.draw(0, 0, w, h);
        spriteBatch.end();
        renderTic = System.currentTimeMillis() - renderTic;
        // update runs between begin and end, so any drawing it does through renderer comes out as
        // white lines.
        renderer.begin(ShapeRenderer.ShapeType.Line);
        renderer.setColor(1, 1, 1, 1);
        update();
        renderer.end();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void dispose() {
        // The flag makes the next initDisposable rebuild the batch, bitmaps and font, not just the
        // shaders.
        isDisposeCalled = true;
        BuyButton.disposeShaders();
        DifficultyButton.disposeShaders();
        StoreButton.disposeShaders();
        try {
            Utility.disposeFont();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapLoader.dispose();
        Utility.dispose(spriteBatch);
        Utility.dispose(shaderProgram);
        Utility.dispose(renderer);
        shop.dispose();
        super.dispose();
    }
}
