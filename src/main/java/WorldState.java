import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The state of the game's world beside MainScreen's variables and flags.
 */
public class WorldState {
    /** True from a new game until a save is loaded. */
    public static boolean fresh = true;

    public static void save(DataOutputStream output) {
        // The maps hold nothing that changes in play yet, so the world's part of a save is empty.
    }

    public static void load(DataInputStream input) {
        fresh = false;
    }
}
