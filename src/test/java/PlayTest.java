/*
 * Plays the game in the emulator from a new game or from a save that Phone writes into record 1.
 * Keys go straight into keyPressed, and settle calls step, as GameDisplay's own thread does, while
 * the planned week or weekend plays on by itself. The results are checked on TrainingGame's screen
 * numbers and fields and on the save string that backToMenu writes. The special event and dialogue
 * do not come every week, so those tests reload the same save and retry up to 30 times.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Playing the game, and the rules the screens rest on. */
public class PlayTest extends PhoneTest {

    @Test
    public void statusOpensAndSelectOrCancelReturns() throws Exception {
        // A new game starts on screen 0 with menu item 0, so FIRE runs mainMenuSelection and opens
        // screen 1. Screen 1 then goes back to 0 either on select or, after reopening it, on
        // cancel.
        TrainingGame game = phone.newGame();
        phone.press(Phone.FIRE);
        assertEquals(1, game.currentScreen);
        phone.press(Phone.FIRE);
        assertEquals(0, game.currentScreen);
        phone.press(Phone.FIRE, Phone.RIGHT_SOFT);
        assertEquals(0, game.currentScreen);
    }

    @Test
    public void dailyDialogueShowsAndCancelReturns() throws Exception {
        TrainingGame game = phone.newGame();
        // Item 2 is taken by gameKey itself, which sets screen 3 without calling the game.
        phone.gameMenu(2);
        assertEquals(3, game.currentScreen);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, game.currentScreen);
    }

    @Test
    public void aPlannedWeekRunsByItselfToTheWeekend() throws Exception {
        TrainingGame game = phone.newGame();
        phone.gameMenu(1);
        // Each weekday is planned through screens 2, 21, 22, 23 and 25, and FIRE on 25 runs
        // confirmSchedule, which goes back to 2 for the next day. Monday takes five presses here,
        // and the other four days take 4 * 5 more.
        int[] screens = {2, 21, 22, 23, 25};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], game.currentScreen);
            phone.press(Phone.FIRE);
        }
        assertEquals(2, game.currentScreen);
        for (int i = 0; i < 4 * 5; i++) {
            phone.press(Phone.FIRE);
        }
        // Once the fifth day is confirmed, the week plays by itself: displayEnabled is false, so
        // gameKey drops every key.
        assertEquals(26, game.currentScreen);
        assertFalse(GameDisplay.displayEnabled);

        // Keys are not taken, and the display steps the game by itself.
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(26, game.currentScreen);
        // frame only moves once the display thread's step has drawn screen 26.
        phone.waitFor(() -> game.frame > 0, 5000);

        // settle steps until the game takes keys again, which ends on the weekend screen 27 with
        // weekday 5.
        phone.settle();
        assertEquals(27, game.currentScreen);
        assertEquals(20, game.frame);
        assertEquals(5, game.weekday);
    }

    @Test
    public void weekendActivitiesApplyFloorAtZeroAndStartANewWeek() throws Exception {
        // The save puts the game on a Saturday, weekday 5 and day 6, with money 3000, happiness 50
        // and tiredness 40.
        TrainingGame game = phone.load("0,1,6,5,3000,100,50,0,0,50,0,40,0,0,0,0,0,0,0,0");
        phone.gameMenu(1);
        assertEquals(27, game.currentScreen);
        // After one weekend activity the screen stays 27 and the weekday moves to 6. The second
        // activity, on Sunday, starts a new week on screen 0 with weekday 0.
        phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE); // park
        phone.settle();
        assertEquals(27, game.currentScreen);
        assertEquals(6, game.weekday);
        phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE); // work
        phone.settle();
        assertEquals(0, game.currentScreen);
        assertEquals(0, game.weekday);
        // Compared with the loaded save: day 6 to 8, weekday 0, money 3000 to 800, health 107,
        // happiness 80, confidence 60, mischievous 3 and tiredness 40 to 20.
        assertEquals("0,1,8,0,800,107,80,0,0,60,3,20,0,0,0,0,0,0,0,0", phone.backToMenu());
    }

    @Test
    public void specialEventIsAppliedOnSelect() throws Exception {
        TrainingGame game = null;
        // Each try loads the same Sunday save again, because load overwrites record 1, so the
        // tries do not build on each other.
        for (int tries = 0; tries < 30; tries++) {
            game = phone.load("0,1,7,6,20000,100,100,150,0,50,0,100,0,0,0,0,0,0,0,0");
            phone.gameMenu(1);
            phone.press(Phone.FIRE); // travel on Sunday
            phone.settle();
            if (game.currentScreen == 60) {
                break;
            }
            phone.backToMenu();
        }
        assertEquals(60, game.currentScreen);
        // FIRE on screens 60 to 62 calls handleEvent instead of confirmSelection.
        phone.press(Phone.FIRE);
        assertEquals(0, game.currentScreen);
        // Money 20000 to 18000, health 102, happiness 120, confidence 56, mischievous 3 and
        // tiredness 49 after the travel and the event.
        assertEquals("0,1,8,0,18000,102,120,150,0,56,3,49,0,0,0,0,0,0,0,0", phone.backToMenu());
    }

    /** Runs weeks from the save until the given special dialogue starts after one. */
    private TrainingGame reachDialogue(String data, int screen) throws Exception {
        // One try is a reload, a planned week and settle, so it reaches the weekend or the
        // dialogue screen that follows that week.
        for (int tries = 0; tries < 30; tries++) {
            TrainingGame game = phone.load(data);
            phone.planWeek();
            phone.settle();
            if (game.currentScreen == screen) {
                return game;
            }
            phone.backToMenu();
        }
        throw new AssertionError("no dialogue in 30 weeks");
    }

    /**
     * Reaches the dialogue twice: declines it on its last page, then accepts it. Returns both
     * saves.
     */
    private String[] declineThenAccept(String data, int screen, int pages) throws Exception {
        TrainingGame game = reachDialogue(data, screen);
        // Cancel on the first page does not leave the dialogue.
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(screen, game.currentScreen);
        // After pages - 1 presses the last page shows. Cancel there declines and returns to screen
        // 0, while FIRE on it accepts.
        for (int page = 1; page < pages; page++) {
            phone.press(Phone.FIRE);
        }
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, game.currentScreen);
        String declined = phone.backToMenu();

        game = reachDialogue(data, screen);
        for (int page = 1; page <= pages; page++) {
            phone.press(Phone.FIRE);
        }
        assertEquals(0, game.currentScreen);
        return new String[] {declined, phone.backToMenu()};
    }

    @Test
    public void specialDialogueIsDeclinedOrAcceptedOnItsLastPage() throws Exception {
        String[] saves = declineThenAccept("0,1,1,0,20000,100,100,120,0,50,0,0,0,0,0,0,0,0,0,0", 50, 2);
        // Both saves are one week on, at day 6 and weekday 5. Only acceptance raises money from
        // 20000 to 25000 and sets the mischievous field to 12.
        assertTrue(saves[0], saves[0].startsWith("0,1,6,5,20000,"));
        assertTrue(saves[1], saves[1].startsWith("0,1,6,5,25000,"));
        assertEquals("12", saves[1].split(",")[10]);
    }

    @Test
    public void advertisementIsDeclinedOrAcceptedOnItsLastOfEightPages() throws Exception {
        String[] saves = declineThenAccept("0,1,1,0,20000,100,100,300,100,50,0,0,0,0,0,0,1,1,1,1", 52, 8);
        // Both saves have the photo field at 1. Acceptance gives money 40000 and mischievous 100.
        assertTrue(saves[0], saves[0].startsWith("1,1,6,5,20000,"));
        assertTrue(saves[1], saves[1].startsWith("1,1,6,5,40000,"));
        assertEquals("100", saves[1].split(",")[10]);
    }

    @Test
    public void aDeclinedDialogueStartsAgainOnItsFirstPage() throws Exception {
        // FIRE then cancel declines on the second and last page of this dialogue.
        TrainingGame game = reachDialogue("0,1,1,0,20000,100,100,120,0,50,0,0,0,0,0,0,0,0,0,0", 50);
        phone.press(Phone.FIRE, Phone.RIGHT_SOFT);
        phone.gameMenu(1);
        for (int weeks = 0; game.currentScreen != 50; weeks++) {
            assertTrue("no dialogue in 30 weeks", weeks < 30);
            phone.press(Phone.FIRE); // travel on Saturday
            phone.settle();
            phone.press(Phone.FIRE); // and on Sunday
            phone.settle();
            // A screen other than 0 after Sunday is a special event, which needs a select before
            // the week can be planned.
            if (game.currentScreen != 0) {
                phone.press(Phone.FIRE); // a special event
            }
            phone.planWeek();
            phone.settle();
        }
        phone.press(Phone.RIGHT_SOFT);
        // Cancel now leaves the screen on 50, so the dialogue starts again on its first page
        // rather than its last.
        assertEquals(50, game.currentScreen);
    }

    @Test
    public void gameOverShowsTheFailureThenAKeyReturnsToTheMenu() throws Exception {
        // Happiness 1 ends the game within the week, and show turns the state into GAME_OVER as it
        // draws the failure.
        phone.load("0,1,1,0,20000,100,1,0,0,50,0,0,0,0,0,0,0,0,0,0");
        phone.planWeek();
        phone.settle();
        assertEquals(GameDisplay.GAME_OVER, phone.display.state);
        // In GAME_OVER any key, up included, runs endGame.
        phone.press(Phone.UP);
        assertEquals(GameDisplay.MENU, phone.display.state);
        assertNull(phone.display.game);
    }

    @Test
    public void yearEndShowsTheTitleThenTheResultThenAKeyReturnsToTheMenu() throws Exception {
        // Values that meet the Super star ending, and the looser Plane model one too.
        TrainingGame game = phone.load("0,12,30,5,20000,100,100,1600,1200,1100,0,0,0,0,1100,0,0,0,0,0");
        phone.gameMenu(1);
        phone.press(Phone.FIRE);
        // The expected title is built with the same frame and panel calls as the game's draw, and
        // only the top 216 rows are compared.
        Image title = Image.createImage(176, 220);
        GuiUtil.drawFrame(title.getGraphics(), 0, 120, 176, 220);
        GuiUtil.drawTextPanel(title.getGraphics(), 25, 30, 30, 2, 4, 200, 290, Font.getDefaultFont(), "Super star. ");
        int[] expected = new int[176 * 216];
        title.getRGB(expected, 0, 176, 0, 0, 176, 216);
        // Holding the display's lock keeps its thread from stepping on to RESULT before the frame
        // is read. step and frame lock the same object, which the lock allows because Java locks
        // are reentrant.
        synchronized (phone.display) {
            while (phone.display.state != GameDisplay.YEAR_END) {
                phone.display.step();
            }
            // The frame's fill leaves the rows below 216 as they were.
            assertArrayEquals(expected, Arrays.copyOf(phone.frame(), 176 * 216));
        }
        // The step from YEAR_END draws the result and sets RESULT, after which settle returns.
        phone.settle();
        assertTrue(game.gameFinished);
        assertEquals(GameDisplay.RESULT, phone.display.state);
        phone.press(Phone.FIRE);
        assertEquals(GameDisplay.MENU, phone.display.state);
    }

    @Test
    public void aLevelAboveTheCourseLevelIsRefused() throws Exception {
        TrainingGame game = phone.newGame();
        phone.gameMenu(1);
        phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE);
        // At course level 0, secondary is refused and the screen stays 23, while junior passes to
        // 25.
        assertEquals(23, game.currentScreen);
        phone.press(Phone.DOWN, Phone.FIRE); // secondary
        assertEquals(23, game.currentScreen);
        phone.press(Phone.UP, Phone.FIRE); // junior
        assertEquals(25, game.currentScreen);
        phone.backToMenu();

        // With the first course level at 1, secondary, one DOWN, is accepted.
        game = phone.load("0,1,1,0,20000,100,100,0,0,50,0,0,0,0,0,0,1,0,0,0");
        phone.gameMenu(1);
        phone.press(Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.DOWN, Phone.FIRE);
        assertEquals(25, game.currentScreen);
    }

    /** Plans Monday's challenge, then junior training for every weekday, and runs the week. */
    private String weekWithMondayChallenge(String data) throws Exception {
        phone.load(data);
        phone.gameMenu(1);
        phone.press(Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE);
        phone.press(Phone.UP, Phone.FIRE, Phone.DOWN);
        // These presses finish Monday's plan and plan the other four weekdays at five presses
        // each, as in planWeek.
        for (int i = 0; i < 4 + 4 * 5; i++) {
            phone.press(Phone.FIRE);
        }
        phone.settle();
        return phone.backToMenu();
    }

    @Test
    public void theChallengeFollowsTheCourseLevelAndThereIsNoneAtJunior() throws Exception {
        String junior = weekWithMondayChallenge(Phone.NEW_GAME);
        // At junior there is no challenge, so money stays at 20000.
        assertTrue(junior, junior.startsWith("0,1,6,5,20000,"));
        // Course level 1 gives the first challenge, won with little tiredness: 1000 money.
        String first = weekWithMondayChallenge("0,1,1,0,20000,100,100,0,0,50,0,0,0,0,0,0,1,0,0,0");
        assertTrue(first, first.startsWith("0,1,6,5,21000,"));
    }

    @Test
    public void overworkGivesAWeekOff() throws Exception {
        // Tiredness 90 makes step take its else branch, which calls skipNineDays and then
        // startNewWeek. The day goes from 1 through the week to 6, then nine more to 15, with
        // tiredness back to 0 and happiness 100 down to 70.
        TrainingGame game = phone.load("0,1,1,0,20000,100,100,0,0,50,0,90,0,0,0,0,0,0,0,0");
        phone.planWeek();
        phone.settle();
        assertEquals(0, game.currentScreen);
        assertEquals(0, game.weekday);
        assertEquals("0,1,15,0,20000,100,70,0,0,50,0,0,0,0,0,0,0,0,0,0", phone.backToMenu());
    }
}
