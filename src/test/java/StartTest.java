/*
 * Starts the game, waits for pixel (88, 90) to turn light grey then black, then turns sound on
 * with FIRE and checks that the wheel idles after turning up and down.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameDriver {
    @Test
    public void logosThenSoundQuestionThenTheWheelTurns() {
        start();
        await(() -> pixel(88, 90) == 0xE0E0E0);
        await(() -> pixel(88, 90) == 0);
        assertFalse(Tools.soundOn);
        until(() -> Tools.soundOn, FIRE);
        until(GameDriver::wheelIdle, '0');
        turn(UP);
        turn(DOWN);
        assertTrue(wheelIdle());
    }
}
