/*
 * Checks GuiUtil's line wrapping, text panel and frame against the emulator's default font and a
 * new 176 x 220 image. Each test draws into the image, reads every pixel back with getRGB and
 * compares it to WHITE, the colour a new mutable image starts with.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The text and frame drawing that every screen rests on. */
public class GuiUtilTest extends PhoneTest {

    private static final int WHITE = 0xFFFFFFFF;

    private Font font;
    private Image image;

    /** Runs after the start, which sets up the emulator's fonts and images. */
    @Before
    public void whiteScreen() {
        font = Font.getDefaultFont();
        image = Image.createImage(176, 220);
    }

    /**
     * Rows are laid out one after another, so pixel (x, y) sits at y * 176 + x.
     */
    private int[] pixels() {
        int[] pixels = new int[176 * 220];
        image.getRGB(pixels, 0, 176, 0, 0, 176, 220);
        return pixels;
    }

    @Test(timeout = 10000)
    public void wrappedLinesGetAHyphenOnlyWhereAWordIsSplit() {
        // A limit of exactly three letters' width makes "abcdef" split inside the word, which adds
        // the hyphen, while "abc def" breaks at the space and gets none.
        int threeLetters = font.stringWidth("abc");
        assertArrayEquals(new String[] {"abc-", "def"}, GuiUtil.wrapText("abcdef", font, threeLetters));
        assertEquals("abc", GuiUtil.wrapText("abc def", font, threeLetters)[0]);
        assertArrayEquals(new String[] {"Hi"}, GuiUtil.wrapText("Hi", font, 140));
        assertArrayEquals(new String[] {"one", "two"}, GuiUtil.wrapText("one\ntwo", font, 140));

        // A letter wider than the limit still takes a line of its own.
        int narrow = font.charWidth('a');
        // The single-letter case only means something if 'W' is wider than the limit.
        assertTrue(font.charWidth('W') > narrow);
        assertArrayEquals(new String[] {"W-", "W"}, GuiUtil.wrapText("WW", font, narrow));
    }

    @Test
    public void theTextPanelDrawsTheLastCharacter() {
        // One wide letter is the whole text, so any non-white pixel comes from the last character.
        GuiUtil.drawTextPanel(image.getGraphics(), 25, 30, 30, 2, 4, 200, 290, font, "W");
        boolean drawn = false;
        for (int pixel : pixels()) {
            drawn |= pixel != WHITE;
        }
        assertTrue(drawn);
    }

    @Test
    public void aFooterPanelIsFilledDownToTheBottom() {
        GuiUtil.drawFrame(image.getGraphics(), 1, 150, 176, 220);
        int[] pixels = pixels();
        // Column 88 stays white at row 60 but is painted at rows 80 and 214, which is six rows
        // above the image's bottom edge.
        assertEquals(WHITE, pixels[60 * 176 + 88]);
        assertNotEquals(WHITE, pixels[80 * 176 + 88]);
        assertNotEquals(WHITE, pixels[214 * 176 + 88]);
    }
}
