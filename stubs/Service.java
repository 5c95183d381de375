/**
 * Stand-in for the game's hook into its carrier's service (statistics, offers before exit),
 * which cannot be had here. It does nothing and never asks to keep the game open.
 */
public class Service {
    public static void init() {
    }

    /** Whether the service wants a say before the game ends: never, here. */
    public static boolean beforeExit() {
        return false;
    }
}
