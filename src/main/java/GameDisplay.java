import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's only screen. It creates the screen classes, takes the keys, steps the game and shows
 * each screen. Several draw methods move the game on, so every frame is drawn exactly once into an
 * off-screen 176 x 220 image when something changes, and paint only shows the latest frame.
 */
public final class GameDisplay extends Canvas implements Runnable {
    
    /**
     * False while the game plays on by itself (the training week, a weekend activity): keys are
     * not taken and run steps the game.
     */
    public static boolean displayEnabled = true;
    
    // Keys as the screens read them: 6 up and 7 down, as in handleKey and onKeyPressed
    private static final int KEY_UP = 6;
    private static final int KEY_DOWN = 7;
    private static final int KEY_SELECT = 1;
    private static final int KEY_CANCEL = 2;
    
    static final int SPLASH = 0;
    static final int MENU = 1;
    static final int HELP = 2;
    static final int SOUND = 3;
    static final int STORY = 4;
    static final int NO_GAME = 5;
    static final int GAME = 6;
    static final int GAME_OVER = 7;
    static final int YEAR_END = 8;
    static final int RESULT = 9;
    
    /**
     * Time between two steps the game takes by itself, readable on a phone.
     */
    private static final int STEP_TIME = 1500;
    
    private final GameMIDlet midlet;
    final Image frameImage = Image.createImage(176, 220);
    private final Graphics frameGraphics = frameImage.getGraphics();
    /**
     * Cleared when the MIDlet is destroyed, which ends run.
     */
    volatile boolean running = true;
    /**
     * Set when the game stops stepping by itself; the next step shows the screen it went to.
     */
    boolean pending = false;
    
    int state = SPLASH;
    SplashScreen splash;
    MenuScreen menu;
    HelpScreen help;
    SoundToggle sound;
    StoryScreen story;
    TrainingGame game;
    
    public GameDisplay(GameMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        new Thread(this).start();
    }
    
    public final void run() {
        GuiUtil.loadImages();
        splash = new SplashScreen();
        show();
        pause(2000);
        synchronized(this) {
            splash.release();
            splash = null;
            menu = new MenuScreen();
            state = MENU;
            show();
        }
        while(running) {
            step();
            pause(STEP_TIME);
        }
    }
    
    private void pause(int time) {
        try {
            Thread.sleep(time);
        } catch(InterruptedException e) {
        }
    }
    
    protected final void paint(Graphics g) {
        g.drawImage(frameImage, 0, 0, Graphics.TOP|Graphics.LEFT);
    }
    
    /**
     * Draws the frame of the current state once and asks for it to be shown.
     */
    private void show() {
        Graphics g = frameGraphics;
        // Several screens leave a clip set after drawing.
        g.setClip(0, 0, 176, 220);
        switch(state) {
            case SPLASH: splash.paint(g); break;
            case MENU: menu.paint(g); break;
            case HELP: help.paint(g); break;
            case SOUND: sound.paint(g); break;
            case STORY: story.paint(g); break;
            // Drawn over the menu, as drawLoadingState has no background.
            case NO_GAME: menu.drawLoadingState(g, 1); break;
            case GAME:
                if(game.gameOver) {
                    state = GAME_OVER;
                    game.drawFail(g);
                } else if(game.gameFinished) {
                    state = YEAR_END;
                    game.drawSpecialResult(g, 0);
                } else {
                    game.drawScreen(g);
                }
                break;
        }
        repaint();
    }
    
    /**
     * One step of the game while it plays on by itself: each draw of the training day or the
     * weekend result moves the game on, so it is drawn here once and then checked.
     */
    final synchronized void step() {
        if(state == YEAR_END) {
            state = RESULT;
            game.drawSpecialResult(frameGraphics, 1);
            repaint();
        } else if(state == GAME && pending) {
            pending = false;
            show();
        } else if(state == GAME && !displayEnabled) {
            int screen = game.currentScreen;
            show();
            if(screen == 26) {
                game.gameOverCheck();
            } else if(screen == 28) {
                game.sundayClearCheck();
            } else {
                // gameOverCheck left the overwork message on screen 0: a week off.
                game.skipNineDays();
                game.startNewWeek();
            }
            pending = displayEnabled || game.gameOver || game.gameFinished;
        }
    }
    
