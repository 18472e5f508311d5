/*
 * Covers the new game story, continue with and without a save, and going back to the menu. Phone
 * writes and reads record 1 of the "Sophia" store directly, and each test gets its own empty
 * in-memory store, so the first continue finds no save.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** New game, continue and back to the main menu. */
public class SaveTest extends PhoneTest {

    @Test
    public void newGameScrollsTheStoryPagesTheDialogueThenStartsTheGame() throws Exception {
        phone.select(0);
        assertEquals(GameDisplay.STORY, phone.display.state);
        int[] top = phone.frame();
        // Before the first select, DOWN scrolls the story text.
        phone.press(Phone.DOWN);
        assertFalse(Arrays.equals(top, phone.frame()));

        StoryScreen story = phone.display.story;
        // Pages 1 to 5 of the dialogue each take a select and redraw the frame while the state
        // stays STORY. The sixth select finishes the dialogue and starts the game.
        for (int page = 1; page <= 5; page++) {
            int[] before = phone.frame();
            phone.press(Phone.FIRE);
            assertEquals(page, story.dialogueIndex);
            assertFalse(Arrays.equals(before, phone.frame()));
        }
        assertEquals(GameDisplay.STORY, phone.display.state);

        phone.press(Phone.FIRE);
        assertEquals(GameDisplay.GAME, phone.display.state);
        assertNull(phone.display.story);
        assertEquals(0, phone.display.game.currentScreen);
        assertEquals(0, phone.display.game.weekday);
    }

    @Test
    public void continueWithoutASaveSaysSoAndTheNextKeyReturns() throws Exception {
        int[] menu = phone.frame();
        // hasGame finds no save, so NO_GAME draws its message over the menu frame without creating
        // a game.
        phone.select(1);
        assertEquals(GameDisplay.NO_GAME, phone.display.state);
        assertNull(phone.display.game);
        assertFalse(Arrays.equals(menu, phone.frame()));
        phone.press(Phone.UP);
        assertEquals(GameDisplay.MENU, phone.display.state);
    }

    @Test
    public void continueResumesTheSaveExactly() throws Exception {
        // Every field differs from the new-game values, so an exact round trip shows that load and
        // save keep each field in its place.
        String data = "2,3,12,5,12345,80,70,10,20,60,5,15,30,7,8,9,2,1,0,1";
        TrainingGame game = phone.load(data);
        assertEquals(GameDisplay.GAME, phone.display.state);
        assertEquals(5, game.weekday);
        assertEquals(0, game.currentScreen);
        assertEquals(data, phone.backToMenu());
    }

    @Test
    public void backToMainMenuSavesAndReleasesTheGame() throws Exception {
        TrainingGame game = phone.newGame();
        phone.gameMenu(3);
        assertEquals(GameDisplay.MENU, phone.display.state);
        assertNull(phone.display.game);
        // The first save of a new game equals NEW_GAME.
        assertEquals(Phone.NEW_GAME, phone.save());

        phone.select(1);
        // Continue builds a new TrainingGame from the save rather than reusing the one that was
        // released.
        assertNotSame(game, phone.display.game);
        assertEquals(GameDisplay.GAME, phone.display.state);
    }
}
