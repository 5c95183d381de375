/*
 * Picking the row below the wheel's start row ends the game loop and the MIDlet, which
 * MicroEmulator then no longer tracks.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameDriver {
    @Test
    public void exitEndsTheGameAndTheMidlet() {
        toWheel();
        turn(DOWN);
        press(FIRE);
        await(() -> MIDletBridge.getMIDletContext(XMIDlet.getInstance()) == null);
        assertFalse(GameEngine.running);
    }
}
