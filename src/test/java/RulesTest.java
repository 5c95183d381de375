/*
 * Checks Device's one-frame key latch and key mapping, and MapScene's clamping and start
 * placement, with no emulator running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The rules that play and the menus rest on: keys, walking and the maps' data. */
public class RulesTest {
    /**
     * Clears first so keys from an earlier test or frame cannot leak in; after endFrame exactly
     * these bits read as pressed.
     */
    private static void frameWith(int keys) {
        Device.clearKeys();
        Device.press(keys);
        Device.endFrame();
    }

    @Test
    public void aPressIsReadForOneWholeFrameThenEnds() {
        Device.clearKeys();
        Device.press(Device.keyBits(Canvas.KEY_NUM5));
        // A press only shows once endFrame latches it; key 5 maps to FIRE, which counts as OK.
        assertFalse(Device.isOkPressed());
        Device.endFrame();
        assertTrue(Device.isOkPressed());
        assertTrue(Device.isAnyKeyPressed());
        // Nothing has arrived since, so this frame reads no keys.
        Device.endFrame();
        assertFalse(Device.isAnyKeyPressed());
    }

    @Test
    public void keysMapAsTheHelpTextSays() {
        assertEquals(Device.UP, Device.keyBits(Canvas.KEY_NUM2));
        frameWith(Device.keyBits(-6));
        assertTrue(Device.isOkPressed());
        frameWith(Device.keyBits(-7));
        assertTrue(Device.isBackPressed());
        assertFalse(Device.isOkPressed());
        frameWith(Device.POINTER);
        assertTrue(Device.isPointerPressed());
        // isAnyKeyPressed tests every bit but POINTER, so a touch alone does not count.
        assertFalse(Device.isAnyKeyPressed());
    }

    @Test
    public void thePlayerStopsAtTheMapsEdgesAndTurns() {
        MapScene scene = new MapScene(4, 0, 9);
        assertEquals(9 * 16, scene.player.y);
        frameWith(Device.LEFT);
        scene.update();
        assertEquals(0, scene.player.x);
        assertEquals(Actor.LEFT, scene.player.direction);
        frameWith(Device.DOWN);
        scene.update();
        // The clamp min(160, height - 16) keeping y at 144 means map 4 is 10 rows, 160 pixels,
        // tall.
        assertEquals(9 * 16, scene.player.y);
        frameWith(Device.RIGHT);
        scene.update();
        assertEquals(16, scene.player.x);
        // Facing RIGHT flips the side frame; turning UP afterwards clears flipped again.
        assertTrue(scene.player.flipped);
        frameWith(Device.UP);
        scene.update();
        assertEquals(8 * 16, scene.player.y);
        assertFalse(scene.player.flipped);
    }

    @Test
    public void aMapsOwnStartIsUsedForMinusOne() {
        MapScene scene = new MapScene(4, -1, -1);
        assertEquals(5 * 16, scene.player.x);
        assertEquals(4 * 16, scene.player.y);
    }
}
