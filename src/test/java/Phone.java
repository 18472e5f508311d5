import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMIDlet in MicroEmulator's Headless mode, in this JVM, and presses keys
 * through its GameDisplay. Each start has its own record stores, kept in memory.
 *
 * A save is record 1 of store "Sophia": photo, month, day, weekday, money, health, happiness,
 * publicity, fame, confidence, mischievous, tiredness, training, agility, acting, charisma and
 * the four course levels.
 */
final class Phone {

    // Key codes of MicroEmulator's default device
    static final int UP = -1;
    static final int DOWN = -2;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static final String NEW_GAME = "0,1,1,0,20000,100,100,0,0,50,0,0,0,0,0,0,0,0,0,0";

    final GameMIDlet midlet;
    final GameDisplay display;

    private Phone(GameMIDlet midlet, GameDisplay display) {
        this.midlet = midlet;
        this.display = display;
    }

    interface Condition {
        boolean holds();
    }

    /** Starts the MIDlet and returns as soon as it shows GameDisplay. */
    static Phone launch() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            MIDlet m = MIDletBridge.getCurrentMIDlet();
            if (m instanceof GameMIDlet && Display.getDisplay(m).getCurrent() instanceof GameDisplay) {
                return new Phone((GameMIDlet) m, (GameDisplay) Display.getDisplay(m).getCurrent());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("GameMIDlet did not show GameDisplay");
    }

    /** Starts the MIDlet and waits for the main menu. */
    static Phone start() throws Exception {
        Phone phone = launch();
        phone.waitFor(() -> phone.display.state == GameDisplay.MENU, 10000);
        return phone;
    }

    /** Ends the MIDlet as the menu's Exit does, so its display stops stepping. */
    void close() {
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            midlet.exit();
        }
    }

    void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            display.keyPressed(keyCode);
        }
    }

    boolean check(Condition condition) {
        synchronized (display) {
            return condition.holds();
        }
    }

    void waitFor(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!check(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The frame GameDisplay shows now. */
    int[] frame() {
        int[] pixels = new int[176 * 220];
        synchronized (display) {
            display.frameImage.getRGB(pixels, 0, 176, 0, 0, 176, 220);
        }
        return pixels;
    }

    /** Opens an item of the main menu. */
    void select(int item) {
        while (display.menu.selectedIndex != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** New game, through the story and all five dialogue pages, to the game's main screen. */
    TrainingGame newGame() {
        select(0);
        for (int i = 0; i < 6; i++) {
            press(FIRE);
        }
        return display.game;
    }

    /** Saves the data, then continues it from the menu. */
    TrainingGame load(String data) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("Sophia", true);
        byte[] bytes = data.getBytes();
        if (rs.getNumRecords() == 0) {
            rs.addRecord(bytes, 0, bytes.length);
        } else {
            rs.setRecord(1, bytes, 0, bytes.length);
        }
        rs.closeRecordStore();
        select(1);
        return display.game;
    }

    String save() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("Sophia", false);
        String data = new String(rs.getRecord(1));
        rs.closeRecordStore();
        return data;
    }

    /** Picks an item of the game's own menu. */
    void gameMenu(int item) {
        while (display.game.menuIndex != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Game menu item 3: saves and goes back to the main menu; returns the save. */
    String backToMenu() throws Exception {
        press(RIGHT_SOFT);
        gameMenu(3);
        return save();
    }

    /** Plans junior training for the five weekdays, which starts the week. */
    void planWeek() {
        gameMenu(1);
        for (int i = 0; i < 5 * 5; i++) {
            press(FIRE);
        }
    }

    /** Steps the game, as GameDisplay's own thread does, until it takes keys again. */
    void settle() {
        for (int i = 0; i < 100; i++) {
            if (!check(() -> display.state == GameDisplay.YEAR_END
                    || display.state == GameDisplay.GAME && (!GameDisplay.displayEnabled || display.pending))) {
                return;
            }
            display.step();
        }
        throw new AssertionError("the game did not settle");
    }
}
