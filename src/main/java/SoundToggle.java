/*
 * Sound setting screen. A static soundOn flag is shared by every instance and survives release;
 * toggle flips it, and paint shows it through two 21x21 windows onto one icon image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundToggle {
    
    public static boolean soundOn = true;
    
    private Image soundIcon;
    
    public SoundToggle() {
        loadImage();
    }
    
    public final void paint(Graphics g) {
        GuiUtil.drawFrame(g, 0, 120, 176, 220);
        // The icon is used as a 2x2 grid of 21-pixel cells. The left window shows the top row and
        // the right window the bottom row; on selects columns 0 and 1 respectively, and off the
        // reverse.
        if(soundOn) {
            g.setClip( 71 - 14, 100 - 20 , 21, 21);
            g.drawImage(soundIcon, 71 - 14 ,100 - 20, Graphics.TOP|Graphics.LEFT);
            g.setClip( 71 + 36, 100 - 20 , 21, 21);
            g.drawImage(soundIcon, 71 + 15, 79 - 20, Graphics.TOP|Graphics.LEFT);
        } else {
            g.setClip( 71 - 14, 100 - 20 , 21, 21);
            g.drawImage(soundIcon, 71 - 35 ,100-20, Graphics.TOP|Graphics.LEFT);
            g.setClip( 71 + 36, 100 - 20 , 21, 21);
            g.drawImage(soundIcon, 71 + 36 , 79 - 20, Graphics.TOP|Graphics.LEFT);
        }
    }
    
    public final void toggle() {
        if(soundOn) { soundOn = false; }
        else { soundOn = true; }
    }
    
    private void loadImage() {
        try {
            soundIcon = Image.createImage("/SetSound.png");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void release() {
        soundIcon = null;
    }
}
