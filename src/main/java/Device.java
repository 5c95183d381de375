import javax.microedition.lcdui.Canvas;

/**
 * The phone: its screen and its keys. A key press is kept from the end of the frame it arrives
 * in to the end of the next frame, so the game reads each press in one whole frame.
 */
public class Device {
    public static final int UP = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 4;
    public static final int FIRE = 8;
    public static final int DOWN = 16;
    public static final int SOFT_LEFT = 32;
    public static final int SOFT_RIGHT = 64;
    public static final int OTHER = 128;
    public static final int POINTER = 256;
    /** Bits of the keys 0 to 9: 2, 4, 6 and 8 walk, 5 is OK. */
    private static final int[] NUMBER_KEYS = {OTHER, OTHER, UP, OTHER, LEFT, FIRE, RIGHT, OTHER, DOWN, OTHER};
    /** Bits of MIDP's game actions, by their values. */
    private static final int[] GAME_ACTIONS = {OTHER, UP, LEFT, OTHER, OTHER, RIGHT, DOWN, OTHER, FIRE};
    static Canvas canvas;
    private static Painter painter;
    private static int arrived;
    private static int pressed;

    static int keyBits(int keyCode) {
        if (keyCode == -6) {
            return SOFT_LEFT;
        }
        if (keyCode == -7) {
            return SOFT_RIGHT;
        }
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return NUMBER_KEYS[keyCode - Canvas.KEY_NUM0];
        }
        int action = canvas.getGameAction(keyCode);
        return action < GAME_ACTIONS.length ? GAME_ACTIONS[action] : OTHER;
    }

    static synchronized void press(int bits) {
        arrived |= bits;
    }

    static synchronized void endFrame() {
        pressed = arrived;
        arrived = 0;
    }

    public static synchronized void clearKeys() {
        arrived = 0;
        pressed = 0;
    }

    public static boolean isKeyPressed(int bits) {
        return (pressed & bits) != 0;
    }

    /** OK: fire, 5 or the left soft key. */
    public static boolean isOkPressed() {
        return isKeyPressed(FIRE | SOFT_LEFT);
    }

    /** Back: the right soft key. */
    public static boolean isBackPressed() {
        return isKeyPressed(SOFT_RIGHT);
    }

    public static boolean isAnyKeyPressed() {
        return isKeyPressed(~POINTER);
    }

    public static boolean isPointerPressed() {
        return isKeyPressed(POINTER);
    }

    public static int getWidth() {
        return GameEngine.screenBuffers[GameEngine.currentBuffer].getWidth();
    }

    public static int getHeight() {
        return GameEngine.screenBuffers[GameEngine.currentBuffer].getHeight();
    }

    public static Painter getGraphics() {
        if (painter == null) {
            painter = new Painter(GameEngine.screenBuffers[GameEngine.currentBuffer].getGraphics());
        }
        return painter;
    }

    /** Shows what was drawn. */
    public static void flush() {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
