/**
 * The system menu that the left soft key opens in play: it saves the game.
 */
public class TitleMenu extends Menu {
    public void init() {
        title = "Hệ thống";
        items = new String[]{"Lưu trò chơi"};
    }

    protected void select(int item) {
        MainScreen.saveRecord(1);
        GameUi.showMessage(null, "Đã lưu trò chơi", 5, 5, false);
    }
}
