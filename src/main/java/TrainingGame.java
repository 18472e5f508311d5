import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main gameplay controller.
 * Manages the game screens, dialogue and state.
 */
public final class TrainingGame {

    /**
     * Screens: 0 main menu, 1 status, 2 weekday choice, 21 training or challenge, 22 kind, 23
     * training level, 24 challenge, 25 weekly schedule, 26 training day, 27 weekend choice, 28
     * weekend result, 50-52 special dialogues, 60-62 special events.
     */
    public int currentScreen = 0;       // Current screen identifier
    public int menuIndex = 0;           // Main menu selection index
    /**
     * Four counts per weekday; gameOverCheck acts once it reaches 20.
     */
    public int frame = 0;               // Step counter for the day's activity

    private int photoId = 0;            // Main character photo index
    private int dayIndex = 0;           // Weekday selected while scheduling (0-4)
    private int topicIndex = 0;         // 0: training, 1: challenge
    private int travelCategory = 0;     // Weekend activity selection index
    private int currentTypeIdx = 0;     // Selected training type (0: training  1: agility  2: acting  3: charisma)
    private int challengeType = 0;      // Selected challenge category
    private int levelIndex = 0;         // Selected training level (0 ~ 4)

    private int month = 1;              // Current month (1-12)
    private int day = 1;                // Current day of month (1-30)
    /**
     * It reaches 7 after Sunday's activity until startNewWeek sets it back to 0.
     */
    public int weekday = 0;             // 0 = Monday ... 6 = Sunday

    private int money = 20000;          // Player's money
    private int health = 100;           // Physical health
    private int happiness = 100;        // Character happiness
    private int publicity = 0;          // Public popularity
    private int fame = 0;               // Fame level
    private int confidence = 50;        // Character confidence
    private int mischievous = 0;        // Mischief value (affects some events)
    private int tiredness = 0;          // Level of tiredness

    private int trainLevel = 0;         // Basic training skill value
    private int agilityLevel = 0;       // Agility skill value
    private int actingLevel = 0;        // Acting skill value
    private int charismaLevel = 0;      // Charisma skill value

    /**
     * Highest level reached for each kind of course
     * (0: junior only ... 4: pro).
     */
    private int[] courseLevels = {0, 0, 0, 0};
    /**
     * Level-up flags for each kind of course and each level step.
     * -1: not reached, 1: just reached (message pending), 0: already shown
     */
    private int[][] achievementFlags = {{-1, -1, -1, -1}, {-1, -1, -1, -1}, {-1, -1, -1, -1}, {-1, -1, -1, -1}};
    /**
     * Weekly schedule, one row per weekday (Monday to Friday).
     * [0] training type, [1] training level, [2] challenge category, [3] challenge level
     * (-1: not selected)
     */
    private int[][] schedule = {{-1, -1, -1, -1}, {-1, -1, -1, -1}, {-1, -1, -1, -1}, {-1, -1, -1, -1},
            {-1, -1, -1, -1}};
    /**
     * Effect values for a training success.
     * The first dimension is the training type (0-3),
     * the second is the training level (0-4),
     * and the third holds: [skill, confidence, happiness, tiredness, health].
     */
    private int[][][] successEffects = {{{1, 1, -3, 5, 0}, {2, 2, -10, 7, 0}, {3, 3, -13, 12, 0}, {4, 4, -18, 15, 0},
            {6, 6, -15, 20, 0}},
            {{1, 1, -5, 10, 2}, {2, 2, -12, 12, 5}, {3, 3, -10, 15, 7}, {4, 4, -15, 20, 8}, {6, 6, -12, 25, 12}},
            {{1, 1, -8, 8, 0}, {2, 2, -12, 10, 1}, {3, 3, -15, 13, 2}, {4, 4, -10, 16, 3}, {6, 6, -15, 20, 5}},
            {{1, 1, -10, 3, 0}, {2, 2, -15, 5, 0}, {3, 3, -18, 10, 0}, {4, 4, -15, 13, 0}, {6, 6, -15, 18, 2}}};
    /**
     * Effect values for a training failure, laid out like successEffects.
     */
    private int[][][] failEffects = {{{0, 0, -6, 10, 0}, {1, 1, -12, 15, 0}, {1, 1, -16, 18, -2}, {2, 2, -22, 25, -5},
            {3, 3, -25, 30, -10}},
            {{0, 0, -6, 10, 0}, {1, 1, -12, 15, 0}, {1, 1, -16, 18, -2}, {2, 2, -22, 25, -5}, {3, 3, -25, 30, -10}},
            {{0, 0, -6, 10, 0}, {1, 1, -12, 15, 0}, {1, 1, -16, 18, -2}, {2, 2, -22, 25, -5}, {3, 3, -25, 30, -10}},
            {{0, 0, -6, 10, 0}, {1, 1, -12, 15, 0}, {1, 1, -16, 18, -2}, {2, 2, -22, 25, -5}, {3, 3, -25, 36, -10}}};

    /**
     * The page shown in drawSpecDialogue: neighbors and orphanage have two pages, the
     * advertisement eight.
     */
    private int choiceIndex = 0;        // Page index of the special dialogue

    private Font font;                  // Default font
    private String message = "";        // Current message text
    private String[] mainMenuTexts =    // Main menu
    {
        "Show Little Guru's attributes. ",
        "Little Guru is sitting on the ground, looking at me. ",
        "Daily dialogue. ",
        "Back to main menu.  "
    };

    // Images
    private Image roomBackground;       // Room background
    private Image shangKeBackground;    // Training background
    private Image cursor;               // Menu cursor icon
    private Image photoImage;           // Main character photo
    private Image[] btnImages = new Image[4];          // Button images
    private Image[] selectedBtnImages = new Image[4];  // Selected button images
    private Image calendarImage;        // Calendar
    private Image monthNumbers;         // Month digits image
    private Image dayNumbers;           // Day digits image
    private Image divider;              // Divider image
    private Image bufferImage;          // Off screen panel image
    private Graphics bufferGraphics;    // Graphics for the off screen panel
    private Image red;                  // Red number image
    private Image green;                // Green number image
    private Image[] shangKeImages = new Image[4];      // Training images
    private Image[] jiaRiImages = new Image[6];        // Holiday images
    public boolean gameOver = false;    // Game over?
    public boolean gameFinished = false;// Game finished?
    private Image successImage;         // Success screen graphic
    private Image failImage;            // Failure screen graphic
    private Image specDialogueImage;    // Special dialogue graphic
    private Image specEventImage;       // Special event image

    private int lineHeight = 0;         // Line height of the message text

    /**
     * The panel image (170 by 146) is drawn at (3, 3) under every subscreen, so it is built once
     * here.
     */
    public TrainingGame()
    {
        // Prepare graphic resources
        setupGraphics();
        setPhotoImage(photoId);

        // Set initial message
        message = mainMenuTexts[menuIndex];

        // Retrieve default font
        font = Font.getDefaultFont();

        // Create reusable panel
        bufferImage = Image.createImage(170, 146);
        bufferGraphics = bufferImage.getGraphics();
        GuiUtil.drawFrame(bufferGraphics, 0, 60, 170, 146);

        // This needs the font fetched above; for example, a font height of 12 gives 15-pixel
        // lines.
        lineHeight = font.getHeight() + 3;
    }

