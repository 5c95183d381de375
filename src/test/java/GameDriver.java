import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Runs the real game in MicroEmulator's headless host and plays it with keys fed to its canvas.
 */
abstract class GameDriver {
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    /** Colours of the placeholder art: a wheel frame, the selected frame, the title's background. */
    static final int FRAME = 0x707070;
    static final int SELECTED = 0xC09020;
    static final int BACKGROUND = 0x203060;

    static void start() {
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "XMIDlet"});
        await(() -> Device.canvas != null);
    }

    /** Starts the game, answers the sound question with OK and waits for the wheel. */
    static void toWheel() {
        start();
        until(() -> Tools.soundOn, FIRE);
        until(GameDriver::wheelIdle, Canvas.KEY_NUM0);
    }

    /** The wheel has slid in and stands still, the selected frame in row 3. */
    static boolean wheelIdle() {
        return pixel(155, 95) == SELECTED;
    }

    /** Turns the wheel one row: row 3 shows a plain frame while it turns, then the selection. */
    static void turn(int key) {
        press(key);
        await(() -> pixel(155, 95) == FRAME);
        await(GameDriver::wheelIdle);
    }

    /** A box of GameUi is on screen: its top line runs 5 pixels below the screen's top. */
    static boolean boxShown() {
        return pixel(88, 5) == 0xFFFFFF;
    }

    static void press(int keyCode) {
        ((GameEngine) Device.canvas).keyPressed(keyCode);
    }

    static void until(BooleanSupplier done, int keyCode) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Tools.sleep(200)) {
            if (System.currentTimeMillis() > end) {
                fail("pressed " + keyCode + " in vain");
            }
            press(keyCode);
        }
    }

    static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Tools.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain");
            }
        }
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        GameEngine.screenBuffers[0].getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
