import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sound, the demo switch and sleeping.
 */
public class Tools {
    public static boolean demoMode;
    public static boolean soundOn;
    private static Player music;

    /** Plays music number id from /music_id.mid when sound is on, looped if loop. */
    public static void playMusic(int id, boolean loop) {
        stopMusic();
        if (!soundOn) {
            return;
        }
        try {
            music = Manager.createPlayer(Tools.class.getResourceAsStream("/music_" + id + ".mid"), "audio/midi");
            music.setLoopCount(loop ? -1 : 1);
            music.start();
        } catch (Exception e) {
            // A host that cannot play MIDI leaves the game running without music.
            music = null;
        }
    }

    public static void stopMusic() {
        if (music != null) {
            music.close();
            music = null;
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
