/*
 * OK on the wheel's start row begins a fresh game on map 60, with the player at column 9, row 8.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest extends GameDriver {
    @Test
    public void newGamePlaysMapSixtyAndTheArrowsWalk() {
        toWheel();
        press(FIRE);
        await(() -> GameEngine.currentScene != null);
        assertEquals(60, GameEngine.mapId);
        assertEquals(9 * 16, GameEngine.currentScene.player.x);
        assertEquals(8 * 16, GameEngine.currentScene.player.y);
        assertTrue(WorldState.fresh);
        // RIGHT walks one 16-pixel tile, from 144 to 160, and faces the player right.
        press(RIGHT);
        await(() -> GameEngine.currentScene.player.x == 10 * 16);
        assertEquals(Actor.RIGHT, GameEngine.currentScene.player.direction);
    }
}
