/**
 * The system menu that the left soft key opens in play: it saves the game.
 */
public class TitleMenu extends Menu {
    public void init() {
        title = "Hệ thống";
        items = new String[]{"Lưu trò chơi"};
    }

    protected void select(int item) {
        GameUi.showMessage(null, MainScreen.saveRecord(1) ? "Đã lưu trò chơi" : "Không lưu được", 5, 5, false);
    }
}
