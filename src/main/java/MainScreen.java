/*
 * Runs the game's front end on top of GameEngine. The constructor sets up services, the title menu
 * and the UI; initialize then shows the logo frames, preloads map and UI data and asks whether to
 * play sound; mainMenu shows a press-any-key cover and then a five-item wheel whose OK action
 * starts, loads or exits the game, shows help or sets sound. Saves live in the record store
 * "p54_record": record 1 holds the game state and record 2 holds whatever writeExtra writes.
 * Loading puts the saved position and facing in the pending fields, which createScene applies once
 * to the next MapScene's player, so readState must read in the same order that writeState writes.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class MainScreen extends GameEngine {
    public static Menu menuScreen;
    /**
     * Written and read one byte per entry in index order as part of record 1, and zeroed by
     * newGame.
     */
    public static byte[] saveFlags = new byte[61];
    static String helpText = "帮助关于【操作说明】|方向键（上、下、左、右）|或数字键（2、4、6、8）：|控制菜单指令或角色移动。|方向键（中）或数字（5）键：|确定/对话/攻击。|左软键：|确定/游戏中调出系统菜单。|右软键：|返回/游戏中调出角色属性菜单。|1、3、7、9技能键。||《狂斩三国之笑问苍天》|版本：1.0.0|示例工作室 |客服电话：|000-00000000-000";
    String tjUrl;
    int frameCounter = 0;
    String[] promoTexts = new String[]{"Vì vậy, lãng mạn toàn lưới điện,",
            "\"portal.example-player01\"",
            "Phổ biến tải",
            "Trở thành bất tử bạn bước!"};

    public MainScreen() {
        super(80);
        this.tjUrl = XMIDlet.getInstance().getAppProperty("Tj1Url");
        Service.init();
        this.createMenu();
        GameUi.init();
    }

    /**
     * Demo mode starts on map 4; otherwise the start map is 60, the same map newGame sets.
     */
    public static void initStartMap() {
        mapId = Tools.demoMode ? 4 : 60;
    }

    private void createMenu() {
        menuScreen = new TitleMenu();
        menuScreen.init();
    }

    /**
     * Each pending field uses -1 for "nothing pending" and is set back to -1 once applied, so only
     * the first scene built after a load gets the saved values. A save written with no player
     * stores -1 for all three, and those leave the new scene's defaults alone.
     */
    protected Scene createScene(int map, int column, int row) {
        Scene scene = new MapScene(map, column, row);
        if (scene.player != null) {
            // apply the position and facing restored from a save, once
            if (pendingX != -1) {
                scene.player.x = pendingX;
                pendingX = -1;
            }

            if (pendingY != -1) {
                scene.player.y = pendingY;
                pendingY = -1;
            }

            if (pendingDirection != -1) {
                scene.player.setDirection(pendingDirection, true);
                scene.player.flipped = pendingFlip;
                pendingDirection = -1;
            }
        }

        return scene;
    }

    /**
     * Logos come first, then preloading, and the sound question comes last, so the answer is known
     * before mainMenu starts the music.
     */
    protected void initialize() {
        showLogos();
        prepareGame();
        askSound();
    }

    protected void startApp() {
        XMIDlet.launch();
    }

    protected void onResume() {
    }

    public void prepareGame() {
        MapScene.preload();
        GameUi.prepare();
    }

    public static void showLogos() {
        String[] images = null;
        int[] colors = null;
        int frames = 20;
        if (images != null) {
            for (int index = 0; index < images.length; ++index) {
                int remaining = frames;
                Picture picture;
                for (picture = Picture.loadCached(images[index], true); remaining-- > 0; nextFrame()) {
                    Painter painter = GameEngine.getGraphics();
                    painter.fill(colors[index]);
                    painter.drawCentered(picture);
                }
            }
        }

        String[] paths = new String[]{"/x6_logo.png", "/x6_2009.png"};
        Picture logo = Picture.loadCached(paths[0], true);
        Picture year = Picture.loadCached(paths[1], true);

        // The post-decrement test runs the body 20 times when frames is 20, and each pass ends
        // with nextFrame. The year image is centred horizontally with its bottom edge 5 pixels
        // above the screen's bottom.
        for (int remaining = frames; remaining-- > 0; nextFrame()) {
            Painter painter = GameEngine.getGraphics();
            painter.fill(0);
            painter.drawCentered(logo);
            painter.drawImage(year, Device.getWidth() >> 1, Device.getHeight() - 5, Graphics.HCENTER | Graphics.BOTTOM);
        }

    }

    public static void askSound() {
        // Loops until OK or back is pressed. OK turns sound on and back turns it off. No other key
        // ends the loop.
        for (boolean asking = true; asking; nextFrame()) {
            Painter painter = GameEngine.getGraphics();
            painter.fill(0);
            painter.drawMessage("Cho dù để mở âm nhạc?", 16777215);
            painter.drawSoftKeys("Là", "Không có");
            if (Device.isOkPressed()) {
                Tools.soundOn = true;
                asking = false;
            } else if (Device.isBackPressed()) {
                Tools.soundOn = false;
                asking = false;
            }
        }

    }

    public void mainMenu() {
        Tools.playMusic(0, true);
        // Indexes into pictures, which loads /cover_0.png to /cover_3.png in that order.
        int frameImage = 0;
        int selectedFrameImage = 1;
        int labelImage = 2;
        int backgroundImage = 3;
        Picture[] pictures = new Picture[4];

        for (int index = 0; index < pictures.length; ++index) {
            pictures[index] = Picture.load("/cover_" + index + ".png");
        }

        boolean shown = true;
        boolean waiting = true;
        // blink counts 0 to 5 and the prompt is drawn only while it is below 3, so the text shows
        // for 3 frames out of every 6.
        int blink = 0;

        while (waiting) {
            Painter painter = GameEngine.getGraphics();
            painter.drawImage(pictures[backgroundImage], 0, 0, 0);
            if (blink < 3) {
                painter.drawBorderedString("Nhấn phím bất kỳ để tiếp tục", Device.getWidth() / 2, Device.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER, 16777215, 255);
            }

            ++blink;
            if (blink > 5) {
                blink = 0;
            }

            if (Device.isAnyKeyPressed() || Device.isPointerPressed()) {
                waiting = false;
            }

            nextFrame();
        }

        int[] items = new int[]{0, 1, 2, 3, 4};
        int[] offsetsX = new int[]{-80, -40, 0, 40, 0, -40, -80};
        int[] rowsY = new int[offsetsX.length];
        // The wheel is laid out in seven rows of equal height. rowsY[1] centres five rows on
        // screen and rowsY[0] sits one row above it. For example, a height of 320 and a frame
        // height of 40 give rows at 20, 60, 100, 140, 180, 220 and 260. The loop recomputes
        // rowsY[1] to the same value.
        rowsY[1] = (Device.getHeight() - pictures[frameImage].getHeight() * 5) / 2;
        rowsY[0] = rowsY[1] - pictures[frameImage].getHeight();

        for (int row = 1; row < rowsY.length; ++row) {
            rowsY[row] = rowsY[row - 1] + pictures[frameImage].getHeight();
        }

        // The wheel slides in from the left. slideX goes -100, -75, -50, -25, 0 over four frames,
        // and OK is ignored until it reaches 0.
        int slideX = -100;
        // Row r shows item (current + r) % 5, so the selected row 3 shows (current + 3) % 5.
        // Starting at 2, row 3 shows item 0.
        int current = 2;
        int target = 2;
        int step = 0;
        int stepSize = 10;
        int stepX = stepSize;
        int stepY = stepSize;
        int stepCount = 4;
        boolean idle = true;
        boolean forward = false;
        int labelOffsetX = 10;
        int labelOffsetY = 15;
        int labelFrames = 9;
        boolean running = true;

        while (running) {
            Painter painter = GameEngine.getGraphics();
            painter.drawImage(pictures[backgroundImage], 0, 0, 0);

            // seven rows of the menu wheel; the middle row (3) is the selected item
            for (int row = 0; row < offsetsX.length; ++row) {
                // During a move, each row is shifted by step times the step sizes toward its
                // neighbour's slot. On UP both sizes are -10, so rows 0 to 3 move left and up and
                // rows 4 and below flip dx to move right and up. On DOWN both sizes are +10, so
                // rows 0 to 2 move right and down and rows 3 and below flip to move left and down.
                // This follows the chevron shape that offsetsX gives the wheel.
                int dx = stepX;
                if (row >= 4 && forward) {
                    dx = -dx;
                }

                if (row >= 3 && !forward) {
                    dx = -dx;
                }

                int item = (current + row) % items.length;
                // The highlight is drawn only when the wheel is at rest. The label sheet is passed
                // as labelFrames * 2 = 18 frames: the selected row uses frame item and every other
                // row uses item + 9.
                if (row == 3 && idle) {
                    painter.drawImage(pictures[selectedFrameImage], slideX + offsetsX[row] + step * dx, rowsY[row] + step * stepY, 0);
                    painter.drawFrame(pictures[labelImage], 1, labelFrames * 2, 0, items[item], false, false, slideX + offsetsX[row] + step * dx + labelOffsetX, rowsY[row] + step * stepY + labelOffsetY, 0);
                } else {
                    painter.drawImage(pictures[frameImage], slideX + offsetsX[row] + step * dx, rowsY[row] + step * stepY, 0);
                    painter.drawFrame(pictures[labelImage], 1, labelFrames * 2, 0, items[item] + labelFrames, false, false, slideX + offsetsX[row] + step * dx + labelOffsetX, rowsY[row] + step * stepY + labelOffsetY, 0);
                }
            }

            slideX += 25;
            if (slideX > 0) {
                slideX = 0;
            }

            // A move lasts stepCount frames (step 0 to 3). On the last frame step returns to 0 and
            // current jumps to target, so the rows snap to their new items.
            if (!idle) {
                ++step;
                if (step > stepCount - 1) {
                    step = 0;
                    current = target;
                    idle = true;
                }
            }

            // Keys are read only while idle, so presses during a move are dropped. UP wraps
            // forward, for example current 4 gives target 0.
            if (Device.isKeyPressed(Device.UP) && idle) {
                idle = false;
                forward = true;
                step = 0;
                stepX = -stepSize;
                stepY = -stepSize;
                target = current + 1;
                if (target >= items.length) {
                    target = 0;
                }
            } else if (Device.isKeyPressed(Device.DOWN) && idle) {
                idle = false;
                forward = false;
                step = 0;
                stepX = stepSize;
                stepY = stepSize;
                target = current - 1;
                if (target < 0) {
                    target = items.length - 1;
                }
            } else if (Device.isOkPressed() && idle && slideX >= 0) {
                // This is the same item that row 3 draws as selected.
                switch (items[(current + 3) % items.length]) {
                    case 0:
                        running = false;
                        // The pending fields are cleared so that the first scene keeps its own
                        // start position.
                        newGame();
                        initStartMap();
                        pendingX = -1;
                        pendingY = -1;
                        pendingDirection = -1;
                        pendingFlip = false;
                        GameEngine.setState(1);
                        break;
                    case 1:
                        // The menu loop ends whether or not the load succeeds, and the state
                        // changes only when loadGame returns true.
                        running = false;
                        if (loadGame()) {
                            GameEngine.setState(1);
                        }
                        break;
                    case 2:
                        // The help text is shown in place, and the wheel loop keeps running
                        // afterwards.
                        GameUi.showText("Trợ giúp", "【操作说明】|方向键（上、下、左、右）|或数字键（2、4、6、8）：|控制菜单指令或角色移动。|方向键（中）或数字（5）键：|确定/对话/攻击。|左软键：|确定/游戏中调出系统菜单。|右软键：|返回/游戏中调出角色属性菜单。|1、3、7、9技能键。||《狂斩三国之笑问苍天》|版本：1.0.0|示例工作室 |客服电话：|000-00000000-000");
                        break;
                    case 3:
                        String[] options = new String[]{"Mở am thanh", "Am thanh tat"};
                        // Choice 0 turns sound on and restarts track 0 looping. Any other result
                        // turns sound off and stops the music.
                        if (GameUi.choose("Cai dat tro choi", options, false) == 0) {
                            Tools.soundOn = true;
                            Tools.playMusic(0, true);
                        } else {
                            Tools.soundOn = false;
                            Tools.stopMusic();
                        }
                        break;
                    case 4:
                        running = false;
                        Service.beforeExit();
                        GameEngine.exit();
                        break;
                    case 5: {
                        Device.clearKeys();
                        boolean confirmed = false;
                        XMIDlet.getInstance().destroyApp(true);
                        if (confirmed) {
                            GameEngine.exit();
                            running = false;
                        }

                        Device.clearKeys();
                        break;
                    }
                    case 6:
                        Device.clearKeys();
                        // The menu loop ends only when openUrl reports success. Keys are cleared
                        // before and after so that the OK press does not carry over.
                        if (XMIDlet.openUrl(XMIDlet.getProperty("GameCenterUrl"), false)) {
                            running = false;
                        }

                        Device.clearKeys();
                        break;
                    default:
                        break;
                }
            } else if (Device.isKeyPressed(8192)) {
            }

            this.drawOverlay(painter);
            nextFrame();
        }

    }

    /**
     * Opens the store, creating it if it is missing. An empty store shows a message and returns
     * false. Otherwise record 1 is read, then record 2 if there is one, and the result is true
     * once those reads finish. An exception is printed and the store is closed through closeStore.
     */
    public static boolean loadGame() {
        boolean loaded = false;
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore("p54_record", true);
            if (store.getNumRecords() <= 0) {
                GameUi.showMessage(null, "Không lưu trữ", 5, 5, false);
            } else {
                readRecord(1, store);
                if (store.getNumRecords() > 1) {
                    readRecord(2, store);
                }
                loaded = true;
            }

            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
            closeStore(store);
        }

        return loaded;
    }

    /**
     * RMS record ids start at 1. A one-byte record is the placeholder that saveRecord(2) puts in
     * slot 1, so reading it starts a new game instead of parsing.
     */
    private static void readRecord(int recordId, RecordStore store) throws Exception {
        byte[] record = store.getRecord(recordId);
        // a one-byte record is only a placeholder, so start over
        if (record.length == 1) {
            newGame();
            return;
        }

        ByteArrayInputStream bytes = new ByteArrayInputStream(record);
        DataInputStream input = new DataInputStream(bytes);
        switch (recordId) {
            case 1:
                readState(input);
                break;
            case 2:
                readExtra(input);
        }

        input.close();
        bytes.close();
    }

    /**
     * Reads in exactly the order writeState writes: one int per variable, then x, y and direction
     * as shorts, the map id as a signed byte (so map ids must fit -128 to 127), the 61 flag bytes,
     * and then the GameUi and WorldState blocks. Any mismatch shifts every later field. The map is
     * loaded last, with the pending values.
     */
    private static void readState(DataInputStream input) throws IOException {
        for (int index = 0; index < variables.length; ++index) {
            variables[index] = input.readInt();
        }

        pendingX = input.readShort();
        pendingY = input.readShort();
        pendingDirection = input.readShort();
        mapId = input.readByte();

        for (int index = 0; index < saveFlags.length; ++index) {
            saveFlags[index] = input.readByte();
        }

        GameUi.load(input);
        WorldState.load(input);
        GameEngine.loadMap(mapId, pendingX, pendingY, pendingDirection, false);
    }

    private static void readExtra(DataInputStream input) {
    }

    /**
     * After clearing the state, record 2 is read again if it exists, so its data carries over into
     * a new game. Store errors are ignored here.
     */
    public static void newGame() {
        reset();
        mapId = 60;

        for (int index = 0; index < saveFlags.length; ++index) {
            saveFlags[index] = 0;
        }

        WorldState.fresh = true;
        GameUi.reset();
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore("p54_record", true);
            if (store.getNumRecords() > 1) {
                readRecord(2, store);
            }
        } catch (Exception e) {
        }

        closeStore(store);
    }

    /**
     * RMS numbers added records from 1 in order, which gives the branches below. Record 1 is added
     * when the store is empty and overwritten otherwise. Record 2 on an empty store first adds a
     * one-byte placeholder so that the data gets id 2, and on a store with one record it is simply
     * added. The result is true only if the write and close both finish without an exception.
     */
    public static boolean saveRecord(int recordId) {
        RecordStore store = null;
        boolean saved = false;

        try {
            store = RecordStore.openRecordStore("p54_record", true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(bytes);
            switch (recordId) {
                case 1:
                    writeState(output);
                    break;
                case 2:
                    writeExtra(output);
            }

            output.flush();
            byte[] data = bytes.toByteArray();
            if (recordId == 1) {
                if (store.getNumRecords() < 1) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } else if (recordId == 2) {
                // record 2 needs record 1 to exist, so add a placeholder first
                if (store.getNumRecords() < 1) {
                    byte[] placeholder = new byte[1];
                    store.addRecord(placeholder, 0, placeholder.length);
                    store.addRecord(data, 0, data.length);
                } else if (store.getNumRecords() < 2) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(2, data, 0, data.length);
                }
            }

            store.closeRecordStore();
            output.close();
            bytes.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            closeStore(store);
        }

        return saved;
    }

    /**
     * This is also called with a null store when opening failed. The resulting exception is caught
     * here together with close errors.
     */
    private static void closeStore(RecordStore store) {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
            // the store did not open, or is closed already
        }
    }

    /**
     * When there is no player, three -1 shorts are written, which createScene later treats as
     * "nothing pending". writeShort keeps only the low 16 bits, so coordinates must stay within
     * -32768 to 32767.
     */
    private static void writeState(DataOutputStream output) throws IOException {
        for (int index = 0; index < variables.length; ++index) {
            output.writeInt(variables[index]);
        }

        if (currentScene.player != null) {
            output.writeShort(currentScene.player.x);
            output.writeShort(currentScene.player.y);
            output.writeShort(currentScene.player.direction);
        } else {
            output.writeShort(-1);
            output.writeShort(-1);
            output.writeShort(-1);
        }

        output.writeByte(mapId);

        for (int index = 0; index < saveFlags.length; ++index) {
            output.writeByte(saveFlags[index]);
        }

        GameUi.save(output);
        WorldState.save(output);
    }

    private static void writeExtra(DataOutputStream output) {
    }

    private void drawOverlay(Painter painter) {
    }

    /**
     * Draws a one-pixel progress line at 90% of the screen height, between two outline lines, with
     * the percentage text 5 pixels above it. The filled length is width * percent / 100, for
     * example 50% on a 240-wide screen gives 120, and 100 or more fills the full width. The screen
     * buffer is then drawn and flushed, and after a 50 ms pause the graphics are cleared for the
     * next frame.
     */
    protected void drawLoading(int percent) {
        Painter painter = Device.getGraphics();
        painter.fill(0);
        int lineY = Device.getHeight() * 9 / 10;
        painter.setColor(14540253);
        painter.drawString(percent + "%", Device.getWidth() >> 1, lineY - 5, Graphics.HCENTER | Graphics.BOTTOM);
        int barWidth;
        if (percent >= 100) {
            barWidth = Device.getWidth();
        } else {
            barWidth = Device.getWidth() * percent / 100;
        }

        painter.setColor(7829367);
        painter.drawLine(0, lineY - 1, Device.getWidth(), lineY - 1);
        painter.drawLine(0, lineY + 1, Device.getWidth(), lineY + 1);
        painter.setColor(3355443);
        painter.drawLine(0, lineY, Device.getWidth(), lineY);
        painter.setColor(16777215);
        painter.drawLine(0, lineY, barWidth, lineY);
        painter.drawBuffer(GameEngine.screenBuffers[GameEngine.currentBuffer], 0, 0, Device.getWidth(), Device.getHeight(), -1);
        Device.flush();
        Tools.sleep(50L);
        Device.getGraphics().fill(0);
    }
}
