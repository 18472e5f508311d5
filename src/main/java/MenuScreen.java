/*
 * Main menu with five entries. paint draws the background, two arrow markers and the selected
 * entry, and handleKey moves the selection with wrap-around. The entry graphic is one vertical
 * strip of 22-pixel rows seen through a fixed window. drawLoadingState tiles GuiUtil.fillImage, so
 * GuiUtil.loadImages must have run first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
    
    public int selectedIndex = 0;
    
    private Image menuBackground;
    private Image menuItem;
    private Image arrowImage;
    
    public MenuScreen() {
        loadImages();
    }
    
    public final void paint(Graphics g) {
        g.drawImage(menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
        drawArrows(g);
        // A 76x22 window at 61,187. Drawing the strip 22 pixels higher per index brings that
        // entry's row into the window; index 2 shows strip rows 44 to 65. This clip stays set
        // after paint.
        g.setClip(61,197-10,76,22);
        g.drawImage(menuItem, 61, 187 - selectedIndex*22, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Shows the same image through two 18x10 windows: at y 176 its top 10 rows, and at y 209,
     * drawn from 199, its rows 10 to 19.
     */
    private void drawArrows(Graphics g) {
        g.setClip(90,176, 18,10);
        g.drawImage(arrowImage, 90, 176, Graphics.TOP|Graphics.LEFT);
        g.setClip(90,209,18,10);
        g.drawImage(arrowImage, 90, 199, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Key code 6 steps back and 7 steps forward, wrapping within 0 to 4.
     */
    public final void handleKey(int keyCode) {
        switch(keyCode) {
            case 6:
            	selectedIndex--;
                if(selectedIndex == -1) selectedIndex = 4;
                
                break;
            case 7:
                selectedIndex++;
                if(selectedIndex == 5) selectedIndex = 0;
                
                break;
        }
    }
    
    private void loadImages() {
        try {
            menuBackground = Image.createImage("/Menu_BG.png");
            menuItem = Image.createImage("/Menu_Item.png");
            arrowImage = Image.createImage("/Arrow.png");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void release() {
        menuBackground = null;
        menuItem = null;
        arrowImage = null;
    }
    
    public final void drawLoadingState(Graphics g, int option) {
        // Tiles a 30 by 10 grid with origins x 0 to 174 and y 80 to 134 behind the message.
        for(int i = 0, x = 0, y = 80; i < 10; i++, x = 0, y += 6) {
            for(int k = 0; k < 30; k++, x += 6) {
                g.drawImage(GuiUtil.fillImage, x, y, Graphics.TOP|Graphics.LEFT);
            }
        }
        g.setColor(0xEAF000);
        if(option == 0) {
        	g.drawString("Loading ......", 58, 98, Graphics.TOP|Graphics.LEFT);
        } else {
        	g.drawString("No Games Recorded.", 10, 98, Graphics.TOP|Graphics.LEFT);
        }
    }
    
}
