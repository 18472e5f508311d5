/*
 * Scrollable help text. The constructor wraps the text once to 140 pixels, paint draws a fully
 * tiled frame with the visible lines, and handleKey moves the text three lines per press.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {
    
    private Font font = Font.getDefaultFont();
    
    private int scrollY = 0;
    private int lineHeight = 0;
    private int textWidth = 140;
    private int viewHeight = 160;
    private int textX = (176 - textWidth) / 2;
    private int topMargin = 30;
    private String[] lines;
    
    public String text =
	"Little Guru is so adorable since birth. She has a pair " +
	"of innocent watery eyes that just get people's fond " +
	"attention. You are to take care of Little Guru, train " +
	"him to obey all your instruction. During this one year, " +
	"Little Guru would go through all challenges, even to " +
	"the extent of being laughed at. " +
    "\n\n" +
	"Play can move around by the arrow keys or numeric 2 and " +
	"8 keys for selection function. Once highlighted, the " +
	"player can select by pressing the left softkey or the " +
	"select key or numeric key 5. ";
    
    public HelpScreen() {
        lineHeight = font.getHeight() + 3;
        lines = GuiUtil.wrapText(text, font, textWidth);
        // Cleared after wrapping, so assigning text later changes nothing on screen.
        text = null;
    }
    
    public final void paint(Graphics g) {
        GuiUtil.drawFrame(g, 0, 120, 176, 220);
        GuiUtil.drawTextLines(g, lines, font, textX, topMargin, lineHeight, viewHeight, scrollY, 0);
    }
    
    /**
     * Key code 6 raises scrollY toward 0 but never above it, because every step is a whole three
     * lines. Key code 7 lowers scrollY while it is at or above the bound, so it can pass the bound
     * by one step. Example: lineHeight 15 and 20 lines give a bound of -185, and scrolling stops
     * at -225.
     */
    public final void handleKey(int keyCode) {
        switch(keyCode) {
            case 6:
            	if(scrollY < 0) { scrollY += 3*lineHeight; }
                break;
            case 7:
            	if(scrollY >= -(lineHeight*lines.length) + (viewHeight - lineHeight - topMargin)) {
            		scrollY -= 3*lineHeight;
            	}
                break;
        }
    }
    
    public final void release() {
    	font = null;
    }
    
}