    // Load special dialogue graphic
    private void createSpecDialogue(int n)
    {

        try
        {
            // On failure the stack trace is printed and specDialogueImage keeps its previous value,
            // which is null after a clear.
            specDialogueImage = Image.createImage("/SpecTG_" + n + ".png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clear out the special dialogue image.
     */
    private void clearSpecDialogue()
    {
        specDialogueImage = null;
    }

    /**
     * Load special event graphic
     */
    private void createSpecEvent(int n)
    {

        try
        {
            specEventImage = Image.createImage("/SpecEvent_" + n + ".png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void clearSpecEvent()
    {
        specEventImage = null;
    }

    // Load graphics used on the "success" screen
    private void setImgSuccess()
    {

        try
        {
            successImage = Image.createImage("/Game_Success.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Load image shown on the fail screen
    private void setImgFail()
    {

        try
        {
            failImage = Image.createImage("/Game_Fail.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setPhotoImage(int id)
    {

        try
        {
            photoImage = Image.createImage("/Photo_" + id + ".png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Load all static images used in the game main screen
    private void setupGraphics()
    {

        // All images share one try block: if one fails to load, every image after it stays null.
        try
        {
            // Room background
            roomBackground = Image.createImage("/BG_Room.png");

            // Training background
            shangKeBackground = Image.createImage("/BG_ShangKe.png");

            // Cursor
            cursor = Image.createImage("/icon.png");

            // Menu button images
            for (int i = 0; i < 4; i++)
            {
                btnImages[i] = Image.createImage("/But_" + i + ".png");
                selectedBtnImages[i] = Image.createImage("/But_" + i + "_sel.png");
            }

            // Calendar
            calendarImage = Image.createImage("/Calendar.png");

            // Month digits
            monthNumbers = Image.createImage("/Num_Month.png");

            // Day digits
            dayNumbers = Image.createImage("/Num_Day.png");

            // Dividing line between month and day
            divider = Image.createImage("/XieXian.png");

            // Red number font
            red = Image.createImage("/Info_Num_Red.png");

            // Green number font
            green = Image.createImage("/Info_Num_Green.png");

            // Training pictures
            for (int i = 0; i < 4; i++)
            {
                shangKeImages[i] = Image.createImage("/ShangKe_" + i + ".png");
            }

            // Holiday pictures
            for (int i = 0; i < 6; i++)
            {
                jiaRiImages[i] = Image.createImage("/JiaRi_" + i + ".png");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draw the main screen
     * @param g
     */
    public final void drawScreen(Graphics g)
    {

        // Subscreen info is drawn before the message panel further down because several subscreens
        // set message while drawing (schedule, training day, pet screen, weekend result, special
        // dialogue). The panel then shows that text in the same frame.
        // Draw background
        if (currentScreen == 26)
        {
            // Training day
            g.drawImage(shangKeBackground, 0, 0, 0);
        }
        else
        {
            g.drawImage(roomBackground, 0, 0, 0);
        }

        // Draw Calendar
        g.drawImage(calendarImage, 79, 0, 0);
        for (int i = 0; i < 4; i++)
        {
            if (i == menuIndex)
            {
                g.drawImage(selectedBtnImages[i], 136, 53 + i * 25, 0);
            }
            else
            {
                g.drawImage(btnImages[i], 136, 53 + i * 25, 0);
            }
        }
        // Dialog Box
        GuiUtil.drawFrame(g, 1, 65, 176, 220);

        // Menu cursor
        g.drawImage(cursor, 121, 53 + menuIndex * 25 + 5, 0);

        // Separator line
        g.drawImage(divider, 144, 22, 0);

        // Month digits
        GuiUtil.drawNumber(g, monthNumbers, month, 133, 20, 9, 13, 0, true);

        // Day digits
        GuiUtil.drawNumber(g, dayNumbers, day, 153, 23, 7, 9, 0, false);

        // Weekday letters
        String[] dayText = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
        GuiUtil.drawLetterString(g, dayText[weekday], 104, 10, 1);

        // Sub screen info
        drawSubScreenInfo(g);

        // Message/text
        drawMessagePanel(g);

        // Main photograph
        if (currentScreen == 26)
        {
            return;
        }

        // The photo appears only on the main menu and the pet screen; screen 26 returned above, so
        // its training image stays uncovered.
        if (currentScreen == 0 || currentScreen == 3)
        {
            g.drawImage(photoImage, 10, 35, 0);
        }
    }

    /**
     * Draw the message box; a larger box is used for level-up messages,
     * the weekend result and the special dialogues.
     * @param g
     */
    private void drawMessagePanel(Graphics g)
    {

        // Pending flags are consumed here: every 1 becomes 0 as soon as it is seen. The large box
        // therefore shows for the first draw after a level-up only, unless the screen itself asks
        // for it.
        int hasNewAchievement = 0;
        for (int i = 0; i < 4; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                if (achievementFlags[i][j] == 1)
                {
                    hasNewAchievement = 1;
                    achievementFlags[i][j] = 0;
                }
            }
        }

        // Screens from 50 upward cover both the special dialogues (50-52) and the special events
        // (60-62).
        if (hasNewAchievement != 0 || currentScreen == 28 || currentScreen >= 50)
        {

            GuiUtil.drawFrame(g, 1, 102, 176, 220);

            String[] words = GuiUtil.wrapText(message, font, 140);

            GuiUtil.drawTextLines(g, words, font, 20, 128, lineHeight, 140, 0, 0);

            // Add OK and Cancel Texts
            drawDialogButtons(g);
        }
        else
        {
            // Speak box
            String[] words;
            words = GuiUtil.wrapText(message, font, 140);
            GuiUtil.drawTextLines(g, words, font, 20, 158, lineHeight, 110, 0, 0);
        }
    }

    // OK and Cancel labels on the last page of a special dialogue
    private void drawDialogButtons(Graphics g)
    {
        // The labels appear only on the pages where cancelSelection accepts a cancel.
        g.setClip(0, 0, 176, 220);

        if (currentScreen == 50 || currentScreen == 51)
        {
            if (choiceIndex == 1)
            {
                GuiUtil.drawLetterString(g, "OK", 13, 190, 1);
                GuiUtil.drawLetterString(g, "CANCEL", 175, 190, 1);
            }
        }
        else if (currentScreen == 52)
        {
            if (choiceIndex == 7)
            {
                GuiUtil.drawLetterString(g, "OK", 13, 190, 1);
                GuiUtil.drawLetterString(g, "CANCEL", 175, 190, 1);
            }

        }
    }

    /**
     * Build the message text for today's training course.
     */
    private void createTrainingMessage()
    {
        // Course for each kind of training. (4 kinds * 5 levels of difficulty)
        String[][] courseRank = {
            {"Stand up & Sit down.", "Cross Hurdles.", "Follow orders.", "Food temptation.", "Multiple orders."},
            {"Jump around.", "Stand upright.", "Jump Hurdles.", "Roll.", "Play Frisbee."},
            {"Joy.", "Angry.", "Sorrow.", "Happy.", "Impromptu performances."},
            {"Learning T-walk.", "Whine.", "Feign innocence.", "Roll over.", "Feigned minion."}
        };
        String[] day = {"MON ", "TUE ", "WED ", "THU ", "FRI "};

        // Training
        String[] types = {"Training  ", "Agility  ", "Acting  ", "Charisma  "};

        // Current level
        String[] levels = {"Junior  ", "Secondary  ", "Advanced  ", "Expert  ", "Professional  "};

        // For example, weekday 2 with type 1 and level 3 gives "WED Course：Agility  Expert  Roll.
        // ". The weekday must be 0-4 and both training columns set.
        message = day[weekday];
        message += "Course：";
        message += types[schedule[weekday][0]];
        message += levels[schedule[weekday][1]];
        message += (courseRank[schedule[weekday][0]][schedule[weekday][1]]) + " ";       // Course name

    }

    /**
     * No Challenge
     */
    private void createNoChallengeMessage()
    {

        String[] days = {"MON ", "TUE ", "WED ", "THU ", "FRI "};
        message = days[weekday];
        message += "No Challenge！ ";
    }

    /**
     * Run today's training and set the result message.
     * A level-up message takes precedence over the plain result.
     */
    private void checkTrainSuccess()
    {

        message = "";
        // The effects are applied inside trainingCheck, so the level-up check below sees today's
        // new skill and confidence values.
        boolean isSuccess = trainingCheck(); // Whether the course was passed or not
        checkLevelUpAchievement();
        // An empty message means no level step was reached for the first time. Only then is the
        // plain success or failure text shown.
        if (message.equals(""))
        {
            if (isSuccess)
            {
                message = "Success！ ";
                return;
            }
            message = "Failed！ ";
        }
    }

    /**
     * Training check.
     * The chance of success depends on tiredness relative to health
     * and on the training level.
     * @return true:success, false:fail
     */
    private boolean trainingCheck()
    {
        /**
         * Chance of success per level; the column depends on tiredness.
         * A random value at or below the chance is a success.
         */
        int[][] chanceOfSuccess = {
            {50, 30, 15, 0},
            {60, 40, 20, 0},
            {70, 50, 30, 2},
            {75, 60, 40, 7},
            {90, 70, 50, 10}
        };
        boolean isSuccess = true;
        // Select a random number (1-100)
        Random random = new Random();
        // The unsigned shift clears the sign bit, so the remainder is never negative and the roll
        // is always 1 to 100. For example, a raw value of -3 shifts to 2147483646, giving 46 + 1 =
        // 47.
        int roll = ((random.nextInt()) >>> 1) % 100 + 1;

        // The bands use integer division of health. With health 100 the limits are 20, 40, 60 and
        // 80; with health 55 they are 11, 22, 33 and 44. Below the first limit the chance is 100,
        // which every roll meets.
        if (tiredness < health * 2 / 10)
        { // tiredness < 20%
            isSuccess = applyTrainingResult(roll, 100);
        }
        else if (tiredness >= health * 2 / 10 && tiredness < health * 4 / 10)
        { // 20% <= tiredness < 40%
            // The row is today's training level (0-4) and the column is the tiredness band. For
            // example, level 3 at 45 tiredness with 100 health gives a 60% chance.
            isSuccess = applyTrainingResult(roll, chanceOfSuccess[schedule[weekday][1]][0]);
        }
        else if (tiredness >= health * 4 / 10 && tiredness < health * 6 / 10)
        { // 40% <= tiredness < 60%
            isSuccess = applyTrainingResult(roll, chanceOfSuccess[schedule[weekday][1]][1]);
        }
        else if (tiredness >= health * 6 / 10 && tiredness < health * 8 / 10)
        { // 60% <= tiredness < 80%
            isSuccess = applyTrainingResult(roll, chanceOfSuccess[schedule[weekday][1]][2]);
        }
        else if (tiredness >= health * 8 / 10)
        { // 80% <= tiredness
            isSuccess = applyTrainingResult(roll, chanceOfSuccess[schedule[weekday][1]][3]);
        }
        return isSuccess;
    }

    /**
     * Challenge check.
     * The chance of success depends on tiredness relative to health
     * and on the challenge level.
     * @return true:success, false:fail
     */
    private boolean challengeCheck()
    {
        int[][] chanceOfSuccess = {
            {50, 30, 15, 0},
            {60, 40, 20, 0},
            {70, 50, 30, 2},
            {75, 60, 40, 7},
            {90, 70, 50, 10}
        };
        boolean result = true;// Whether you passed the course
        Random random = new Random();
        int roll = ((random.nextInt()) >>> 1) % 100 + 1;

        // Same tiredness bands as trainingCheck; the row is the stored challenge level instead of
        // the training level.
        if (tiredness < health * 2 / 10)
        { // tiredness < 20%
            result = applyChallengeResult(roll, 100);
        }
        else if (tiredness >= health * 2 / 10 && tiredness < health * 4 / 10)
        { // 20% <= tiredness < 40%
            result = applyChallengeResult(roll, chanceOfSuccess[schedule[weekday][3]][0]);
        }
        else if (tiredness >= health * 4 / 10 && tiredness < health * 6 / 10)
        { // 40% <= tiredness < 60%
            result = applyChallengeResult(roll, chanceOfSuccess[schedule[weekday][3]][1]);
        }
        else if (tiredness >= health * 6 / 10 && tiredness < health * 8 / 10)
        { // 60% <= tiredness < 80%
            result = applyChallengeResult(roll, chanceOfSuccess[schedule[weekday][3]][2]);
        }
        else if (tiredness >= health * 8 / 10)
        { // 80% <= tiredness
            result = applyChallengeResult(roll, chanceOfSuccess[schedule[weekday][3]][3]);
        }
        return result;
    }

    /**
     * Apply the training effects for today's course.
     * @param roll
     * number to compare
     * @param chance
     * chance of success
     * @return true on success
     */
    private boolean applyTrainingResult(int roll, int chance)
    {
        // Skill, confidence and tiredness deltas are never negative in either table, so only
        // happiness and health need flooring at the end.
        boolean lRet;

        // A chance of 0 never succeeds and a chance of 100 always does, because the roll stays
        // within 1-100.
        if (roll >= 1 && roll <= chance)
        {		// success.
            lRet = true;
            switch (schedule[weekday][0])
            {		// Training type check
                case 0:
                    // Training skill
                    trainLevel += successEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                case 1:
                    // Agility skill
                    agilityLevel += successEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                case 2:
                    // Acting skill
                    actingLevel += successEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                case 3:
                    // Charisma skill
                    charismaLevel += successEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                default:
                    break;
            }
            // For example, success at type 1 level 2 adds 3 agility, 3 confidence, -10 happiness,
            // 15 tiredness and 7 health.
            confidence += successEffects[schedule[weekday][0]][schedule[weekday][1]][1];

            happiness += successEffects[schedule[weekday][0]][schedule[weekday][1]][2];

            tiredness += successEffects[schedule[weekday][0]][schedule[weekday][1]][3];

            health += successEffects[schedule[weekday][0]][schedule[weekday][1]][4];
        }
        else
        {
            lRet = false;	// fail
            switch (schedule[weekday][0])
            {	// Training type check
                case 0:
                    // Training skill
                    trainLevel += failEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                case 1:
                    // Agility skill
                    agilityLevel += failEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                case 2:
                    // Acting skill
                    actingLevel += failEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                case 3:
                    // Charisma skill
                    charismaLevel += failEffects[schedule[weekday][0]][schedule[weekday][1]][0];
                    break;

                default:
                    break;
            }
            confidence += failEffects[schedule[weekday][0]][schedule[weekday][1]][1];

            happiness += failEffects[schedule[weekday][0]][schedule[weekday][1]][2];

            tiredness += failEffects[schedule[weekday][0]][schedule[weekday][1]][3];

            health += failEffects[schedule[weekday][0]][schedule[weekday][1]][4];
        }

        // To prevent values from going below 0
        if (happiness < 0)
        {
            happiness = 0;
        }
        if (health < 0)
        {
            health = 0;
        }
        return lRet;
    }

    /**
     * Check skill value and confidence for a course level-up
     */
    private void checkLevelUpAchievement()
    {

        int tType = schedule[weekday][0];
        String levelUp = "The trainer said, 'Little Guru is level up!' ";
        String nextLevel = "The trainer said, 'Little Guru can be next level.' ";
        String advance = "The trainer said, 'Little Guru'is ready to do Advanced.' ";
        String special = "The trainer said, 'Little Guru will to go the pro-training.' ";
        switch (tType)
        {
            case 0:
                // All four kinds share these limits. Skill 12-34 gives course level 1; 35-75 with
                // confidence over 50 gives 2; 76-194 with confidence over 150 gives 3; 195 or more
                // with confidence over 350 gives 4. The level is set from the current band rather
                // than raised by one. A band whose confidence test fails leaves it unchanged:
                // skill 80 with confidence 100 keeps the previous level.
                if ((trainLevel >= 12) && (trainLevel < 35))
                {
                    courseLevels[tType] = 1;
                    if (achievementFlags[tType][0] == -1)
                    {
                        // A flag moves from -1 to 1 only once per step, so each level-up message
                        // appears once. drawMessagePanel later turns the 1 into 0.
                        achievementFlags[tType][0] = 1;
                        message = levelUp;
                    }
                }
                else if (trainLevel >= 35 && trainLevel < 76 && confidence > 50)
                {
                    courseLevels[tType] = 2;
                    if (achievementFlags[tType][1] == -1)
                    {
                        achievementFlags[tType][1] = 1;
                        message = nextLevel;
                    }
                }
                else if (trainLevel >= 76 && trainLevel < 195 && confidence > 150)
                {
                    courseLevels[tType] = 3;
                    if (achievementFlags[tType][2] == -1)
                    {
                        achievementFlags[tType][2] = 1;
                        message = advance;
                    }
                }
                else if (trainLevel >= 195 && confidence > 350)
                {
                    courseLevels[tType] = 4;
                    if (achievementFlags[tType][3] == -1)
                    {
                        achievementFlags[tType][3] = 1;
                        message = special;
                    }
                }
                break;

            case 1:
                if ((agilityLevel >= 12) && (agilityLevel < 35))
                {
                    courseLevels[tType] = 1;
                    if (achievementFlags[tType][0] == -1)
                    {
                        achievementFlags[tType][0] = 1;
                        message = levelUp;
                    }
                }
                else if (agilityLevel >= 35 && agilityLevel < 76 && confidence > 50)
                {
                    courseLevels[tType] = 2;
                    if (achievementFlags[tType][1] == -1)
                    {
                        achievementFlags[tType][1] = 1;
                        message = nextLevel;
                    }
                }
                else if (agilityLevel >= 76 && agilityLevel < 195 && confidence > 150)
                {
                    courseLevels[tType] = 3;
                    if (achievementFlags[tType][2] == -1)
                    {
                        achievementFlags[tType][2] = 1;
                        message = advance;
                    }
                }
                else if (agilityLevel >= 195 && confidence > 350)
                {
                    courseLevels[tType] = 4;
                    if (achievementFlags[tType][3] == -1)
                    {
                        achievementFlags[tType][3] = 1;
                        message = special;
                    }
                }
                break;

            case 2:
                if ((actingLevel >= 12) && (actingLevel < 35))
                {
                    courseLevels[tType] = 1;
                    if (achievementFlags[tType][0] == -1)
                    {
                        achievementFlags[tType][0] = 1;
                        message = levelUp;
                    }
                }
                else if (actingLevel >= 35 && actingLevel < 76 && confidence > 50)
                {
                    courseLevels[tType] = 2;
                    if (achievementFlags[tType][1] == -1)
                    {
                        achievementFlags[tType][1] = 1;
                        message = nextLevel;
                    }
                }
                else if (actingLevel >= 76 && actingLevel < 195 && confidence > 150)
                {
                    courseLevels[tType] = 3;
                    if (achievementFlags[tType][2] == -1)
                    {
                        achievementFlags[tType][2] = 1;
                        message = advance;
                    }
                }
                else if (actingLevel >= 195 && confidence > 350)
                {
                    courseLevels[tType] = 4;
                    if (achievementFlags[tType][3] == -1)
                    {
                        achievementFlags[tType][3] = 1;
                        message = special;
                    }
                }
                break;

            case 3:
                if ((charismaLevel >= 12) && (charismaLevel < 35))
                {
                    courseLevels[tType] = 1;
                    if (achievementFlags[tType][0] == -1)
                    {
                        achievementFlags[tType][0] = 1;
                        message = levelUp;
                    }
                }
                else if (charismaLevel >= 35 && charismaLevel < 76 && confidence > 50)
                {
                    courseLevels[tType] = 2;
                    if (achievementFlags[tType][1] == -1)
                    {
                        achievementFlags[tType][1] = 1;
                        message = nextLevel;
                    }
                }
                else if (charismaLevel >= 76 && charismaLevel < 195 && confidence > 150)
                {
                    courseLevels[tType] = 3;
                    if (achievementFlags[tType][2] == -1)
                    {
                        achievementFlags[tType][2] = 1;
                        message = advance;
                    }
                }
                else if (charismaLevel >= 195 && confidence > 350)
                {
                    courseLevels[tType] = 4;
                    if (achievementFlags[tType][3] == -1)
                    {
                        achievementFlags[tType][3] = 1;
                        message = special;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Apply the challenge effects for today's challenge.
     * @param roll random value
     * @param chance chance of success
     * @return true on success
     */
    private boolean applyChallengeResult(int roll, int chance)
    {
        /**
         * Money, fame, publicity, confidence, happiness, health, tiredness
         * per challenge level.
         * successChanges for success, failChanges for failure
         */
        int[][] successChanges = {
            {1000, 2, 3, 3, -2, 1, 8},
            {1500, 5, 8, 6, -4, 2, 10},
            {2000, 7, 10, 8, -6, 2, 16},
            {3000, 10, 12, 10, -8, 4, 22}
        };
        int[][] failChanges = {
            {0, -5, 0, -10, -4, 0, 15},
            {0, -8, -2, -15, -8, 0, 18},
            {0, -15, -4, -26, -16, -4, 20},
            {0, -40, -8, -30, -20, -10, 40}
        };
        // Whether you passed the course
        boolean result;

        // The row is the challenge level, 0-3. For example, a level 1 success adds 1500 money, 5
        // fame, 8 publicity, 6 confidence and 2 health, takes 4 happiness and adds 10 tiredness.
        // Money is not floored below because no row lowers it, and tiredness only rises here.
        if (roll >= 1 && roll <= chance)
        {	// success.
            result = true;
            money += successChanges[schedule[weekday][3]][0];
            fame += successChanges[schedule[weekday][3]][1];
            publicity += successChanges[schedule[weekday][3]][2];
            confidence += successChanges[schedule[weekday][3]][3];
            happiness += successChanges[schedule[weekday][3]][4];
            health += successChanges[schedule[weekday][3]][5];
            tiredness += successChanges[schedule[weekday][3]][6];
        }
        else
        {
            result = false;	// fail
            money += failChanges[schedule[weekday][3]][0];
            fame += failChanges[schedule[weekday][3]][1];
            publicity += failChanges[schedule[weekday][3]][2];
            confidence += failChanges[schedule[weekday][3]][3];
            happiness += failChanges[schedule[weekday][3]][4];
            health += failChanges[schedule[weekday][3]][5];
            tiredness += failChanges[schedule[weekday][3]][6];
        }
        // To prevent values from going below 0
        if (fame < 0)
        {
            fame = 0;
        }
        if (publicity < 0)
        {
            publicity = 0;
        }
        if (confidence < 0)
        {
            confidence = 0;
        }
        if (happiness < 0)
        {
            happiness = 0;
        }
        if (health < 0)
        {
            health = 0;
        }
        return result;
    }

    /**
     * Run today's challenge and set the result message
     */
    private void showChallengeResults()
    {

        boolean isChallenge = challengeCheck();
        if (isChallenge)
        {
            message = "Challenge Success！ ";
            return;
        }
        message = "Challenge Fail！ ";
    }

    /**
     * Challenge Message
     */
    private void createChallengeMessage()
    {
        String[][] challengeNames = {
            {"Circle", "Aqueduct", "Frisbee", "Obstacle"},
            {"Memory 1", "Memory 2", "Memory 3", "Memory 4"},
            {"Guest player", "TV supporting role", "TV Starring", "Movie Starring"},
            {"Street Show", "Game Show", "TV Show", "Movie Show"}
        };

        String[] day = {"MON ", "TUE ", "WED ", "THU ", "FRI "};

        // This is called only when both challenge columns are set, since they index the name table
        // directly.
        message = day[weekday];
        message += "Challenge： ";

        // Challenge contents
        message += (challengeNames[schedule[weekday][2]][schedule[weekday][3]]) + " ";
    }

    // Draw information for the currently active subscreen on the main screen
    private void drawSubScreenInfo(Graphics g)
    {

        g.setClip(0, 0, 176, 220);
        switch (currentScreen)
        {
            case 1:
                // Character Status
                drawPlayerStatus(g);
                return;

            case 2:
                // Weekday selection
                drawSelectDay(g);
                return;

            case 3:
                createPetMessage();
                return;

            case 21:
                // Selecting training or challenge
                drawSelectTopic(g);
                return;

            case 22:
                if (topicIndex == 0)
                {
                    drawSelectType(g, currentTypeIdx);
                    return;
                }
                drawSelectType(g, challengeType);
                return;

            case 23:
                // Selecting training level
                drawSelectTrainingLevel(g);
                return;

            case 24:
                // Challenge
                drawSelectChallenge(g);
                return;

            case 25:
                // Showing weekly schedule
                drawSchedule(g);
                return;

            case 26:
                // Training day
                drawActivity(g);
                return;

            case 27:
                // Weekend activity selection
                drawSelectTour(g);
                return;

            case 28:
                // Weekend activity result
                drawTour(g);
                return;

            case 50:
            case 51:
            case 52:
                drawSpecDialogue(g);
                return;

            case 60:
            case 61:
            case 62:
                drawSpecEvent(g);
                break;

            default:
                break;
        }
    }

    // Random message about the pet
    private void createPetMessage()
    {

        // A new roll is made on every draw of screen 3, so the text can change from one draw to
        // the next.
        int roll;
        Random random = new Random();
        roll = (((random.nextInt()) >>> 1) % 100 + 1);

        if (roll >= 1 && roll <= 50)
        {
            message = "Playing with its tail.  ";
        }
        else if (roll >= 51 && roll <= 100)
        {
            message = "Little Guru plays with my shoes.  ";
        }
        // The tired text overrides the roll, for example at tiredness 71 with health 100.
        if (tiredness > (health * 7 / 10))
        {
            message = "Little Guru looking at me innocently.  ";
        }
    }

    public final void mainMenuSelection()
    {

        switch (menuIndex)
        {
            case 0: // Show Little Guru's attributes
                currentScreen = 1;
                message = "Show Little Guru's attributes. ";
                return;
            // On Saturday and Sunday there is nothing to schedule, so the menu goes straight to
            // the weekend activity choice.
            case 1:
                // Weekends go straight to the activity selection
                if (weekday != 5 && weekday != 6)
                {
                    currentScreen = 2;
                    message = "Please select the date of schedule. ";
                    break;
                }
                currentScreen = 27;
                return;
            default:
                break;
        }
    }

    /**
     * Confirm the current selection
     */
    public final void confirmSelection()
    {

        switch (currentScreen)
        {
            case 1:	// Character Status
                currentScreen = 0;
                message = mainMenuTexts[menuIndex];
                return;

            case 2:	// Weekday selection
                currentScreen = 21;
                message = "Please select the item to arrange for. ";
                return;

            case 21:	// selecting training or challenge
                currentScreen = 22;
                if (topicIndex == 0)
                {
                    message = "Please select the training courses. ";
                    return;
                }
                message = "Please select the course for Challenge. ";
                return;

            case 22:	// Type selection
                if (topicIndex == 0)
                {		// in case of Training type
                    currentScreen = 23;
                    message = "Please select the level of training courses. ";
                    return;
                }
                // in case of Challenge Type
                currentScreen = 24;
                return;

            case 23:	// Training level selection
                // Levels up to and including courseLevels are allowed, so course level 1 permits
                // junior and secondary. On refusal nothing is stored and the screen stays.
                if (levelIndex > courseLevels[currentTypeIdx])
                {
                    message = "Can't choose this level of training course. ";
                    return;
                }
                // Saving Schedule
                schedule[dayIndex][0] = currentTypeIdx;
                schedule[dayIndex][1] = levelIndex;
                currentScreen = 25;
                return;

            case 24:	// Challenge selection
                // The challenge level follows the course level; none at junior level
                if (courseLevels[challengeType] != 0)
                {
                    schedule[dayIndex][2] = challengeType;
                    // For example, course level 3 in category 2 stores challenge level 2, "TV
                    // Starring". At course level 0 both challenge columns stay -1, which the
                    // training day treats as no challenge.
                    schedule[dayIndex][3] = courseLevels[challengeType] - 1;
                }
                currentScreen = 25;
                return;

            case 25:		// Weekly schedule shown
                currentScreen = 2;
                message = "Please select the date of schedule. ";
                // After a day is stored, selection moves on to the next weekday, wrapping from
                // Friday back to Monday.
                dayIndex++;
                if (dayIndex > 4)
                {
                    dayIndex = 0;
                    return;
                }
                break;

            case 27:
                GameDisplay.displayEnabled = false;
                currentScreen = 28;
                return;

            case 50:
            case 51:
                // On screens 50 and 51, the first OK moves to the page with YES and NO. The second
                // OK, with the index reaching 2, accepts the offer.
                choiceIndex++;
                if (choiceIndex == 2)
                {
                    resetData();
                    return;
                }
                break;

            case 52:
                // OK pages through the advertisement dialogue; the offer is accepted when the
                // index reaches 8.
                choiceIndex++;
                if (choiceIndex == 8)
                {
                    resetData();
                }
                break;

            default:
                break;
        }
    }

    // Status update after accepting a special dialogue
    private void resetData()
    {

        // The columns are happiness, mischievous, confidence, tiredness and money. Accepting the
        // orphanage takes 20 happiness and adds 15 mischievous, 20 confidence, 20 tiredness and
        // 10000 money.
        int[][] dataToAdd =
                {
                    {-15, 12, 6, 5, 5000}, // Neighbors
                    {-20, 15, 20, 20, 10000}, // Orphanage
                    {-30, 100, 30, 80, 20000} // Advertisement
                };

        // The offset must be taken before currentScreen is reset below. Screens 50, 51 and 52 map
        // to rows 0, 1 and 2.
        int row = currentScreen % 50;
        choiceIndex = 0;
        // Initialize menu components
        currentScreen = 0;
        menuIndex = 0;
        message = mainMenuTexts[menuIndex];

        happiness += dataToAdd[row][0];
        // Falling below zero ends the game at once with happiness set to 0. The other deltas below
        // are still applied.
        if (happiness < 0)
        {
            happiness = 0;
            // Game over flag
            gameOver = true;

            message = "Happiness value is 0, Little Guru died, game over. ";

            GameDisplay.displayEnabled = false;
            setImgFail();
        }
        mischievous += dataToAdd[row][1];
        confidence += dataToAdd[row][2];
        tiredness += dataToAdd[row][3];
        money += dataToAdd[row][4];

        // Release dialog graphic
        clearSpecDialogue();
    }

    /**
     * Status update after a special event
     */
    public final void handleEvent()
    {

        int[][] dataToAdd = {
            {1, 1, -1}, // Fan gifts
            {2, 2, -2}, // Peeping warning
            {1, 1, 2}		// Sharing with friend
        };
        // Read before the reset below: 60, 61 and 62 map to rows 0-2, whose columns are
        // mischievous, confidence and tiredness.
        int row = currentScreen % 60;
        currentScreen = 0;
        menuIndex = 0;
        message = mainMenuTexts[menuIndex];
        mischievous += dataToAdd[row][0];
        confidence += dataToAdd[row][1];
        tiredness += dataToAdd[row][2];
        GameDisplay.displayEnabled = true;

        // delete image
        clearSpecEvent();
    }

    /**
     * Cancel: back to the main menu; a special dialogue can only be
     * cancelled on its last page.
     */
    public final void cancelSelection()
    {

        switch (currentScreen)
        {
            case 50:
            case 51:
                // Cancel is ignored except on the page that shows the OK and CANCEL labels. These
                // page numbers must match the ones in drawDialogButtons.
                if (choiceIndex != 1)
                {
                    return;
                }
                break;
            case 52:
                if (choiceIndex != 7)
                {
                    return;
                }
                break;
            default:
                break;
        }
        // The next dialogue starts on its first page, as after resetData.
        choiceIndex = 0;
        currentScreen = 0;
        menuIndex = 0;
        message = mainMenuTexts[menuIndex];
        // delete image
        clearSpecDialogue();
    }

    /**
     * Go on scheduling, or start the week when every day is scheduled
     */
    public final void confirmSchedule()
    {

        // While days remain unplanned, selection moves to the next weekday, wrapping from Friday
        // to Monday. Once all are planned, the training day starts.
        if (!isScheduleDone())
        {
            currentScreen = 2;

            message = "Please select the date of schedule. ";
            dayIndex++;
            if (dayIndex > 4)
            {
                dayIndex = 0;
                return;
            }
        }
        else
        {
            GameDisplay.displayEnabled = false;
            currentScreen = 26;
        }
    }

    /**
     * Whether a training is scheduled for every weekday
     * @return boolean
     */
    private boolean isScheduleDone()
    {

        int training;
        int level;
        // True only when all five weekdays have a training type and level; the challenge columns
        // are optional. Any unset day ends the loop with false.
        boolean result = false;
        for (int i = 0; i < 5; i++)
        {
            training = schedule[i][0];
            level = schedule[i][1];
            if (training == -1 || level == -1)
            {
                result = false;
                break;
            }
            else
            {
                result = true;
            }

        }
        return result;
    }

    /**
     * Key handling for the current screen
     * @param keyCode 6 moves up, 7 moves down
     */
    public final void onKeyPressed(int keyCode)
    {

        // Key code 6 moves up and 7 moves down, wrapping at both ends; other codes leave the
        // selection unchanged. Screens not listed ignore keys.
        switch (currentScreen)
        {
            case 0:
                moveSelectionInMenu(keyCode);
                return;

            case 1:	// status card display.
                return;

            case 2:
                // Selecting day of the week when making a schedule
                moveSelectionInDate(keyCode);
                return;

            case 21:
                // Selecting training or challenge
                moveSelectionInTopic();
                return;

            case 22:
                if (topicIndex == 0)
                {
                    moveSelectionInTraining(keyCode);
                    return;
                }
                moveSelectionInChallenge(keyCode);
                return;

            case 23:
                // Selecting training level
                moveSelectionInLevel(keyCode);
                return;

            case 27:
                moveSelectionInTour(keyCode);
                break;

            default:
                break;
        }
    }

    /**
     * Weekend activity choice
     * @param keyCode
     */
    private void moveSelectionInTour(int keyCode)
    {

        if (keyCode == 6)
        {
            travelCategory--;
            if (travelCategory == -1)
            {
                travelCategory = 5;
            }
        }
        else if (keyCode == 7)
        {
            travelCategory++;
            if (travelCategory == 6)
            {
                travelCategory = 0;
            }
        }
    }

    /**
     * Training level choice
     * @param keyCode
     */
    private void moveSelectionInLevel(int keyCode)
    {

        if (keyCode == 6)
        {
            levelIndex--;
            if (levelIndex == -1)
            {
                levelIndex = 4;
            }
        }
        else if (keyCode == 7)
        {
            levelIndex++;
            if (levelIndex == 5)
            {
                levelIndex = 0;
            }
        }
        message = "Please select the level of training courses. ";

    }

    /**
     * Training Choice
     * @param keyCode
     */
    private void moveSelectionInTraining(int keyCode)
    {

        if (keyCode == 6)
        {
            currentTypeIdx--;
            if (currentTypeIdx == -1)
            {
                currentTypeIdx = 3;
            }
        }
        else if (keyCode == 7)
        {
            currentTypeIdx++;
            if (currentTypeIdx == 4)
            {
                currentTypeIdx = 0;
            }
        }
    }

    /**
     * Challenge Choice
     * @param keyCode
     */
    private void moveSelectionInChallenge(int keyCode)
    {

        if (keyCode == 6)
        {
            challengeType--;
            if (challengeType == -1)
            {
                challengeType = 3;
            }
        }
        else if (keyCode == 7)
        {
            challengeType++;
            if (challengeType == 4)
            {
                challengeType = 0;
            }
        }
    }

    /**
     * Training, Challenge Type Choice
     */
    private void moveSelectionInTopic()
    {

        // Any key toggles the choice, since there are only two entries.
        if (topicIndex == 0)
        {
            topicIndex = 1;
        }
        else
        {
            topicIndex = 0;
        }
    }

    /**
     * Main Menu Choice
     * @param keyCode
     */
    private void moveSelectionInMenu(int keyCode)
    {

        if (keyCode == 6)
        {
            menuIndex--;
            if (menuIndex == -1)
            {
                menuIndex = 3;
            }
        }
        else if (keyCode == 7)
        {
            menuIndex++;
            if (menuIndex == 4)
            {
                menuIndex = 0;
            }
        }
        message = mainMenuTexts[menuIndex];
    }

    /**
     * Date (day of the week) choice
     * @param keyCode
     */
    private void moveSelectionInDate(int keyCode)
    {

        if (keyCode == 6)
        {
            dayIndex--;
            if (dayIndex == -1)
            {
                dayIndex = 4;
            }
        }
        else if (keyCode == 7)
        {
            dayIndex++;
            if (dayIndex == 5)
            {
                dayIndex = 0;
            }
        }
    }

    /**
     * Day of the week selection for schedule making
     * @param g
     */
    private void drawSelectDay(Graphics g)
    {

        g.drawImage(bufferImage, 3, 3, 0);
        g.drawImage(cursor, 40, 20 + dayIndex * 20, 0);

        String[] day = {"MON", "TUE", "WED", "THU", "FRI"};
        for (int i = 0; i < 5; i++)
        {
            if (i == dayIndex)
            {
                GuiUtil.drawLetterString(g, day[i], 60, 20 + i * 20, 1);
            }
            else
            {
                GuiUtil.drawLetterString(g, day[i], 60, 20 + i * 20, 0);
            }

        }
        // Output OK and Cancel Text
        drawOkCancel(g);
    }

    /**
     * Display what you've registered on the weekly schedule so far.
     * @param g
     */
    private void drawSchedule(Graphics g)
    {

        g.drawImage(bufferImage, 3, 3, 0);

        String[] day = {"MON", "TUE", "WED", "THU", "FRI"};

        // Name of the week
        for (int i = 0; i < 5; i++)
        {
            GuiUtil.drawLetterString(g, day[i], 10, 15 + i * 22, 0);
        }
        // Course and level for each day
        for (int i = 0; i < 5; i++)
        {
            // Days still at -1 are skipped by both helpers, so unplanned rows stay blank.
            drawTrainingName(g, schedule[i][0], 35, 15 + i * 22);
            drawLevelName(g, schedule[i][1], 100, 15 + i * 22);
            g.setClip(0, 0, 176, 220);
        }

        drawOkCancel(g);

        if (isScheduleDone())
        {
            message = "Course scheduled. Start! ";
            return;
        }
        message = "Courses have NOT been made for completion. Go on!   ";
    }

    /**
     * One step of the training day: training, training result,
     * challenge, challenge result
     * @param g
     */
    private void drawActivity(Graphics g)
    {

        switch (frame % 4)
        {
            case 0:	// Training
                createTrainingMessage();
                if (schedule[weekday][0] == 2)
                {
                    g.drawImage(shangKeImages[schedule[weekday][0]], 10, 15, 0);
                    break;
                }
                g.drawImage(shangKeImages[schedule[weekday][0]], 10, 35, 0);
                break;

            case 1:	// Training result
                checkTrainSuccess();
                if (schedule[weekday][0] == 2)
                {
                    g.drawImage(shangKeImages[schedule[weekday][0]], 10, 15, 0);
                    break;
                }
                g.drawImage(shangKeImages[schedule[weekday][0]], 10, 35, 0);
                break;

            case 2:	// Challenge
                // Both challenge columns are -1 unless confirmSelection stored a challenge for this
                // weekday.
                if (schedule[weekday][2] != -1 && schedule[weekday][3] != -1)
                {
                    createChallengeMessage();
                    if (schedule[weekday][0] == 2)
                    {
                        g.drawImage(shangKeImages[schedule[weekday][0]], 10, 15, 0);
                        break;
                    }
                    g.drawImage(shangKeImages[schedule[weekday][0]], 10, 35, 0);
                    break;
                }
                // No challenge scheduled: the day ends here
                createNoChallengeMessage();
                // advanceDay raises weekday, so nothing after this point in the same draw may read
                // schedule[weekday] for today.
                advanceDay();
                // With no challenge, this extra increment plus the one at the end skips the
                // challenge-result step. The day still uses four frame counts, and the next draw
                // starts the following weekday at step 0.
                frame++;
                break;

            case 3:	// Challenge Result
                showChallengeResults();
                if (schedule[weekday][0] == 2)
                {
                    g.drawImage(shangKeImages[schedule[weekday][0]], 10, 15, 0);
                }
                else
                {
                    g.drawImage(shangKeImages[schedule[weekday][0]], 10, 35, 0);
                }
                // The day advances only after the challenge result and the image have used today's
                // row. Moving this call earlier would read the next weekday's schedule.
                advanceDay();
                break;

            default:
                break;
        }
        // Each draw of screen 26 advances the day by one step, so a weekday takes four draws:
        // training, its result, challenge, challenge result. Five weekdays bring frame to 20,
        // which gameOverCheck waits for.
        frame++;
    }

    /**
     * Move on to the next day
     */
    private void advanceDay()
    {
        // weekday is not wrapped here; it reaches 7 after Sunday and startNewWeek puts it back to
        // 0. Every month has 30 days, and passing month 12 sets gameFinished.
        weekday++;
        day++;
        if (day > 30)
        {
            day = 1;
            month++;
            if (month > 12)
            {
                gameFinished = true;
            }
        }
    }

    /**
     * Skip nine days
     */
    public final void skipNineDays()
    {

        // Nine calendar days pass without changing weekday. The loop stops as soon as month passes
        // 12.
        for (int i = 0; i < 9; i++)
        {
            day++;
            if (day > 30)
            {
                day = 1;
                month++;
                if (month > 12)
                {
                    gameFinished = true;
                    return;
                }
            }
        }
    }

    /**
     * Training or challenge choice
     * @param g
     */
    private void drawSelectTopic(Graphics g)
    {

        g.drawImage(bufferImage, 3, 3, 0);
        g.drawImage(cursor, 40, 40 + topicIndex * 40, 0);

        String[] labels = {"TRAINING", "CHALLENGE"};
        for (int i = 0; i < 2; i++)
        {
            if (i == topicIndex)
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 40 + i * 40, 1);
            }
            else
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 40 + i * 40, 0);
            }

        }
        // Output OK and Cancel Text
        drawOkCancel(g);
    }

    /**
     * Where to go with Little Guru on Saturday or Sunday?
     * @param g
     */
    private void drawSelectTour(Graphics g)
    {

        if (weekday == 5)
        {
            message = " Where shall we go on Saturday? ";
        }
        else if (weekday == 6)
        {
            message = " Where shall we go on Sunday? ";
        }
        g.drawImage(bufferImage, 3, 3, 0);
        g.drawImage(cursor, 40, 15 + travelCategory * 20, 0);

        String[] labels = {
            "TRAVEL",
            "MASSAGE",
            "SWIM",
            "PARK",
            "SLEEP",
            "WORK",};

        for (int i = 0; i < 6; i++)
        {
            if (i == travelCategory)
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 15 + i * 20, 1);
            }
            else
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 15 + i * 20, 0);
            }

        }
        // Output OK and Cancel Text
        drawOkCancel(g);
    }

    /**
     * 01. Travel
     * 02. Massage
     * 03. Swim
     * 04. Park
     * 05. Sleep
     * 06. Work
     * @param g
     */
    private void drawTour(Graphics g)
    {

        // money, tiredness, happiness, mischievous, confidence, health
        int[][] dataToAdd = {
            {-2000, -50, 20, 2, 5, 2},
            {-500, -30, 15, 1, 2, 0},
            {-2500, -60, 40, 0, 6, 0},
            {-5000, -80, 60, 3, 10, 5},
            {0, -30, 10, 0, -2, -2},
            {800, 20, -30, 0, 0, 2},
        };
        String[] messages =	// message to be shown according to the selection
                {
            "Travelling with doggy. ",
            "Massage Doggy.  ",
            "Swimming in the pool.  ",
            "Playing in the park. ",
            "Sleeping.  ",
            "Working on holiday.  ",
        };

        g.drawImage(jiaRiImages[travelCategory], 5, 15, 0);

        message = messages[travelCategory];

        // The columns are money, tiredness, happiness, mischievous, confidence and health. Every
        // draw of screen 28 applies the chosen activity and advances a day. Money is floored at 0
        // below, so the park (-5000) still takes effect with less money than that.
        money += dataToAdd[travelCategory][0];
        tiredness += dataToAdd[travelCategory][1];
        happiness += dataToAdd[travelCategory][2];
        mischievous += dataToAdd[travelCategory][3];
        confidence += dataToAdd[travelCategory][4];
        health += dataToAdd[travelCategory][5];

        if (money < 0)
        {
            money = 0;
        }
        if (tiredness < 0)
        {
            tiredness = 0;
        }
        if (happiness < 0)
        {
            happiness = 0;
        }
        if (confidence < 0)
        {
            confidence = 0;
        }
        if (health < 0)
        {
            health = 0;
        }
        advanceDay();
    }

    /**
     * Course type selection
     * @param g
     * @param typeIndex
     */
    private void drawSelectType(Graphics g, int typeIndex)
    {

        g.drawImage(bufferImage, 3, 3, 0);
        g.drawImage(cursor, 40, 30 + typeIndex * 25, 0);

        String[] labels = {"TRAINING", "AGILITY", "ACTING", "CHARISMA"};

        for (int i = 0; i < 4; i++)
        {
            if (i == typeIndex)
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 30 + i * 25, 1);
            }
            else
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 30 + i * 25, 0);
            }
        }
        // Output OK and Cancel Text
        drawOkCancel(g);
    }

    /**
     * Training level selection
     * @param g
     */
    private void drawSelectTrainingLevel(Graphics g)
    {

        g.drawImage(bufferImage, 3, 3, 0);
        g.drawImage(cursor, 40, 20 + levelIndex * 22, 0);

        String[] labels = {
            "JUNIOR",
            "SECONDARY",
            "ADVANCED",
            "EXPERT",
            "PRO"
        };

        for (int i = 0; i < 5; i++)
        {
            if (i == levelIndex)
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 20 + i * 22, 1);
            }
            else
            {
                GuiUtil.drawLetterString(g, labels[i], 60, 20 + i * 22, 0);
            }
        }
        // Output OK and Cancel Text
        drawOkCancel(g);
    }

    /**
     * Challenge for the selected category
     * @param g
     */
    private void drawSelectChallenge(Graphics g)
    {

        g.drawImage(bufferImage, 3, 3, 0);

        // Title
        GuiUtil.drawLetterString(g, "CHALLENGE", 65, 30, 0);
        g.setClip(0, 0, 176, 220);

        // This mirrors confirmSelection case 24: the challenge shown is the one OK will store, at
        // course level minus one.
        if (courseLevels[challengeType] == 0)
        {
            message = "No Challenge in junior level. ";
        }
        else
        {
            message = "Join Challenge. ";

            String[][] challengeNames = {
                {"CIRCLE", "AQUEDUCT", "FRISBEE", "OBSTACLE"},
                {"MEMORY LV FIRST", "MEMORY LV SECOND", "MEMORY LV THIRTH", "MEMORY LV FORTH"},
                {"GUEST PLAYER", "TV SUPPORTING ROLE", "TV STARRING", "MOVIE STARRING"},
                {"STREET SHOW", "GAME SHOW", "TV SHOW", "MOVIE SHOW"}
            };

            int category = challengeType;
            int level = courseLevels[challengeType] - 1;
            GuiUtil.drawLetterString(g, challengeNames[category][level], 25, 90, 0);

        }
        // Output OK and Cancel Text
        drawOkCancel(g);
    }

    // OK and Cancel labels of the panel
    private void drawOkCancel(Graphics g)
    {
        g.setClip(0, 0, 176, 220);
        GuiUtil.drawLetterString(g, "OK", 16, 133, 1);
        GuiUtil.drawLetterString(g, "CANCEL", 120, 133, 1);
    }

    // Character status and number position display
    private void drawPlayerStatus(Graphics g)
    {

        final int num1X = 115;
        final int num1Y = 12;
        final int num1GapY = 15;
        final int numW = 6;
        final int numH = 9;

        // Background
        g.drawImage(bufferImage, 3, 3, 0);

        // Ordinary numbers
        GuiUtil.drawLetterString(g, "MONEY", 20, 12, 0);
        GuiUtil.drawNumber(g, green, money, num1X, num1Y, numW, numH, 1, false);

        GuiUtil.drawLetterString(g, "HEALTH", 20, 12 + num1GapY, 0);
        GuiUtil.drawNumber(g, green, health, num1X, num1Y + num1GapY, numW, numH, 1, false);

        GuiUtil.drawLetterString(g, "HAPPINESS", 20, 12 + num1GapY * 2, 0);
        GuiUtil.drawNumber(g, green, happiness, num1X, num1Y + num1GapY * 2, numW, numH, 1, false);

        GuiUtil.drawLetterString(g, "PUBLIC", 20, 12 + num1GapY * 3, 0);
        GuiUtil.drawNumber(g, green, publicity, num1X, num1Y + num1GapY * 3, numW, numH, 1, false);

        GuiUtil.drawLetterString(g, "FAME", 20, 12 + num1GapY * 4, 0);
        GuiUtil.drawNumber(g, green, fame, num1X, num1Y + num1GapY * 4, numW, numH, 1, false);

        GuiUtil.drawLetterString(g, "CONFIDENCE", 20, 12 + num1GapY * 5, 0);
        GuiUtil.drawNumber(g, green, confidence, num1X, num1Y + num1GapY * 5, numW, numH, 1, false);

        // Dangerous numbers
        GuiUtil.drawLetterString(g, "MISCHIEVOUS", 20, 12 + num1GapY * 6, 0);
        GuiUtil.drawNumber(g, red, mischievous, num1X, num1Y + num1GapY * 6, numW, numH, 1, false);

        GuiUtil.drawLetterString(g, "TIREDNESS", 20, 12 + num1GapY * 7, 0);
        GuiUtil.drawNumber(g, red, tiredness, num1X, num1Y + num1GapY * 7, numW, numH, 1, false);

        // OK and CANCEL Text Output
        drawOkCancel(g);
    }

    /**
     * Release status tables, texts and graphics
     */
    public final void clearGraphicData()
    {

        // Afterwards the tables and images are null, so any further game step or drawing that
        // touches them throws NullPointerException.
        courseLevels = null;
        achievementFlags = null;
        schedule = null;
        successEffects = null;
        failEffects = null;
        font = null;
        mainMenuTexts = null;
        bufferGraphics = null;
        roomBackground = null;
        shangKeBackground = null;
        cursor = null;
        photoImage = null;
        btnImages = null;
        calendarImage = null;
        monthNumbers = null;
        dayNumbers = null;
        divider = null;
        bufferImage = null;
        red = null;
        green = null;
        shangKeImages = null;
        jiaRiImages = null;
        specDialogueImage = null;
        specEventImage = null;
    }

    /**
     * Training type name
     * @param g
     * @param index
     * @param xstart
     * @param yPos
     */
    private void drawTrainingName(Graphics g, int index, int xstart, int yPos)
    {

        if (index == -1)
        {
            return;
        }
        String[] labels = {
            "TRAINING",
            "AGILITY",
            "ACTING",
            "CHARISMA"
        };
        GuiUtil.drawLetterString(g, labels[index], xstart, yPos, 0);
    }

    /**
     * Level Name
     * @param g
     * @param index
     * @param xstart
     * @param yPos
     */
    private void drawLevelName(Graphics g, int index, int xstart, int yPos)
    {

        if (index == -1)
        {
            return;
        }
        String[] labels = {
            "JUNIOR",
            "SECONDARY",
            "ADVANCED",
            "EXPERT",
            "PRO"
        };

        GuiUtil.drawLetterString(g, labels[index], xstart, yPos, 0);
    }

    /**
     * End-of-week check.
     * @return 0: go on, 1: game over, 2: a week off because of overwork
     */
    public final int gameOverCheck()
    {

        int nRet = 0;
        // Nothing happens until all five weekdays have run (frame 20). The checks run in order
        // (happiness, health, then overwork), and only the first match applies.
        if (frame >= 20)
        {
            if (happiness <= 0)
            {
                currentScreen = 0;
                gameOver = true;
                message = "Happiness value is 0, Little Guru died, game over.  ";
                setImgFail();
                nRet = 1;
            }
            else if (health <= 0)
            {
                currentScreen = 0;
                gameOver = true;
                message = "Physical value is 0, Little Guru died, game over.  ";
                setImgFail();
                nRet = 1;
            }
            else if (tiredness > health)
            {
                // Overwork means tiredness above health, for example 90 tiredness with 80 health.
                // Tiredness restarts at 0 and the caller receives 2.
                tiredness = 0;
                currentScreen = 0;
                message = "Little Guru fell ill because of overwork, need a week off. ";
                nRet = 2;
            }
            else
            {
                updatePhoto();
                currentScreen = 27;
                GameDisplay.displayEnabled = true;
                // This runs after currentScreen is set to 27, so a special dialogue replaces the
                // weekend choice when one starts.
                checkSpecDialogue();
            }
        }
        return nRet;
    }

    /**
     * Possibly start a special dialogue, depending on publicity and fame
     */
    private void checkSpecDialogue()
    {
        Random random = new Random();
        int roll = ((random.nextInt()) >>> 1) % 100 + 1;
        // Publicity plus fame selects the dialogue: 101-149 the neighbors, 151-349 the orphanage,
        // over 350 the advertisement. Each starts on a roll of 1-50, half the time. Exactly 150 or
        // 350 starts nothing. For example, publicity 90 and fame 30 give 120, a 50% chance of the
        // neighbors dialogue.
        int level = publicity + fame;
        if (level > 100 && level < 150)
        {
            if (roll > 0 && roll < 51)
            {
                currentScreen = 50;
                createSpecDialogue(0);
                return;
            }
        }
        else if (level > 150 && level < 350)
        {
            if (roll > 0 && roll < 51)
            {
                currentScreen = 51;
                createSpecDialogue(1);
                return;
            }
        }
        else if (level > 350 && roll > 0 && roll < 51)
        {
            currentScreen = 52;
            createSpecDialogue(2);
        }
    }

    /**
     * Choose the main photo: once every course is unlocked,
     * it follows the lowest course level.
     */
    private void updatePhoto()
    {

        // Once every course is above 0, the photo follows the lowest course level. The tests run
        // from 1 upward, so levels {3, 2, 4, 2} choose photo 2. While any course is still 0,
        // photoId keeps its value but the image is reloaded anyway.
        if (courseLevels[0] != 0 && courseLevels[1] != 0 && courseLevels[2] != 0 && courseLevels[3] != 0)
        {
            if (courseLevels[0] == 1 || courseLevels[1] == 1 || courseLevels[2] == 1 || courseLevels[3] == 1)
            {
                photoId = 1;
            }
            else if (courseLevels[0] == 2 || courseLevels[1] == 2 || courseLevels[2] == 2 || courseLevels[3] == 2)
            {
                photoId = 2;
            }
            else if (courseLevels[0] == 3 || courseLevels[1] == 3 || courseLevels[2] == 3 || courseLevels[3] == 3)
            {
                photoId = 3;
            }
            else if (courseLevels[0] == 4 || courseLevels[1] == 4 || courseLevels[2] == 4 || courseLevels[3] == 4)
            {
                photoId = 4;
            }
        }
        setPhotoImage(photoId);
    }

    /**
     * Weekend handling: Sunday activity, or start of a new week.
     * @return 1 when a special event starts, else 0
     */
    public final int sundayClearCheck()
    {
        int nRet = 0;
        // weekday is 6 once Saturday's activity has advanced the day, and 7 once Sunday's has,
        // which ends the week.
        if (weekday == 6)
        {
            currentScreen = 27;
            GameDisplay.displayEnabled = true;
        }
        else if (weekday == 7)
        {
            // The reset sets currentScreen to 0 first, so that checkSpecEvent can then replace it
            // with 60-62. Reversing the two calls would drop any event.
            startNewWeek();
            nRet = checkSpecEvent();
        }
        return nRet;
    }

    /**
     * Possibly start a special event, depending on publicity and fame.
     * @return 1 when an event starts, else 0
     */
    private int checkSpecEvent()
    {
        Random random = new Random();
        int roll = (((random.nextInt()) >>> 1) % 100 + 1);
        // 101-199 starts fan gifts; 201-299 starts the peeping warning, but only with mischievous
        // over 20; over 300 starts sharing with a friend; each on a roll of 1-50. At exactly 200
        // or 300, or at 250 with mischievous 20 or less, no event starts.
        int level = publicity + fame;

        if (level > 100 && level < 200)
        {
            if (roll > 0 && roll < 51)
            {
                currentScreen = 60;
                message = "Receiving gifts from fans. ";
                createSpecEvent(0);
                return 1;
            }
        }
        else if (level > 200 && level < 300 && mischievous > 20)
        {
            if (roll > 0 && roll < 51)
            {
                currentScreen = 61;
                message = "Peeping Warning. ";
                createSpecEvent(1);
                return 1;
            }
        }
        else if (level > 300 && roll > 0 && roll < 51)
        {
            currentScreen = 62;
            message = "Sharing with friend. ";
            createSpecEvent(2);
            return 1;
        }
        return 0;
    }

    /**
     * Start a new week: reset selections and clear the schedule.
     */
    public final void startNewWeek()
    {
        // Every schedule row is cleared to -1, so isScheduleDone is false until the new week is
        // planned. frame restarts at 0, so gameOverCheck waits for a full week again.
        dayIndex = 0;
        topicIndex = 0;
        currentTypeIdx = 0;
        challengeType = 0;
        levelIndex = 0;
        travelCategory = 0;
        frame = 0;
        menuIndex = 0;
        weekday = 0;
        currentScreen = 0;
        message = mainMenuTexts[menuIndex];
        for (int i = 0; i < 5; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                schedule[i][j] = -1;
            }
        }

        GameDisplay.displayEnabled = true;
    }

    /**
     * Game over graphic
     * @param g
     */
    public final void drawFail(Graphics g)
    {
        g.drawImage(failImage, 0, 0, 0);
    }

    /**
     * Special event image
     * @param g
     */
    private void drawSpecEvent(Graphics g)
    {
        g.drawImage(specEventImage, 11, 10, 0);
    }

    /**
     * Special dialogue page for the current screen
     * @param g
     */
    private void drawSpecDialogue(Graphics g)
    {
        String[] neighborTexts = {"Neighbors ask Little Guru to look after their house.  ", "[YES]       [NO] "};
        String[] orphanageTexts = {"An orphanage invites Little Guru to perform for the kids. ", "[YES]       [NO] "};
        String[] advertisementTexts = {
            "Ken, 'Little Guru, someone paying you to advertise for them. ",
            "I think it is a good opportunity.' ",
            "Little Guru looks at me,  licking on the back of my hand. ",
            "Ken, 'I think we should go. Let's see ",
            "how much you have improved after all the trainings.' ",
            "Little Guru keeps wagging his tail and showing ",
            "his tongue. May be he knows. ",
            "[YES]       [NO] "
        };
        // The page text is taken from choiceIndex on every draw, so paging in confirmSelection
        // shows up on the next frame.
        switch (currentScreen)
        {
            case 50:
                message = neighborTexts[choiceIndex];
                break;
            case 51:
                message = orphanageTexts[choiceIndex];
                break;
            case 52:
                message = advertisementTexts[choiceIndex];
                break;
            default:
                break;
        }

        g.drawImage(specDialogueImage, 11, 10, 0);
    }

    /**
     * Final result according to the reached status.
     * @param g
     * @param pass 0 on the first call: draws the text and loads the result image
     */
    public final void drawSpecialResult(Graphics g, int pass)
    {
        boolean isSuccess = true;
        // The first matching branch wins, so after the first one the endings run from the
        // strictest down: each is tested before every looser one that its values would also
        // meet. "The End" is the only outcome that uses the failure image.
        if (fame > 300 && publicity > 500 && confidence > 400 && mischievous > 150
                && trainLevel > 180 && agilityLevel > 180)
        {
            message = "Idol Pet. ";
        }
        else if (fame > 1100 && publicity > 1500 && confidence > 1300
                && mischievous < 120 && trainLevel > 180
                && agilityLevel > 180 && actingLevel > 180
                && charismaLevel > 180)
        {
            message = "Versatile Super star. ";
        }
        else if (fame > 1100 && publicity > 1500 && confidence > 1000 && actingLevel > 1000)
        {
            message = "Super star. ";
        }
        else if (fame > 1000 && publicity > 1000 && confidence > 1000 && trainLevel > 900)
        {
            message = "Talent Doggy. ";
        }
        else if (fame > 1000 && publicity > 900 && confidence > 1000 && trainLevel > 650)
        {
            message = "Pet Target. ";
        }
        else if (fame > 1000 && publicity > 1000 && confidence > 1000
                && actingLevel > 700 && charismaLevel > 100)
        {
            message = "National Actor. ";
        }
        else if (fame > 900 && publicity > 900 && confidence > 1000 && mischievous > 150)
        {
            message = "National Model. ";
        }
        else if (fame > 800 && publicity > 800 && confidence > 1000 && actingLevel > 800)
        {
            message = "Gold actor. ";
        }
        else if (fame > 800 && publicity > 800 && confidence > 1000 && agilityLevel > 800)
        {
            message = "Chief Dancer. ";
        }
        else if (fame > 700 && publicity > 800 && confidence > 800)
        {
            message = "Popural model. ";
        }
        else if (fame > 500 && publicity > 500 && confidence > 1000 && trainLevel > 500)
        {
            message = "Supporting role. ";
        }
        else if (fame > 200 && publicity > 500 && confidence > 600)
        {
            message = "CF STAR. ";
        }
        else if (fame > 400 && publicity > 550 && confidence > 500 && charismaLevel > 500)
        {
            message = "Clothing model. ";
        }
        else if (fame > 150 && publicity > 400 && confidence > 300 && charismaLevel > 400)
        {
            message = "Hot shower. ";
        }
        else if (fame > 100 && publicity > 200 && confidence > 300)
        {
            message = "Plane model. ";
        }
        else if ((fame < 200) && (publicity < 300) && (confidence < 300) && (mischievous > 300))
        {
            isSuccess = false;
            message = "The End. ";
        }
        else
        {
            message = "Idol Pet. ";
        }

        // The first call (pass 0) draws the text and loads the result image; only later calls
        // draw that image. A call with 0 must therefore come before the others, or the image is
        // still null.
        if (pass == 0)
        {
            GuiUtil.drawFrame(g, 0, 120, 176, 220);
            GuiUtil.drawTextPanel(g, 25, 30, 30, 2, 4, 200, 290, font, message);
            if (isSuccess)
            {
                setImgSuccess();
                return;
            }
            setImgFail();
            return;
        }
        if (isSuccess)
        {
            g.drawImage(successImage, 0, 0, 0);
            return;
        }
        g.drawImage(failImage, 0, 0, 0);
    }

    /**
     * Save game
     */
    public final void saveGame()
    {
        String str = makeData();

        RecordStore rs = null;

        try
        {
            rs = RecordStore.openRecordStore("Sophia", true);
            byte[] bytes = str.getBytes();

            // addRecord on an empty store creates record id 1, so later saves overwrite record 1
            // and the store keeps a single record.
            if (rs.getNumRecords() == 0)
            {
                rs.addRecord(bytes, 0, bytes.length);
            }
            else
            {
                rs.setRecord(1, bytes, 0, bytes.length);
            }

            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // Comma separated save data
    private String makeData()
    {
        // Twenty comma-separated values in a fixed order that setStatusValue reads back by
        // position. A new game saves "0,1,1,0,20000,100,100,0,0,50,0,0,0,0,0,0,0,0,0,0". The
        // schedule, frame, achievement flags and menu selections are not part of the save.
        StringBuffer sbf = new StringBuffer();
        sbf.append(photoId);

        sbf.append(',');
        sbf.append(month);

        sbf.append(',');
        sbf.append(day);

        sbf.append(',');
        sbf.append(weekday);

        sbf.append(',');
        sbf.append(money);

        sbf.append(',');
        sbf.append(health);

        sbf.append(',');
        sbf.append(happiness);

        sbf.append(',');
        sbf.append(publicity);

        sbf.append(',');
        sbf.append(fame);

        sbf.append(',');
        sbf.append(confidence);

        sbf.append(',');
        sbf.append(mischievous);

        sbf.append(',');
        sbf.append(tiredness);

        sbf.append(',');
        sbf.append(trainLevel);

        sbf.append(',');
        sbf.append(agilityLevel);

        sbf.append(',');
        sbf.append(actingLevel);

        sbf.append(',');
        sbf.append(charismaLevel);

        sbf.append(',');
        sbf.append(courseLevels[0]);

        sbf.append(',');
        sbf.append(courseLevels[1]);

        sbf.append(',');
        sbf.append(courseLevels[2]);

        sbf.append(',');
        sbf.append(courseLevels[3]);

        return sbf.toString();
    }

    public static final boolean hasGame()
    {
        String str = "";

        RecordStore rs = null;

        try
        {
            // Opening without create throws when no save exists; the catch leaves str empty and
            // the result is false. A store holding more than one record also counts as no game.
            rs = RecordStore.openRecordStore("Sophia", false);
            if (1 == rs.getNumRecords())
            {
                str = new String(rs.getRecord(1));	// index : 1
            }

            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (str.equals(""))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public final void loadGame()
    {
        String str = "";

        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore("Sophia", false);

            if (1 == rs.getNumRecords())
            {
                str = new String(rs.getRecord(1));	// index : 1
            }

            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        initData(str);
        setPhotoImage(photoId);
    }

    // Split the comma separated save data into its 20 values
    private void initData(String str)
    {
        int start = 0;
        int last = 0;

        // Each pass cuts from start up to the next comma. For "0,1,1,..." the first pass finds the
        // comma at 1 and takes "0", then start and last both move to 2, just past it. The last
        // value has no comma after it, so it runs to the end of the string.
        for (int i = 0; i < 20; i++)
        {
            String temp;
            // update index with next "," index.
            last = str.indexOf(",", last);
            if (i == 19)
            { // the last value has no trailing comma
                temp = str.substring(start, str.length());
            }
            else
            {
                temp = str.substring(start, last);
            }

            setStatusValue(temp, i);

            start = last + 1;
            last++;

        }
    }

    // Store one saved value by its position in the save data
    private void setStatusValue(String temp, int i)
    {
        // These positions must match the append order in makeData.
        switch (i)
        {
            case 0:
                photoId = Integer.parseInt(temp);					return;
            case 1:
                month = Integer.parseInt(temp);					return;
            case 2:
                day = Integer.parseInt(temp);         	        return;
            case 3:
                weekday = Integer.parseInt(temp);					return;
            case 4:
                money = Integer.parseInt(temp);					return;
            case 5:
                health = Integer.parseInt(temp);					return;
            case 6:
                happiness = Integer.parseInt(temp);					return;
            case 7:
                publicity = Integer.parseInt(temp);					return;
            case 8:
                fame = Integer.parseInt(temp);					return;
            case 9:
                confidence = Integer.parseInt(temp);					return;
            case 10:
                mischievous = Integer.parseInt(temp);					return;
            case 11:
                tiredness = Integer.parseInt(temp);					return;
            case 12:
                trainLevel = Integer.parseInt(temp);					return;
            case 13:
                agilityLevel = Integer.parseInt(temp);					return;
            case 14:
                actingLevel = Integer.parseInt(temp);					return;
            case 15:
                charismaLevel = Integer.parseInt(temp);					return;
            case 16:
                courseLevels[0] = Integer.parseInt(temp);					return;
            case 17:
                courseLevels[1] = Integer.parseInt(temp);					return;
            case 18:
                courseLevels[2] = Integer.parseInt(temp);					return;
            case 19:
                courseLevels[3] = Integer.parseInt(temp);					break;
            default:
                break;
        }
    }
}
