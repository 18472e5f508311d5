/*
 * Static drawing helpers for a 176x220 canvas. They build framed backgrounds from tiled and corner
 * images, draw digits and letters by clipping one sprite at a time out of an image strip, and draw
 * text in colour 0xEAF000, either character by character or as wrapped lines with a scroll offset.
 * loadImages must run before any frame, fill or letter drawing, because those helpers read the
 * static images it sets; screens also read fillImage directly. wrapText builds the line arrays
 * that drawTextLines paints. drawTextPanel and drawNumber set the clip back to the full screen
 * when done, drawTextLines sets it at its start, and drawLetterString leaves its last letter cell
 * clipped.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GuiUtil {
    
    /**
     * Corner images drawn by drawFrameCorners and drawFooterFrame, positioned 10 pixels in from
     * the right and bottom edges; each stays null if its own load or an earlier one in loadImages
     * fails.
     */
    private static Image frameLeftUpImage;
    private static Image frameLeftDownImage;
    private static Image frameRightUpImage;
    private static Image frameRightDownImage;
    
    /**
     * Public so screens can tile it themselves; every user steps it in 6-pixel cells.
     */
    public static Image fillImage;
    /**
     * Letter strips for drawLetterString, addressed at 5 pixels per letter index; the second one
     * is used for any option other than 0.
     */
    public static Image alphabetImage;
    public static Image alphabetSelectedImage;
    
    /**
     * Draws string one character at a time inside the clip x, clipY, clipWidth, clipHeight, adding
     * XTranslate pixels after each character, with rows spaced by the font height plus YTranslate.
     * The first row starts 20 pixels in from x, but wrapped rows start at x itself. Widths come
     * from font, while drawString uses whatever font g already holds. Example: y 50, font height
     * 12 and YTranslate 2 put row 2 at y 78.
     */
    public final static void drawTextPanel(
        Graphics g, 
        int x, int y, 
        int clipY, 
        int XTranslate, int YTranslate,
        int clipWidth, int clipHeight,
        Font font, String string) {
        
        g.setColor(0xEAF000);
        g.setClip(x, clipY, clipWidth, clipHeight);
        int charX = 0, row = 0;
        int txtLength = string.length();
        
        for(int i = 0; i < txtLength; i++) {
            if(i == 0) { charX = x + 20; row = 0; }
            
            g.drawString(
                string.substring(i,i+1), 
                charX, 
                y + row*(YTranslate + font.getHeight()), 
                Graphics.TOP|Graphics.LEFT
            );
            
            charX += font.stringWidth(string.substring(i,i+1)) + XTranslate;
            
            // Wraps when the next character plus its spacing would pass the right edge of the
            // clip. The last character has none after it.
            if(i+1 < txtLength && charX + font.stringWidth(string.substring(i+1,i+2)) + XTranslate > x + clipWidth) {
                row++;
                charX = x;
            }
        }
        // Resets to the whole 176x220 screen, not to the clip the caller had before.
        g.setClip(0, 0, 176, 220);
    }
    
    /**
     * Loads all seven images in one try block. If one load fails, the stack trace is printed, and
     * that image and every image after it stay null.
     */
    public final static void loadImages() {
        try {
            frameLeftUpImage    = Image.createImage("/Frame_LeftUp.png");
            frameLeftDownImage  = Image.createImage("/Frame_LeftDown.png");
            frameRightUpImage   = Image.createImage("/Frame_RightUp.png");
            frameRightDownImage = Image.createImage("/Frame_RightDown.png");
            fillImage           = Image.createImage("/Frame_fill.png");
            alphabetImage       = Image.createImage("/ABC.png");
            alphabetSelectedImage = Image.createImage("/ABC_SEL.png");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * drawOption 0 tiles the whole area; any other value tiles only a bottom panel distanceFromTop
     * pixels tall. The edge lines and then the corners are drawn after the fill, so they sit on
     * top of it.
     */
    public final static void drawFrame(Graphics g, int drawOption, int distanceFromTop, int width, int height) {
        if(drawOption == 0) drawFill(g, width, height);
        else drawFooterFrame(g, distanceFromTop, width, height);
        
        drawFrameLines(g, width, height);
        drawFrameCorners(g, width, height);
    }
    
    private static void drawFrameCorners(Graphics g, int width, int height) {
        g.drawImage(frameLeftUpImage, 0, 0, Graphics.TOP|Graphics.LEFT);
        // For a 176x220 frame the bottom corners sit at y 210, and the bottom-right corner at x
        // 166.
        g.drawImage(frameLeftDownImage, 0, height - 10 , Graphics.TOP|Graphics.LEFT);
        g.drawImage(frameRightUpImage, width - 10, 0, Graphics.TOP|Graphics.LEFT);
        g.drawImage(frameRightDownImage, width - 10, height - 10, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Each edge gets three 1-pixel lines, outermost first. The right and bottom edges use a
     * lighter inner line than the left and top edges.
     */
    private static void drawFrameLines(Graphics g, int width, int height) {
        //LEFT line
        g.setColor(0x5A1414);
        g.drawLine(0, 0, 0, height);
        g.setColor(0xDD9847);
        g.drawLine(1, 0, 1, height);
        g.setColor(0x6E5230);
        g.drawLine(2, 0, 2, height);
        //Right Vertical line
        g.setColor(0x5A1414);
        g.drawLine(width - 1, 0, width - 1, height);
        g.setColor(0xDD9847);
        g.drawLine(width - 2, 0, width - 2, height);
        g.setColor(0xFFDAAE);
        g.drawLine(width - 3, 0, width - 3, height);
        //Upper Horizontal line
        g.setColor(0x895005);
        g.drawLine(0, 0, width, 0);
        g.setColor(0xDD9847);
        g.drawLine(0, 1, width, 1);
        g.setColor(0x6E5230);
        g.drawLine(0, 2, width, 2);
        //Lower Horizontal line
        g.setColor(0x5A1414);
        g.drawLine(0, height - 1, width, height - 1);
        g.setColor(0xDD9847);
        g.drawLine(0, height - 2, width, height - 2);
        g.setColor(0xFFDAAE);
        g.drawLine(0, height - 3, width, height - 3);
    }
    
    /**
     * Tiles fillImage every 6 pixels over width/6 columns and height/6 rows; the outer update
     * clause resets y to 0 for each column. Integer division drops a partial tile: 176x220 gives
     * 29 columns at x 0 to 168 and 36 rows at y 0 to 210.
     */
    private static void drawFill(Graphics g, int width, int height) {
        for(int i = 0, x = 0, y = 0; i < width/6; y = 0, i++, x += 6) {
            for(int k = 0; k < height/6; k++, y += 6) {
                g.drawImage(fillImage, x, y, Graphics.TOP|Graphics.LEFT);
            }
        }
    }
    
    /**
     * Tiles from height minus distanceFromTop down to the bottom, then draws a three-line top edge
     * and the two upper corner images at that panel top. Example: height 220 and distanceFromTop
     * 102 put the panel top at 118.
     */
    private static void drawFooterFrame(Graphics g, int distanceFromTop, int width, int height) {
        int y = height - distanceFromTop;
        int panelTop = y;
        
        // The update clause resets y to panelTop, so after the loops y is back at the panel top,
        // where the edge lines below are drawn.
        for(int i = 0, x = 0; i < width/6; y = panelTop, i++, x += 6) {
            // Rows run down to the bottom edge, so a panel top at 155 gives 11 rows reaching y 221.
            for(; y < height; y += 6) {
                g.drawImage(fillImage, x, y, Graphics.TOP|Graphics.LEFT);
            }
        }
        
        g.setColor(0x895005);
        g.drawLine(0, y, width, y);
        g.setColor(0xDD9847);
        g.drawLine(0, y+1, width, y+1);
        g.setColor(0x6E5230);
        g.drawLine(0, y+2, width, y+2);
        
        g.drawImage(frameLeftUpImage, 0, y, Graphics.TOP|Graphics.LEFT);
        g.drawImage(frameRightUpImage, width-10, y, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Draws a number from a strip of digit sprites, each sprWidth by sprHeight. It clips a
     * one-digit window at each draw position and shifts the strip left so that the wanted digit
     * lands in the window. A negative number fails the digit loop's first test, so nothing is
     * drawn.
     */
    public final static void drawNumber(
		Graphics g, Image image, int number,
		int x, int y, int sprWidth, int sprHeight,
		int imageFormat, boolean drawDirection
	) {
    	/*
    	 * imageFormat 1 = digit strip ordered 1..9 then 0
    	 * otherwise     = digit strip ordered 0..9
    	 */
    	
        if(number == 0) {
            // Zero is handled on its own because the digit-count loop below finds no digits in it.
            g.setClip(x, y, sprWidth, sprHeight);
            if(imageFormat == 1) {
                // In the 1..9,0 strip, 0 is the tenth sprite, so the strip is shifted left by nine
                // widths.
                g.drawImage(image, x - 9*sprWidth, y, Graphics.TOP|Graphics.LEFT);
            } else {
                g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
            }
            g.setClip(0, 0, 176, 220);
            
        } else {
        	
            int count = 0;
            
            // Counts decimal digits by raising i through powers of ten while number/i stays
            // positive; 305 gives count 3.
            for(int i = 1; number/i > 0; i *= 10, count++);
            
            int[] numList = new int[count];
            
            // Stores the digits least significant first, so 305 becomes {5, 0, 3}.
            for(int i = 1, k = 0; number/i > 0; k++, i *= 10) {
            	numList[k] = number/i%10;
            }
            
            // true treats x as the rightmost digit cell and walks left from the ones digit; false
            // treats x as the leftmost cell and walks right from the highest digit. Both read 305
            // left to right.
            if(drawDirection) {
                for(int i = 0; i < count; x -= sprWidth, i++) {
                    g.setClip(x, y, sprWidth, sprHeight);
                    if(numList[i] == 0) {
                        if(imageFormat == 1) {
                            g.drawImage(image, x - 9*sprWidth, y, Graphics.TOP|Graphics.LEFT);
                        } else {
                            g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
                        }
                    } else {
                        if(imageFormat == 1) {
                            // Digit d sits at index d-1 in this strip, so with sprWidth 8 a 3
                            // shifts the strip 16 pixels left.
                            g.drawImage(image, x - (numList[i]-1)*sprWidth, y, Graphics.TOP|Graphics.LEFT);
                        } else {
                            g.drawImage(image, x - numList[i]*sprWidth, y, Graphics.TOP|Graphics.LEFT);
                        }
                    }
                }
            } else {
                for(int i = count-1; i >= 0; x += sprWidth, i--) {
                    g.setClip(x, y, sprWidth, sprHeight);
                    if(numList[i] == 0) {
                        if(imageFormat == 1) {
                            g.drawImage(image, x - 9*sprWidth, y, Graphics.TOP|Graphics.LEFT);
                        } else {
                            g.drawImage(image, x, y, Graphics.TOP|Graphics.LEFT);
                        }
                    } else {
                        if(imageFormat == 1) {
                            g.drawImage(image, x - (numList[i]-1)*sprWidth, y, Graphics.TOP|Graphics.LEFT);
                        } else {
                            g.drawImage(image, x - numList[i]*sprWidth, y, Graphics.TOP|Graphics.LEFT);
                        }
                    }
                }
            }
          
            g.setClip(0, 0, 176, 220);
        }
    }
    
    /**
     * Splits string into lines no wider than limit, measured with font.charWidth. It breaks at
     * newlines and before any character that would overflow, and it turns each tab into eight
     * spaces. Null input returns null. Any other input returns at least one line, because the
     * leftover text is always added at the end; an empty string gives one empty line.
     */
    public final static String[] wrapText(String string, Font font, int limit) {
        
        if(string == null) return null;
        
        // A limit narrower than 'a' is raised to that width, so a line always has room for at
        // least one character.
        if(limit < font.charWidth('a')) limit = font.charWidth('a');
        
        int lineWidth = 0;
        final Vector vector = new Vector();
        String rest = string;
        int j = 0;
        
        while(rest.length() > j) {
            switch(rest.charAt(j)) {
                // The newline itself is dropped, so two in a row produce an empty line.
                case '\n':
                	vector.addElement(rest.substring(0, j));
                	rest = rest.substring(j+1);
                    lineWidth = 0;
                    j = 0;
                    break;
                // j is not advanced here, so the eight spaces are measured on the next passes like
                // any other character.
                case '\t':
                	final StringBuffer stringbuffer = new StringBuffer(rest);
                	stringbuffer.deleteCharAt(j);
                	stringbuffer.insert(j, "        ");
                	rest = stringbuffer.toString();
                    break;
                default :
                	// The character that would overflow starts the next line, so words can be
                	// split. A line holds at least one character, even one wider than limit. A line
                	// not ending in a comma, period or space, and not followed by a space, was split
                	// mid-word and gets a hyphen, added after measuring, so such a line can exceed
                	// limit by its width.
                	if(j > 0 && lineWidth+font.charWidth(rest.charAt(j)) > limit) {
                        String line = rest.substring(0, j);
                        char last = line.charAt(j-1);
                        if(last != ',' && last != '.' && last != ' ' && rest.charAt(j) != ' ') line = line + "-";
                        vector.addElement(line);
                        lineWidth = 0;
                        // The overflowing character, even a space, becomes the first character of
                        // the next line, so a line can begin with a space.
                        rest = rest.substring(j);
                        j = 0;
                    }
                	else {
                        lineWidth += font.charWidth(rest.charAt(j));
                        j++;
                    }
            }
        }
        // Whatever remains after the last break is the final line; after a trailing newline it is
        // empty.
        vector.addElement(rest);
        
        String[] lineList = new String[vector.size()];
        vector.copyInto(lineList);
        return lineList;
        
    }
    
    public final static void drawTextLines(
    	Graphics g, String[] lines, Font font,
    	int defX, int defY, 
    	int YTranslate, int viewHeight,
    	int scrollY, int mode) {
        g.setClip(0, 0, 176, 220);
        g.setColor(0xEAF000);
        g.setFont(font);
        for(int i = 0; i < lines.length; i++) {
            if(defY+i*YTranslate+scrollY < defY+viewHeight && defY+i*YTranslate+scrollY >= defY) {
            	g.drawString(lines[i], defX, defY+i*YTranslate+scrollY, Graphics.TOP|Graphics.LEFT);
            }
        }
    }
    
    /**
     * Draws uppercase A to Z through a 5x7 clip per letter, advancing 7 pixels per character and
     * shifting the strip left 5 pixels per letter index. Example: C at x 40 draws the strip at x
     * 30. Any other character matches nothing, so its cell stays blank.
     */
    public final static void drawLetterString(Graphics g, String letters, int x, int y, int option) {
            String[] letterList = {
                    "A","B","C","D","E",
                    "F","G","H","I","J",
                    "K","L","M","N","O",
                    "P","Q","R","S","T",
                    "U","V","W","X","Y","Z"
                    
            };
            for(int i = 0, defX = x, defY = y; i < letters.length(); i++, defX += 7) {
                String character = letters.substring(i, i+1);
                g.setClip(defX, defY, 5, 7);
                for(int k = 0; k < letterList.length ; k++) {
                    if(character.equals(letterList[k])) {
                    	if(option == 0) g.drawImage(alphabetImage, defX - k*5, defY, Graphics.TOP|Graphics.LEFT);
                        else g.drawImage(alphabetSelectedImage, defX - k*5, defY, Graphics.TOP|Graphics.LEFT);
                    }
                }
            }
    }
    
}
