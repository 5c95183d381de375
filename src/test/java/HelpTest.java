/*
 * Two rows up the wheel, OK opens a text box; the right soft key returns to the wheel.
 */
import org.junit.Test;

public class HelpTest extends GameDriver {
    @Test
    public void helpShowsTheTextAndBackReturnsToTheWheel() {
        toWheel();
        turn(UP);
        turn(UP);
        press(FIRE);
        await(GameDriver::boxShown);
        press(SOFT_RIGHT);
        await(GameDriver::wheelIdle);
    }
}