    protected final synchronized void keyPressed(int keyCode) {
        int key = 0;
        if(keyCode == -6 || keyCode == KEY_NUM5) key = KEY_SELECT;
        else if(keyCode == -7) key = KEY_CANCEL;
        else if(keyCode == KEY_NUM2) key = KEY_UP;
        else if(keyCode == KEY_NUM8) key = KEY_DOWN;
        else {
            switch(getGameAction(keyCode)) {
                case UP: key = KEY_UP; break;
                case DOWN: key = KEY_DOWN; break;
                case FIRE: key = KEY_SELECT; break;
            }
        }
        
        switch(state) {
            case MENU:
                if(key == KEY_SELECT) openMenuItem();
                else if(key != 0) {
                    menu.handleKey(key);
                    show();
                }
                break;
            case HELP:
                if(key == KEY_SELECT || key == KEY_CANCEL) {
                    help.release();
                    help = null;
                    state = MENU;
                } else {
                    help.handleKey(key);
                }
                show();
                break;
            case SOUND:
                if(key == KEY_SELECT) {
                    sound.toggle();
                } else if(key == KEY_CANCEL) {
                    sound.release();
                    sound = null;
                    state = MENU;
                }
                show();
                break;
            case STORY:
                if(key == KEY_SELECT) nextDialogue();
                else {
                    story.handleKey(key);
                    show();
                }
                break;
            case GAME:
                gameKey(key);
                break;
            case NO_GAME:
                state = MENU;
                show();
                break;
            case GAME_OVER:
            case RESULT:
                endGame();
                break;
        }
    }
    
    private void openMenuItem() {
        switch(menu.selectedIndex) {
            case 0:
                story = new StoryScreen();
                state = STORY;
                break;
            case 1:
                if(!TrainingGame.hasGame()) {
                    state = NO_GAME;
                    break;
                }
                frameGraphics.setClip(0, 0, 176, 220);
                menu.drawLoadingState(frameGraphics, 0);
                startGame();
                game.loadGame();
                break;
            case 2:
                sound = new SoundToggle();
                state = SOUND;
                break;
            case 3:
                help = new HelpScreen();
                state = HELP;
                break;
            case 4:
                midlet.exit();
                return;
        }
        show();
    }
    
    /**
     * Each select shows the next page of Ken's dialogue; after the last one the game starts.
     */
    private void nextDialogue() {
        frameGraphics.setClip(0, 0, 176, 220);
        if(story.drawDialogue(frameGraphics)) {
            story.drawLoading(frameGraphics);
            story.release();
            story = null;
            startGame();
            show();
        } else {
            repaint();
        }
    }
    
    /**
     * Shows the loading frame already drawn, then creates the game.
     */
    private void startGame() {
        repaint();
        serviceRepaints();
        game = new TrainingGame();
        displayEnabled = true;
        pending = false;
        state = GAME;
    }
    
    private void gameKey(int key) {
        if(!displayEnabled || pending) return;
        if(key == KEY_UP || key == KEY_DOWN) {
            game.onKeyPressed(key);
        } else if(key == KEY_CANCEL) {
            game.cancelSelection();
        } else if(key == KEY_SELECT) {
            int screen = game.currentScreen;
            if(screen == 0 && game.menuIndex == 3) {
                game.saveGame();
                endGame();
                return;
            } else if(screen == 0 && game.menuIndex == 2) {
                game.currentScreen = 3;
            } else if(screen == 0) {
                game.mainMenuSelection();
            } else if(screen == 25) {
                game.confirmSchedule();
            } else if(screen >= 60 && screen <= 62) {
                game.handleEvent();
            } else {
                game.confirmSelection();
            }
        } else {
            return;
        }
        // Once the game plays on by itself, step draws its screens.
        if(displayEnabled || game.gameOver) show();
    }
    
    private void endGame() {
        game.clearGraphicData();
        game = null;
        state = MENU;
        show();
    }
    
}
