/**
 * A figure on a map; x and y are the pixels of its top-left corner.
 */
public class Actor {
    public static final int DOWN = 0;
    public static final int UP = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public int x;
    public int y;
    public int direction;
    /** Drawn mirrored: the side frame faces left, so it is flipped to face right. */
    public boolean flipped;

    /** Faces direction; with turnSprite, flipped follows it. */
    public void setDirection(int direction, boolean turnSprite) {
        this.direction = direction;
        if (turnSprite) {
            flipped = direction == RIGHT;
        }
    }
}
