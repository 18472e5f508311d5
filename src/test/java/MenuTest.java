/*
 * Each test launches its own emulator through Phone, presses raw key codes into GameDisplay and
 * reads its state, screen fields and frame pixels. Phone.press calls keyPressed directly, so every
 * assertion after a press sees that key fully handled. The static soundOn outlives each display,
 * so close resets it before ending the MIDlet.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start and the main menu: splash, menu, help, sound and exit. */
public class MenuTest {

    private Phone phone;

    @After
    public void close() {
        // Without this reset, a sound test that leaves the sound off would change the next test's
        // start.
        SoundToggle.soundOn = true;
        phone.close();
    }

    @Test
    public void splashShowsForTwoSecondsThenTheMenu() throws Exception {
        long start = System.currentTimeMillis();
        // launch returns as soon as GameDisplay is current, before run's 2000 ms pause ends, so
        // the state is still SPLASH.
        phone = Phone.launch();
        assertEquals(GameDisplay.SPLASH, phone.display.state);
        phone.waitFor(() -> phone.display.state == GameDisplay.MENU, 10000);
        // The bound allows 100 ms below run's 2000 ms pause.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertNull(phone.display.splash);
        assertNotNull(GuiUtil.fillImage);
        assertEquals(0, phone.display.menu.selectedIndex);
    }

    @Test
    public void upAndDownMoveThroughFiveItemsAndWrap() throws Exception {
        phone = Phone.start();
        phone.press(Phone.DOWN);
        assertEquals(1, phone.display.menu.selectedIndex);
        // From item 1, the first UP reaches 0 and the second wraps to 4; the next DOWN wraps back
        // to 0.
        phone.press(Phone.UP, Phone.UP);
        assertEquals(4, phone.display.menu.selectedIndex);
        phone.press(Phone.DOWN);
        assertEquals(0, phone.display.menu.selectedIndex);
        // The characters '8' and '2' equal KEY_NUM8 and KEY_NUM2, which keyPressed maps to down
        // and up: 0 to 2, then back to 1.
        phone.press('8', '8');
        assertEquals(2, phone.display.menu.selectedIndex);
        phone.press('2');
        assertEquals(1, phone.display.menu.selectedIndex);
    }

    @Test
    public void helpScrollsAndReturnsOnSelectOrCancel() throws Exception {
        phone = Phone.start();
        phone.select(3);
        assertEquals(GameDisplay.HELP, phone.display.state);
        int[] top = phone.frame();
        phone.press(Phone.DOWN);
        assertFalse(Arrays.equals(top, phone.frame()));
        // Up after one step down scrolls back to the top, so the frame matches the first one pixel
        // for pixel.
        phone.press('2');
        assertArrayEquals(top, phone.frame());
        phone.press(Phone.FIRE);
        assertEquals(GameDisplay.MENU, phone.display.state);
        assertNull(phone.display.help);

        phone.select(3);
        // The right soft key, -7, becomes KEY_CANCEL, the other way out of help.
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(GameDisplay.MENU, phone.display.state);
    }

    @Test
    public void soundSelectTogglesAndTheSettingStays() throws Exception {
        phone = Phone.start();
        phone.select(2);
        assertEquals(GameDisplay.SOUND, phone.display.state);
        phone.press(Phone.FIRE);
        assertFalse(SoundToggle.soundOn);
        // The left soft key, -6, maps to KEY_SELECT, so it toggles just as FIRE and '5' do.
        phone.press(Phone.LEFT_SOFT);
        assertTrue(SoundToggle.soundOn);
        phone.press('5');
        assertFalse(SoundToggle.soundOn);
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(GameDisplay.MENU, phone.display.state);
        assertNull(phone.display.sound);
        phone.select(2);
        assertFalse(SoundToggle.soundOn);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        phone = Phone.start();
        phone.select(4);
        // exit runs destroyApp, which clears running, then notifyDestroyed, after which the
        // emulator holds no context for the MIDlet.
        assertNull(MIDletBridge.getMIDletContext(phone.midlet));
        assertFalse(phone.display.running);
    }
}
