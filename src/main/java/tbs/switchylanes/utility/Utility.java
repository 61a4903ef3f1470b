/*
 * Static helpers for the game: random numbers, a lazily loaded bitmap font with text drawing and
 * measuring, coin and purchase persistence through libGDX Preferences, and builders for recoloring
 * shaders. The color, car and price tables are parallel arrays indexed by the same id, which the
 * equip and purchase methods store as ints. Purchases are saved as id lists joined by SEP and read
 * back by splitting. The text methods share one font, one GlyphLayout and one result array, so a
 * result must be read before the next call. The shader builders bake colors into the GLSL source,
 * so changing a color means building a new program and disposing the old one.
 */
package tbs.switchylanes.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

import java.util.Random;

import tbs.switchylanes.Game;
import tbs.switchylanes.managers.BitmapLoader;

public class Utility {

    /**
     * Created by the first getFont call and released by disposeFont; isFontInit says whether the
     * current instance is usable.
     */
    private static BitmapFont font;
    private static boolean isFontInit;
    public static final Random rand = new Random();
    public static final GlyphLayout glyphLayout = new GlyphLayout();
    /**
     * Pass-through vertex shader shared by every builder below; it forwards the color and texture
     * coordinates and applies the projection matrix.
     */
    private static final String vertexShader = "attribute vec4 a_position;\n" +
            "attribute vec4 a_color;\n" +
            "attribute vec2 a_texCoord0;\n" + "uniform mat4 u_projTrans;\n" +
            "varying vec4 v_color;\n" + "varying vec2 v_texCoords;\n" +
            "void main() {\n" + "v_color = a_color;\n" +
            "v_texCoords = a_texCoord0;\n" +
            "   gl_Position =  u_projTrans * a_position;\n" + "}";

    /**
     * Main tint per color id, as RGBA8888 ints passed to Color.set; index i pairs with dark[i] and
     * colorNames[i].
     */
    public static final int[] light = new int[] {
        0xAC95FFFF,
        0xDF5555FF,
        0xEA5883FF,
        0x5677FCFF,
        0x3F51B5FF,
        0x0CBE07FF,
        0x0B9E07FF,
        0xFFEB3BFF,
        0xFB8C00FF,
        0xAC3BB0FF,
        0xB0B0B0FF
    };

    /**
     * Shade used for the darker regions of a recolored sprite, in the same order and length as
     * light.
     */
    public static final int[] dark = {
        0x9C84F2FF,
        0xBB4F4FFF,
        0xDA5473FF,
        0x455EDEFF,
        0x2F41A5FF,
        0x0BAE07FF,
        0x0A8E07FF,
        0xDFDE44FF,
        0xE67E00FF,
        0x9C2AA2FF,
        0xA0A0A0FF

    };


    public static final String[] colorNames = {
            "DEFAULT", "RED", "PINK",
            "BLUE", "MIDNIGHT", "LIME",
            "GREEN", "YELLOW", "ORANGE",
            "PURPLE", "SMOKE"
    };

    /**
     * Scratch colors overwritten by each shader builder and read only while its source string is
     * built.
     */
    private static final Color lightColor = new Color(), darkColor = new Color();
    /**
     * Width and height result reused by measureText, so every call returns this same array.
     */
    private static final float[] textSize = new float[] {0f, 0f};

    /**
     * Texture names per car id, parallel with carNames, carPrices and carPricesS; all four hold
     * nine entries.
     */
    public static final String[] cars = {"car0", "car45", "car50", "car75", "car100", "car125", "car200", "car250", "car500"};
    public static final String[] carNames = {
            "DEFAULT", "COROLA", "WHEELS",
            "CHARIOT", "SWIFT", "LAZER",
            "RARI", "TESLA", "UNICORN"
    };

    public final static int[] carPrices = {0, 50, 100, 150, 200, 250, 350, 500, 1000};
    /**
     * Text form of carPrices, index for index.
     */
    public final static String[] carPricesS = {"0", "50", "100", "150", "200", "250", "350", "500", "1000"};

