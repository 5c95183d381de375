import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host loads: it creates the game's MainScreen and hands it the host.
 */
public class XMIDlet extends MIDlet {
    private static XMIDlet instance;
    private MainScreen screen;

    public XMIDlet() {
        instance = this;
    }

    public static XMIDlet getInstance() {
        return instance;
    }

    protected void startApp() {
        if (screen == null) {
            screen = new MainScreen();
        }
        screen.start();
    }

    /** Shows the game's canvas and starts its game thread. */
    public static void launch() {
        Display.getDisplay(instance).setCurrent(instance.screen);
        new Thread(instance.screen).start();
    }

    protected void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        GameEngine.running = false;
        Tools.stopMusic();
        notifyDestroyed();
    }

    public static String getProperty(String name) {
        return instance.getAppProperty(name);
    }

    /**
     * Hands the address to the host. Returns true when the MIDlet must end: the host asks it to
     * before it can open the address, or the caller ends it anyway (exitAfter).
     */
    public static boolean openUrl(String url, boolean exitAfter) {
        try {
            return instance.platformRequest(url) || exitAfter;
        } catch (ConnectionNotFoundException e) {
            return exitAfter;
        }
    }
}
