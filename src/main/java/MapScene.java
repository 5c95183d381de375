import java.io.DataInputStream;
import java.io.IOException;

/**
 * A map of tiles with the player on it. A map's data, /map_N.dat, holds four bytes: its columns,
 * its rows, and the player's start column and row.
 */
public class MapScene extends Scene {
    static final int TILE = 16;
    private static Picture tile;
    /** The player's frames, one column: down, up, side. */
    private static Picture actor;
    private int width;
    private int height;

    /** column and row place the player; -1 means the map's own start. */
    public MapScene(int map, int column, int row) {
        DataInputStream input = new DataInputStream(MapScene.class.getResourceAsStream("/map_" + map + ".dat"));
        player = new Actor();
        try {
            width = input.readUnsignedByte() * TILE;
            height = input.readUnsignedByte() * TILE;
            int startColumn = input.readUnsignedByte();
            int startRow = input.readUnsignedByte();
            input.close();
            player.x = (column < 0 ? startColumn : column) * TILE;
            player.y = (row < 0 ? startRow : row) * TILE;
        } catch (IOException e) {
            throw new RuntimeException("no map " + map);
        }
    }

    /** Loads what all maps share. */
    public static void preload() {
        tile = Picture.load("/tile.png");
        actor = Picture.load("/actor.png");
    }

    /** The arrows turn the player and walk him a tile, within the map. */
    void update() {
        if (Device.isKeyPressed(Device.UP)) {
            walk(Actor.UP, 0, -TILE);
        } else if (Device.isKeyPressed(Device.DOWN)) {
            walk(Actor.DOWN, 0, TILE);
        } else if (Device.isKeyPressed(Device.LEFT)) {
            walk(Actor.LEFT, -TILE, 0);
        } else if (Device.isKeyPressed(Device.RIGHT)) {
            walk(Actor.RIGHT, TILE, 0);
        }
    }

    private void walk(int direction, int dx, int dy) {
        player.setDirection(direction, true);
        player.x = Math.max(0, Math.min(player.x + dx, width - TILE));
        player.y = Math.max(0, Math.min(player.y + dy, height - TILE));
    }

    /** Draws the map around the player, who stays in the middle until the map's edge shows. */
    void draw(Painter painter) {
        int left = Math.max(0, Math.min(player.x + TILE / 2 - Device.getWidth() / 2, width - Device.getWidth()));
        int top = Math.max(0, Math.min(player.y + TILE / 2 - Device.getHeight() / 2, height - Device.getHeight()));
        painter.fill(0);
        for (int y = 0; y < height; y += TILE) {
            for (int x = 0; x < width; x += TILE) {
                painter.drawImage(tile, x - left, y - top, 0);
            }
        }
        painter.drawFrame(actor, 1, 3, 0, Math.min(player.direction, 2), player.flipped, false, player.x - left, player.y - top, 0);
    }
}
