/*
 * Picking the wheel's row above its start row shows a box, then returns to the title with no scene
 * loaded.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EmptyLoadTest extends GameDriver {
    @Test
    public void loadWithNoSaveShowsTheMessageAndTheTitleComesBack() {
        toWheel();
        turn(UP);
        press(FIRE);
        await(GameDriver::boxShown);
        await(() -> pixel(155, 95) == BACKGROUND);
        assertNull(GameEngine.currentScene);
        until(GameDriver::wheelIdle, '0');
    }
}