    /**
     * Every color costs the same amount; COLOR_PRICE_S is its text form.
     */
    public final static int COLOR_PRICE = 100;
    public final static String COLOR_PRICE_S = "100";

    //prefs keys
    public final static String COINS = "COINS";
    /**
     * These strings are the keys stored on the device, so renaming one loses the saved data under
     * it.
     */
    public final static String BOUGHT_COLORS = "BOUGHT_COLORS";
    public final static String BOUGHT_CARS = "BOUGHT_CARS";
    public final static String EQUIPPED_COLOR = "EQUIPPED_COLOR";
    public final static String EQUIPPED_CAR = "EQUIPPED_CAR";
    public final static String CHECKOUT_OUR_OTHER_APPS = "CHECKOUT_OUR_OTHER_APPS";


    /**
     * Joins ids in the bought lists. String.split reads it as a regex, but it has no
     * metacharacters, so it matches literally.
     */
    public final static String SEP = "//,/,//";

    /**
     * Returns a value in min..max inclusive: for randInt(2, 5), nextInt(4) gives 0..3, and adding
     * 2 gives 2..5. max must not be below min, or nextInt gets a bound that is not positive.
     */
    public static int randInt(int min, int max) {
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * Uniform in [min, max) because nextFloat is in [0, 1); for example, min 1 and max 3 give 1
     * plus up to 2.
     */
    public static float randFloat(int min, int max) {
        return (rand.nextFloat() * (max - min)) + min;
    }

    /**
     * Reloads the font after disposeFont or when none exists, so callers can keep using it after a
     * dispose.
     */
    public static BitmapFont getFont() {
        if (!isFontInit || font == null) {
            font = new BitmapFont(
                    Gdx.files.internal("font.fnt"));
            isFontInit = true;
        }
        return font;
    }

    /**
     * Every read and write goes through this one named store.
     */
    public static Preferences getPreferences() {
        return Gdx.app.getPreferences("prefs");
    }

    /**
     * Missing keys read as 0, so a fresh install starts with zero coins and with color id 0 and
     * car id 0 equipped.
     */
    public static int getInt(final String key) {
        return getPreferences().getInteger(key, 0);
    }

    /**
     * Flushes at once, so each value is persisted on its own.
     */
    public static void saveInt(final String key, final int val) {
        getPreferences().putInteger(key, val).flush();
    }

    /**
     * A missing key reads as an empty string, which the bought lists treat as nothing bought.
     */
    public static String getString(final String key) {
        return getPreferences().getString(key, "");
    }

    public static void saveString(final String key, final String val) {
        getPreferences().putString(key, val).flush();
    }

    /**
     * Skips null or empty text. The scale is multiplied by 1.25 and stays set on the shared font,
     * so later measurements use it unless they set their own.
     */
    public static void drawCenteredText(SpriteBatch sp, Color color,
                                        String text, float x, float y, float scale) {
        if (text == null || text.length() < 1)
            return;
        final BitmapFont font = Utility.getFont();
        font.getData().setScale(1.25f * scale);
        glyphLayout.setText(font, text);
        // Shifting left by half the measured width centers the text on x.
        x -= (glyphLayout.width / 2f);
        // BitmapFont draws from the top of the line, so raising y by half a line height centers
        // the text vertically on y.
        y += font.getLineHeight() / 2f;
        font.setColor(color);
        font.draw(sp, text, x, y);
    }

    public static void drawLeftText(SpriteBatch sp, Color color,
                                        String text, float x, float y, float scale) {
        if (text == null || text.length() < 1)
            return;
        final BitmapFont font = Utility.getFont();
        font.getData().setScale(1.25f * scale);
        font.setColor(color);
        // Adding a full line height makes y the bottom of the text instead of its top.
        y += font.getLineHeight();
        font.draw(sp, text, x, y);
    }

    /**
     * Returns true only when all of the coin flips come up true, so the chance is 1 in 2 to the
     * power times; for example, 3 gives 1 in 8. A times of 0 or less returns true.
     */
    public static boolean customBool(int times) {
        for (int i = 0; i < times; ++i) {
            if (!Utility.rand.nextBoolean())
                return false;
        }
        return true;
    }

    public static void print(String str) {
        System.out.println(str);
    }

    public static void openLink(String url) {
        Gdx.net.openURI(url);
    }

    public static String formatNumber(int x) {
        return String.valueOf(x);
    }

    /**
     * Turns a wanted text size into a font scale relative to 192; for example, 48 gives 0.25.
     */
    public static float getScale(float wantedTextSize) {

        final float defaultTextSize = 192f;
        return wantedTextSize / defaultTextSize;
    }

    /**
     * The flag is cleared first, so getFont reloads next time even if dispose throws. Exceptions
     * from dispose, including the case where no font was loaded, are swallowed.
     */
    public static void disposeFont() {

        isFontInit = false;

        try {
            font.dispose();
        } catch (Exception e) {
        }
        font = null;

    }


    /**
     * Any exception from the preferences read is printed, and 0 is returned instead.
     */
    public static int getCoins() {
        int coins = 0;

        try {
            coins = getInt(COINS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coins;
    }

    public static void saveCoins(final int amt) {
        saveInt(COINS, amt);
    }

    /**
     * Splits the stored list into id strings; with nothing saved, the result is a single empty
     * string, which matches no id.
     */
    public static String[] getBoughtColors() {
        return getString(BOUGHT_COLORS).split(SEP);
    }

    public static String[] getBoughtCars() {
        return getString(BOUGHT_CARS).split(SEP);
    }

    public static int getEquippedColor() {
        return getInt(EQUIPPED_COLOR);
    }

    public static int getEquippedCar() {
        return getInt(EQUIPPED_CAR);
    }

    /**
     * Appends the id, adding SEP only when the list already has content, so the first entry has no
     * leading separator; for example, stored "3" plus id 5 becomes "3//,/,//5". Duplicates are
     * appended too.
     */
    public static void addBoughtColors(int intID) {

        com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
        sb.append(getString(BOUGHT_COLORS));
        if (sb.toString().length() > 0)
            sb.append(SEP);

        sb.append(intID);
        Gdx.app.error("savingColors", sb.toString());
        saveString(BOUGHT_COLORS, sb.toString());
    }

    /**
     * Same scheme as addBoughtColors, applied to the car list.
     */
    public static void addBoughtCar(int intID) {
        com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
        sb.append(getString(BOUGHT_CARS));
        if (sb.toString().length() > 0)
            sb.append(SEP);

        sb.append(intID);
        Gdx.app.error("savingCars", sb.toString());
        saveString(BOUGHT_CARS, sb.toString());
    }

    /**
     * Exact string comparison, so ids must be in the decimal form that the add methods stored;
     * every element must be non-null.
     */
    public static boolean contains(final String[] all, final String val) {
        for (String s : all) {
            if (s.equals(val))
                return true;
        }
        return false;
    }

    /**
     * Saves the id, disposes the current car shader, then bakes a new one from light[intID] and
     * dark[intID]. intID must be within the color tables, and if compiling fails,
     * Game.shaderProgram becomes null.
     */
    public static void equipColor(int intID) {
        saveInt(EQUIPPED_COLOR, intID);

        dispose(Game.shaderProgram);
        Game.shaderProgram = getCarShaderProgram(Utility.light[intID], Utility.dark[intID]);
    }

    /**
     * Saves the id first, then refreshes the car texture, and only then the player sprite.
     */
    public static void equipCar(int intID) {
        saveInt(EQUIPPED_CAR, intID);
        BitmapLoader.refreshPlayerCar();

        Game.refreshPlayerSprite();
    }


    public static void madePurchase() {

    }

    /**
     * Measures at whatever scale the shared font has now; null or empty text yields 0 by 0 without
     * touching the font.
     */
    public static float[] measureText(String text) {
        if (text == null || text.length() < 1) {
            textSize[0] = 0f;
            textSize[1] = 0f;
            return textSize;
        }
        final BitmapFont font = Utility.getFont();
        glyphLayout.setText(font, text);
        textSize[0] = glyphLayout.width;
        textSize[1] = glyphLayout.height;
        return textSize;
    }

    /**
     * Leaves the font at this scale after returning.
     */
    public static float[] measureText(String text, float scale) {
        getFont().getData().setScale(scale);
        return measureText(text);
    }

    private static boolean viable(boolean light, Color c) {


        return false;
    }

    /**
     * Disposes only objects that implement Disposable and ignores null and everything else;
     * failures are printed, not thrown.
     */
    public static void dispose(Object p) {
        if (p != null) {
            if (p instanceof Disposable)
                try {
                    ((Disposable) p).dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Each call creates a new Texture, which the caller owns and must dispose.
     */
    public static Texture getTexture(String name) {
        return new Texture(Gdx.files.internal(name));
    }

    /**
     * Recolors only nearly opaque pixels. Those within 0.065 of a fixed reference color on every
     * channel take color1. Otherwise, those from 0.25 below to 0.4 above a second reference on
     * every channel take color2. Other pixels pass through unchanged, and null is returned if
     * compiling fails.
     */
    public static ShaderProgram getCarShaderProgram(int color1, int color2) {

        lightColor.set(color1);
        darkColor.set(color2);

        // Channels are appended as Java float text, which always contains a decimal point and so
        // forms valid GLSL float literals.
        String fragmentShader = "#ifdef GL_ES\n" + "#define LOWP lowp\n"
                + "precision mediump float;\n" + "#else\n" + "#define LOWP\n"
                + "#endif\n" + "varying LOWP vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n"
                + "void main() {\n" + "  vec4 v_c = v_color * texture2D(u_texture, v_texCoords);\n"

                + "  if (v_c.a > 0.95) { \n" +

                "     if ((v_c.r + 0.065 > 0.6745098 && v_c.r - 0.065 < 0.6745098)" +
                "         && (v_c.g + 0.065 > 0.58431375 && v_c.g - 0.065 < 0.58431375)" +
                "         && (v_c.b + 0.065 > 1.0 && v_c.b - 0.065 < 1.0)) { \n" +
                "           v_c.r = " + lightColor.r + ";\n" +
                "           v_c.g = " + lightColor.g + ";\n" +
                "           v_c.b = " + lightColor.b + ";\n" +
                "         } else if ((v_c.r + 0.25 > 0.6117647 && v_c.r - 0.4 < 0.6117647)" +
                "             && (v_c.g + 0.25 > 0.5176471 && v_c.g - 0.4 < 0.5176471)" +
                "             && (v_c.b + 0.25 > 0.9490196 && v_c.b - 0.4 < 0.9490196)){\n" +
                "             v_c.r = " + darkColor.r + ";\n" +
                "             v_c.g = " + darkColor.g + ";\n" +
                "             v_c.b = " + darkColor.b + ";\n" +
                "         }\n" +
                "  } \n" +

                "  gl_FragColor = v_c;\n" + "}";

        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);

        if (!shader.isCompiled()) {
            Gdx.app.error("getCarShaderProgram failed", shader.getLog());
            dispose(shader);
            shader = null;
        }

        return shader;
    }

    /**
     * Same approach with wide bands: opaque pixels within 0.3 of mid grey on all channels become
     * color1, and those within 0.3 of black become color2.
     */
    public static ShaderProgram getCircleViewShaderProgram(int color1, int color2) {

        lightColor.set(color1);
        darkColor.set(color2);

        String fragmentShader = "#ifdef GL_ES\n" + "#define LOWP lowp\n"
                + "precision mediump float;\n" + "#else\n" + "#define LOWP \n"
                + "#endif\n" + "varying LOWP vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n"
                + "void main() {\n" + "  vec4 v_c = v_color * texture2D(u_texture, v_texCoords);\n"
                + "  if (v_c.a > 0.95) { \n" +

                "     if ((v_c.r + 0.3 > 0.5 && v_c.r - 0.3 < 0.5)" +
                "&& (v_c.g + 0.3 > 0.5 && v_c.g - 0.3 < 0.5)" +
                "&& (v_c.b + 0.3 > 0.5 && v_c.b - 0.3 < 0.5)) { \n" +
                "           v_c.r = " + lightColor.r + ";\n" +
                "           v_c.g = " + lightColor.g + ";\n" +
                "           v_c.b = " + lightColor.b + ";\n" +
                "         } \n" +
                "else if ((v_c.r + 0.3 > 0.0 && v_c.r - 0.3 < 0.0)" +
                "&& (v_c.g + 0.3 > 0.0 && v_c.g - 0.3 < 0.0)" +
                "&& (v_c.b + 0.3 > 0.0 && v_c.b - 0.3 < 0.0)){\n" +
                "           v_c.r = " + darkColor.r + ";\n" +
                "           v_c.g = " + darkColor.g + ";\n" +
                "           v_c.b = " + darkColor.b + ";\n" +
                "         } \n" +
                "  } \n" +
                "   \n" +
                "  gl_FragColor = v_c;\n" + "}";

        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);

        if (!shader.isCompiled()) {
            Gdx.app.error("getCircleViewShaderProgram failed", shader.getLog());
            dispose(shader);
            shader = null;
        }

        return shader;
    }

    /**
     * The fill color comes from the u_r, u_g and u_b uniforms, so one program serves any color,
     * and callers must set them while the shader is bound. Every nearly opaque pixel takes that
     * color, and other pixels keep theirs.
     */
    public static ShaderProgram getDifficultyButtonShaderProgram() {

        String fragmentShader = "#ifdef GL_ES\n" + "#define LOWP lowp\n"
                + "precision mediump float;\n" + "#else\n" + "#define LOWP \n"
                + "#endif\n" + "varying LOWP vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n"
                + "uniform float u_r;\n" +
                "uniform float u_g;\n" +
                "uniform float u_b;\n"
                + "void main() {\n" + "  vec4 v_c = v_color * texture2D(u_texture, v_texCoords);\n"
                + "  if (v_c.a > 0.95) { \n" +

                "           v_c.r = u_r;\n" +
                "           v_c.g = u_g;\n" +
                "           v_c.b = u_b;\n" +
                "   }\n" +

                "  gl_FragColor = v_c;\n" + "}";

        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);

        if (!shader.isCompiled()) {
            Gdx.app.error("getDifficultyButtonShaderProgram failed", shader.getLog());
            dispose(shader);
            shader = null;
        }

        return shader;
    }

    /**
     * Paints every nearly opaque pixel with color1 while keeping its alpha; only lightColor is
     * overwritten.
     */
    public static ShaderProgram getBuyButtonShaderProgram(int color1) {

        lightColor.set(color1);

        String fragmentShader = "#ifdef GL_ES\n" + "#define LOWP lowp\n"
                + "precision mediump float;\n" + "#else\n" + "#define LOWP \n"
                + "#endif\n" + "varying LOWP vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n" + "uniform sampler2D u_texture;\n"
                + "void main() {\n" + "  vec4 v_c = v_color * texture2D(u_texture, v_texCoords);\n"
                + "  if (v_c.a > 0.95) { \n" +

                "           v_c.r = " + lightColor.r + ";\n" +
                "           v_c.g = " + lightColor.g + ";\n" +
                "           v_c.b = " + lightColor.b + ";\n" +
                "   }\n" +

                "  gl_FragColor = v_c;\n" + "}";

        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);

        if (!shader.isCompiled()) {
            Gdx.app.error("getBuyButtonShaderProgram failed", shader.getLog());
            dispose(shader);
            shader = null;
        }

        return shader;
    }

    /**
     * Rotates around the region's center by passing half the width and height as the origin, with
     * scale 1. It draws into the shared Game.spriteBatch, which must be between begin and end.
     */
    public static void drawTextureWithRotation(TextureRegion tex, float x, float y, float width, float height,
        float rotation) {

        Game.spriteBatch.draw(tex, x, y, width / 2f, height / 2f, width, height, 1f, 1f, rotation);
    }
}
