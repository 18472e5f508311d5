import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows GameDisplay, which runs everything else.
 */
public final class GameMIDlet extends MIDlet {
    
    private GameDisplay display;
    
    protected void startApp() {
        if(display == null) {
            display = new GameDisplay(this);
        }
        Display.getDisplay(this).setCurrent(display);
    }
    
    protected void pauseApp() {
    }
    
    protected void destroyApp(boolean unconditional) {
        display.running = false;
    }
    
    /**
     * The main menu's Exit.
     */
    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
    
}
