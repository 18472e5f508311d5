/*
 * Opening story in two phases. First comes a scrollable intro text, wrapped once in the
 * constructor just as on the help screen. Then comes a sequence of dialogue lines shown over a
 * room background. The first drawDialogue call clears active, after which paint and handleKey do
 * nothing, so the intro cannot be shown again.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen {
    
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
		"Little Guru would go through all challenges, " +
		"even to the extent of being laughed at. Can Little Guru " +
		"finally emerge as the Champion Dog? Would it be happy " +
		"or tragic ending? It all depends on you! ";
    
    /**
     * Set to false for good by the first drawDialogue call.
     */
    private boolean active = true;
    
    private Image backgroundImage;
    public int dialogueIndex = 0;
    
    private String[] dialogue = {
    	"Ken: Little Guru, from the first time I met you, I already notice how special you are. ",
    	"I will train you and make you into an international star. You will also ",
    	"join the rofessional training. I believe you will be famous soon. Work hard! ",
    	"Little Guru sits there and looked at me, then he stands quickly ",
    	"and wags his tail passionately. And softly he barks. "
    };
    
    public StoryScreen() {
        loadImages();
        
        lineHeight = font.getHeight() + 3;
        
        lines = GuiUtil.wrapText(text, font, textWidth);
        
        text = null;
        
    }
    
    public final void paint(Graphics g) {
        if(!active) return;
        GuiUtil.drawFrame(g, 0, 120, 176, 220);
        GuiUtil.drawTextLines(g, lines, font, textX, topMargin, lineHeight, viewHeight, scrollY, 0);
    }
    
    /**
     * Draws the background and a bottom panel from y 118, then shows entry dialogueIndex wrapped
     * to 140 pixels at 20,125 and advances the index. Calls one to five show entries 0 to 4 and
     * return false. The sixth call shows the empty panel and returns true, as does every call
     * after it.
     */
    public final boolean drawDialogue(Graphics g) {
        if(active) {
            active = false;
        }
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
        GuiUtil.drawFrame(g, 1, 102, 176, 220);
        if(dialogueIndex < 5) {
            GuiUtil.drawTextLines(
            	g,
            	GuiUtil.wrapText(dialogue[dialogueIndex], font, 140),
                font,
                20,
                125,
                lineHeight,
                110,
                0,
                0
            );
        }
        dialogueIndex++;
        if(dialogueIndex > 5) {
            return true;
        }
        return false;
    }
    
    /**
     * Draws the same tiled band and message as MenuScreen.drawLoadingState with option 0, but over
     * the room background; needs GuiUtil.fillImage loaded.
     */
    public final void drawLoading(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
        for(int i = 0, x = 0, y = 80; i < 10; i++, x = 0, y += 6) {
            for(int k = 0; k < 30; k++, x += 6) {
                g.drawImage(GuiUtil.fillImage, x, y, Graphics.TOP|Graphics.LEFT);
            }
        }
        g.setColor(0xEAF000);
        g.drawString("Loading ......", 58, 98, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Scrolls like HelpScreen: three lines per press, never above 0, stopping after the step that
     * passes the lower bound.
     */
    public final void handleKey(int keyCode) {
        if(!active) return;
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
    
    private void loadImages() {
        try {
            backgroundImage = Image.createImage("/BG_Room.png");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * paint reads lines and drawDialogue reads dialogue, so neither should run after this.
     */
    public final void release() {
        backgroundImage = null;
        font = null;
        lines = null;
        dialogue = null;
    }
    
}
