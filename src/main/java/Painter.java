import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's drawing calls, on MIDP's Graphics of the screen buffer.
 */
public class Painter {
    private final Graphics graphics;

    Painter(Graphics graphics) {
        this.graphics = graphics;
    }

    public void fill(int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, Device.getWidth(), Device.getHeight());
    }

    public void drawCentered(Picture picture) {
        drawImage(picture, Device.getWidth() >> 1, Device.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void drawImage(Picture picture, int x, int y, int anchor) {
        graphics.drawImage(picture.image, x, y, anchor);
    }

    /** Draws frame (column, row) of a picture cut into columns x rows equal frames. */
    public void drawFrame(Picture picture, int columns, int rows, int column, int row, boolean flipX, boolean flipY, int x, int y, int anchor) {
        int width = picture.image.getWidth() / columns;
        int height = picture.image.getHeight() / rows;
        int transform = flipX ? (flipY ? Sprite.TRANS_ROT180 : Sprite.TRANS_MIRROR)
                : (flipY ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_NONE);
        graphics.drawRegion(picture.image, column * width, row * height, width, height, transform, x, y, anchor);
    }

    /** Draws text in the middle of the screen. */
    public void drawMessage(String text, int color) {
        setColor(color);
        drawString(text, Device.getWidth() >> 1, Device.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }

    /** Draws the labels of the left and right soft keys at the bottom corners. */
    public void drawSoftKeys(String left, String right) {
        setColor(0xFFFFFF);
        drawString(left, 2, Device.getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
        drawString(right, Device.getWidth() - 2, Device.getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public void drawBorderedString(String text, int x, int y, int anchor, int color, int borderColor) {
        setColor(borderColor);
        for (int dx = -1; dx <= 1; ++dx) {
            for (int dy = -1; dy <= 1; ++dy) {
                drawString(text, x + dx, y + dy, anchor);
            }
        }
        setColor(color);
        drawString(text, x, y, anchor);
    }

    public void setColor(int color) {
        graphics.setColor(color);
    }

    public void drawString(String text, int x, int y, int anchor) {
        // MIDP refuses VCENTER for text, so the text is centred on the font's height instead.
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= graphics.getFont().getHeight() / 2;
            anchor ^= Graphics.VCENTER | Graphics.TOP;
        }
        graphics.drawString(text, x, y, anchor);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * Copies width x height of buffer to x, y. mode -1, the one in use, copies the pixels as
     * they are.
     */
    public void drawBuffer(Image buffer, int x, int y, int width, int height, int mode) {
        graphics.setClip(x, y, width, height);
        graphics.drawImage(buffer, x, y, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, Device.getWidth(), Device.getHeight());
    }
}
