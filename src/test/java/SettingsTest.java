/*
 * Turns the wheel down twice, opens a box with FIRE, picks the entry below the first, and expects
 * sound off and an idle wheel.
 */
import org.junit.Test;

public class SettingsTest extends GameDriver {
    @Test
    public void soundOffIsChosenInSettings() {
        toWheel();
        turn(DOWN);
        turn(DOWN);
        press(FIRE);
        await(GameDriver::boxShown);
        press(DOWN);
        Tools.sleep(200);
        press(FIRE);
        await(() -> !Tools.soundOn);
        await(GameDriver::wheelIdle);
    }
}
