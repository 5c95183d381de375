/*
 * Saves from the system menu in play, checks that a new game starts clear, then loads the save
 * from the wheel's row above start and checks that everything came back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveLoadTest extends GameDriver {
    @Test
    public void theSystemMenuSavesAndLoadPutsPlayBack() throws Exception {
        toWheel();
        press(FIRE);
        await(() -> GameEngine.currentScene != null);
        // as the game's scripts would set them
        GameEngine.variables[7] = 42;
        MainScreen.saveFlags[3] = 1;
        // Walking to column 8, row 7 makes the saved place differ from map 60's start at 9, 8.
        press(LEFT);
        await(() -> GameEngine.currentScene.player.x == 8 * 16);
        press(UP);
        await(() -> GameEngine.currentScene.player.y == 7 * 16);
        press(SOFT_LEFT);
        await(GameDriver::boxShown);
        // OK picks the menu's only item; its message closes itself after 20 frames.
        press(FIRE);
        await(() -> !boxShown());
        assertEquals(1, records());

        GameEngine.setState(0);
        until(GameDriver::wheelIdle, '0');
        // A new game from the start row resets variables and flags and uses the map's start, not
        // the save.
        press(FIRE);
        await(() -> GameEngine.currentScene != null && GameEngine.currentScene.player.x == 9 * 16);
        assertEquals(0, GameEngine.variables[7]);
        assertEquals(0, MainScreen.saveFlags[3]);

        GameEngine.setState(0);
        until(GameDriver::wheelIdle, '0');
        turn(UP);
        press(FIRE);
        await(() -> GameEngine.currentScene != null && GameEngine.currentScene.player.x == 8 * 16);
        assertEquals(7 * 16, GameEngine.currentScene.player.y);
        assertEquals(Actor.UP, GameEngine.currentScene.player.direction);
        assertEquals(60, GameEngine.mapId);
        assertEquals(42, GameEngine.variables[7]);
        assertEquals(1, MainScreen.saveFlags[3]);
        assertFalse(WorldState.fresh);
    }

    private static int records() {
        try {
            // Opening with create false throws when no store exists, which counts as zero records.
            RecordStore store = RecordStore.openRecordStore("p54_record", false);
            int count = store.getNumRecords();
            store.closeRecordStore();
            return count;
        } catch (Exception e) {
            return 0;
        }
    }
}
