package tbs.switchylanes.device;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import tbs.switchylanes.AndroidLauncher;
import tbs.switchylanes.Game;
import tbs.switchylanes.ui.Button;

/**
 * Device stand-in, test class path only: plays the phone's part for AndroidLauncher under
 * Robolectric. GLSurfaceView's own GL thread has no surface here, so this makes the surface and
 * runs the frames on the calling thread, about 16 ms apart like a 60 Hz screen, and taps the game
 * view with touch events that the game sees on the next frame.
 */
public class Device {
    private static final GL10 gl10 = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) ->
                    method.getReturnType() == String.class ? "OpenGL ES 2.0 device stand-in" : null);

    private final ActivityController<AndroidLauncher> controller;
    private final AndroidGraphics graphics;
    private long lastFrame;

    /**
     * Starts AndroidLauncher as Android does, then makes a width x height surface, which runs
     * Game.create and resize, and draws the first frame.
     */
    public Device(int width, int height) {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, width, height);
        frames(1);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            sleep(lastFrame + 16 - System.currentTimeMillis());
            lastFrame = System.currentTimeMillis();
            graphics.onDrawFrame(gl10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A finger down and up at the screen point (x, y), y from the top, then the frame that
     * delivers it.
     */
    public void tap(int x, int y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        frames(1);
    }

    /**
     * Taps the middle of a button or shop item, which are y-up with yPos as their top edge.
     */
    public void tap(Button button) {
        tap(button.getXCenter(), Game.h - button.yPos + button.height / 2);
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
        frames(1);
    }

    /**
     * The player leaves: the activity finishes, and libGDX waits for a frame to dispose the game,
     * which a short-lived GL thread draws meanwhile.
     */
    public void finish() {
        controller.get().finish();
        Thread glThread = new Thread(() -> {
            while (sleep(16))
                graphics.onDrawFrame(gl10);
        });
        glThread.start();
        controller.pause().stop().destroy();
        glThread.interrupt();
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sleeps in real time, as libGDX takes frame times from the clock. False once interrupted.
     */
    private static boolean sleep(long millis) {
        try {
            Thread.sleep(Math.max(0, millis));
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
