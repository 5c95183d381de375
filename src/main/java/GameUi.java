import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's boxes: text, choices and messages, each drawn in a framed box, frame by frame,
 * until the player is done with it.
 */
public class GameUi {
    private static final int MARGIN = 5;
    private static final int MESSAGE_FRAMES = 20;
    private static int lineHeight;
    private static int rows;
    /** The option that choose starts on: the one chosen last. It goes into the save. */
    private static int choice;

    public static void init() {
        lineHeight = Font.getDefaultFont().getHeight();
        reset();
    }

    /** Works out how many lines of text fit in a box on this screen. */
    public static void prepare() {
        rows = (Device.getHeight() - MARGIN * 2) / lineHeight - 2;
    }

    public static void reset() {
        choice = 0;
    }

    /** Shows text split into lines at each '|'; up and down scroll it; OK or back ends it. */
    public static void showText(String title, String text) {
        Vector lines = new Vector();
        for (int start = 0, end; start <= text.length(); start = end + 1) {
            end = text.indexOf('|', start);
            if (end < 0) {
                end = text.length();
            }
            lines.addElement(text.substring(start, end));
        }

        int top = 0;
        for (Device.clearKeys(); !Device.isOkPressed() && !Device.isBackPressed(); GameEngine.nextFrame()) {
            if (Device.isKeyPressed(Device.UP) && top > 0) {
                --top;
            } else if (Device.isKeyPressed(Device.DOWN) && top + rows < lines.size()) {
                ++top;
            }
            Painter painter = drawBox(title, MARGIN, MARGIN);
            for (int row = 0; row < rows && top + row < lines.size(); ++row) {
                painter.drawString((String) lines.elementAt(top + row), MARGIN + 4, lineRow(row), 0);
            }
        }
    }

    /**
     * Lists the options; up and down move the choice, OK returns its index. Where cancelable,
     * back returns -1.
     */
    public static int choose(String title, String[] options, boolean cancelable) {
        int selected = choice < options.length ? choice : 0;
        for (Device.clearKeys(); ; GameEngine.nextFrame()) {
            if (Device.isOkPressed()) {
                choice = selected;
                return selected;
            }
            if (cancelable && Device.isBackPressed()) {
                return -1;
            }
            if (Device.isKeyPressed(Device.UP)) {
                selected = (selected + options.length - 1) % options.length;
            } else if (Device.isKeyPressed(Device.DOWN)) {
                selected = (selected + 1) % options.length;
            }
            Painter painter = drawBox(title, MARGIN, MARGIN);
            for (int index = 0; index < options.length; ++index) {
                painter.setColor(index == selected ? 0xFFFF00 : 0xFFFFFF);
                painter.drawString((index == selected ? "> " : "  ") + options[index], MARGIN + 4, lineRow(index), 0);
            }
        }
    }

    /**
     * Shows text in the middle of a box that keeps marginX and marginY pixels from the screen's
     * edges. With wait it stays until OK or back; without, for MESSAGE_FRAMES frames.
     */
    public static void showMessage(String title, String text, int marginX, int marginY, boolean wait) {
        Device.clearKeys();
        for (int frame = 0; wait ? !Device.isOkPressed() && !Device.isBackPressed() : frame < MESSAGE_FRAMES; ++frame) {
            drawBox(title, marginX, marginY).drawMessage(text, 0xFFFFFF);
            GameEngine.nextFrame();
        }
    }

    public static void save(DataOutputStream output) throws IOException {
        output.writeByte(choice);
    }

    public static void load(DataInputStream input) throws IOException {
        choice = input.readByte();
    }

    private static int lineRow(int row) {
        return MARGIN + 4 + (row + 1) * lineHeight;
    }

    private static Painter drawBox(String title, int marginX, int marginY) {
        Painter painter = GameEngine.getGraphics();
        int right = Device.getWidth() - marginX;
        int bottom = Device.getHeight() - marginY;
        painter.fill(0);
        painter.setColor(0xFFFFFF);
        painter.drawLine(marginX, marginY, right, marginY);
        painter.drawLine(marginX, bottom, right, bottom);
        painter.drawLine(marginX, marginY, marginX, bottom);
        painter.drawLine(right, marginY, right, bottom);
        if (title != null) {
            painter.drawString(title, Device.getWidth() >> 1, marginY + 3, Graphics.HCENTER | Graphics.TOP);
        }
        return painter;
    }
}
