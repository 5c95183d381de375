import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's canvas and game thread: the thread runs initialize() once, then state 0 (the title,
 * mainMenu) or state 1 (play on currentScene), one frame at a time.
 */
public abstract class GameEngine extends Canvas implements Runnable {
    public static int mapId;
    public static int pendingX = -1;
    public static int pendingY = -1;
    public static int pendingDirection = -1;
    public static boolean pendingFlip;
    public static int[] variables = new int[100];
    public static Scene currentScene;
    /** What the game draws into; paint shows screenBuffers[currentBuffer]. */
    public static Image[] screenBuffers = new Image[1];
    public static int currentBuffer;
    static boolean running = true;
    private static GameEngine engine;
    private static int frameTime;
    private static int state;
    private static long frameStart;
    private boolean started;

    protected GameEngine(int frameTime) {
        GameEngine.frameTime = frameTime;
        engine = this;
        Device.canvas = this;
        setFullScreenMode(true);
        screenBuffers[currentBuffer] = Image.createImage(getWidth(), getHeight());
    }

    protected abstract Scene createScene(int map, int column, int row);

    protected abstract void initialize();

    protected abstract void startApp();

    protected abstract void onResume();

    protected abstract void drawLoading(int percent);

    public abstract void mainMenu();

    /** Called by the MIDlet each time the host starts it: the first time starts the game. */
    void start() {
        if (started) {
            onResume();
        } else {
            started = true;
            startApp();
        }
    }

    public void run() {
        initialize();
        while (running) {
            if (state == 0) {
                mainMenu();
                continue;
            }
            if (currentScene == null) {
                loadMap(mapId, -1, -1, -1, false);
            }
            if (Device.isKeyPressed(Device.SOFT_LEFT)) {
                MainScreen.menuScreen.open();
            }
            currentScene.update();
            currentScene.draw(getGraphics());
            nextFrame();
        }
    }

    /** Shows the finished frame, waits out the frame time and ends this frame's key presses. */
    public static void nextFrame() {
        Device.flush();
        long wait = frameStart + frameTime - System.currentTimeMillis();
        if (wait > 0) {
            Tools.sleep(wait);
        }
        frameStart = System.currentTimeMillis();
        Device.endFrame();
    }

    public static Painter getGraphics() {
        return Device.getGraphics();
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static void exit() {
        XMIDlet.getInstance().destroyApp(true);
    }

    /** Zeroes the variables and leaves no scene loaded. */
    public static void reset() {
        for (int index = 0; index < variables.length; ++index) {
            variables[index] = 0;
        }
        currentScene = null;
    }

    /**
     * Loads a map with the loading bar. x, y (pixels), direction and flip become the pending
     * values that createScene gives the player; -1 keeps the map's own start.
     */
    public static void loadMap(int map, int x, int y, int direction, boolean flip) {
        mapId = map;
        pendingX = x;
        pendingY = y;
        pendingDirection = direction;
        pendingFlip = flip;
        engine.drawLoading(0);
        currentScene = engine.createScene(map, -1, -1);
        engine.drawLoading(100);
    }

    protected void paint(Graphics graphics) {
        graphics.drawImage(screenBuffers[currentBuffer], 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected void keyPressed(int keyCode) {
        Device.press(Device.keyBits(keyCode));
    }

    protected void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        Device.press(Device.POINTER);
    }
}
