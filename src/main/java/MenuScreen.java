/*
 * Runs a menu for a MIDP canvas with a main screen and four sub-screens (high scores, sound, help
 * and credits), drawing each screen by compositing rectangles cut from four sprite sheets plus
 * text. update advances the main-menu animation and reads sound keys, handleInput moves the
 * selection, scrolls credits and switches screens, and paint draws whichever screen the state byte
 * names; all three share state, selection and scrollOffset, and read the current key from
 * GameConfig.keyCode. A layout is a list of sprite-rectangle indexes with offsets from the screen
 * centre, and drawLayout resolves each one through SPRITE_RECTS to an image region drawn under a
 * temporary clip. handleInput returns 0 to stay in the menu, 1 when the first entry is confirmed
 * and -1 when the last is, and reset returns to the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All menu state lives in public fields, so code outside this class can read or change state,
 * selection, frame and scrollOffset directly.
 */
public final class MenuScreen {
	// screen type: 1: high scores, 2: sound, 3: help, 4: credits, 100: main menu
	public final static byte STATE_HIGH_SCORES =		0x1;
	/**
	 * Values 1 to 4 equal the main-menu selection indexes that open these screens, because
	 * handleInput copies the selection straight into state.
	 */
	public final static byte STATE_SOUND = 				0x2;
	public final static byte STATE_HELP = 				0x3;
	public final static byte STATE_CREDITS = 			0x4;
	/**
	 * 100 lies outside the selection range 0..5, so no selection value copied into state can be
	 * mistaken for the main menu.
	 */
	public final static byte STATE_MAIN_MENU =			0x64;

    /**
     * Number of update calls per animation frame; with 3, the six main-menu frames take 18 calls
     * to complete one cycle.
     */
    private final int menuFrameDiv = 3;
        
    // other resources
    public Image[] images = new Image[4];
    /**
     * Holds two 9x5 arrow glyphs stacked vertically: the credits screen clips at v 0 for the up
     * arrow and at v 5 for the down arrow.
     */
    public Image arrowImage = null;
    
    // frame
    public int frame = 0;
    /**
     * Counts update calls since the last frame step; it is zeroed at each step, so it stays below
     * menuFrameDiv.
     */
    public int frameTick = 0;

    // cur selection
    public short selection = 0;
    
    // cur screen
    public byte state = STATE_MAIN_MENU;
    /**
     * The help screen draws these one per line at 14-pixel spacing, so adding entries pushes text
     * further down with no scrolling or wrapping.
     */
    public String[] controlLabels = new String[]{
    		"1/up key-Move up",
    		"2/down key-Move down",
            "3/left key-Move left",
            "4/right key-Move right",
            "5/center key-Kick"
    };
    /**
     * Index of the first credits line on screen; handleInput keeps it within 0..creditLines.length
     * - 8, and reset zeroes it.
     */
    public int scrollOffset = 0;
    /**
     * paint draws eight consecutive lines starting at scrollOffset, so this array needs at least
     * eight entries; with its 32 entries the offset tops out at 24.
     */
    public String[] creditLines = new String[]{
        "The following games",
        "are offered for free",
        "by playbox.example,",
        "you can enjoy them at",
        "anytime you want on",
        "your phones wherever",
        "you are!",
        "More wonderful games,",
        "please feel free to",
        "visit www.playbox.",
        "example, big surprises",
        "are waiting for you.",
        "Are you still hesit-",
        "ating?Come on and you",
        "should not miss them!",
        "We will take you",
        "into a spaceless world",
        "where is full of",
        "fun and stimulation.",
        "Click the games you",
        "like and pay easily",
        "through the internet,",
        "you will be able to",
        "download them into",
        "your phones very",
        "quickly.",
        "You can also enjoy",
        "the member credits and",
        "many other free games.",
        "Join www.playbox",
        ".example and make your",
        "mobile phone rock!!!"
    };

    // menu sprite data: {image index, u, v, width, height}
	public short[][] SPRITE_RECTS = {
		// full background
		{1, 0, 0, 240, 320},
		{2, 2, 0, 157, 92},
		{0, 1, 59, 59, 14},
		{0, 61, 59, 45, 14},
		{0, 1, 74, 27, 14},
		{0, 30, 74, 35, 13},
		{0, 67, 74, 25, 14},
		{2, 20, 12, 13, 13},
		{0, 1, 89, 59, 14},
		{0, 3, 31, 63, 13},
		{0, 2, 45, 63, 13},
		{0, 3, 45, 62, 13},
		{0, 61, 89, 45, 14},
		{0, 1, 104, 27, 14},
		{0, 30, 104, 35, 13},
		{0, 29, 104, 36, 13},
		{0, 66, 104, 26, 14},
		{0, 67, 104, 25, 14},
		{3, 0, 0, 140, 20},
		{3, 0, 10, 140, 20},
		{3, 0, 9, 140, 10},
		{0, 4, 32, 61, 12},
		{0, 11, 0, 23, 9},
		{0, 35, 0, 14, 9},
		{0, 50, 0, 11, 9},
		{0, 2, 1, 8, 8},
		{0, 27, 60, 79, 13}
	};
	
	// layouts: triples of {sprite index, x offset, y offset}
	private final static short ITEM_TYPE = 0;
	/**
	 * Offset of the x value within a triple; it is added to the centre x given to drawLayout, so
	 * negative values place the sprite left of centre.
	 */
	private final static short ITEM_X = 1;
	/**
	 * Offset of the y value within a triple; negative values place the sprite above the centre y.
	 */
	private final static short ITEM_Y = 2;

	/**
	 * Indexed as [image set][screen][frame or variant][triple]. Screens 0-5 are the main menu for
	 * each selection, with 6 animation frames each; in those, sprite 7 moves down one pixel and
	 * back across the frames. Screens 6-9 are high scores, sound, help and credits, matching state
	 * + 5. Sound has two variants, chosen by soundOn.
	 */
	public short[][][][] LAYOUTS = {
		{
			// main menu, selection 0, animation frames
			{
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -47, 3,
						8, -1, 4,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -47, 4,
						8, -1, 4,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -47, 5,
						8, -1, 4,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -47, 6,
						8, -1, 4,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -47, 5,
						8, -1, 4,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -47, 4,
						8, -1, 4,
						9, 0, 21
				}
			},
			// main menu, selection 1, animation frames
			{
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 19,
						9, 0, 21,
						10, -1, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 20,
						9, 0, 21,
						10, -1, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 21,
						9, 0, 21,
						11, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 22,
						9, 0, 21,
						10, -1, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 21,
						9, 0, 21,
						11, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 20,
						9, 0, 21,
						10, -1, 21
				}
			},
			// main menu, selection 2, animation frames
			{
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 37,
						9, 0, 21,
						12, 0, 39
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 38,
						9, 0, 21,
						12, 0, 39
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 39,
						12, 0, 39,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 40,
						12, 0, 39,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 39,
						12, 0, 39,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 38,
						12, 0, 39,
						9, 0, 21
				}
			},
			// main menu, selection 3, animation frames
			{
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 54,
						13, 0, 58,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 55,
						13, 0, 58,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 56,
						13, 0, 58,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 57,
						13, 0, 58,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 56,
						13, 0, 58,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 55,
						13, 0, 58,
						9, 0, 21
				}
			},
			// main menu, selection 4, animation frames
			{
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 74,
						14, 0, 75,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 75,
						14, 0, 75,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 76,
						15, 0, 75,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 77,
						14, 0, 75,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 76,
						14, 0, 75,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 75,
						14, 0, 75,
						9, 0, 21
				}
			},
			// main menu, selection 5, animation frames
			{
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 94,
						16, 0, 95,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 95,
						17, 0, 95,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 96,
						17, 0, 95,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 97,
						17, 0, 95,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 96,
						17, 0, 95,
						9, 0, 21
				},
				{
						0, 0, 0,
						1, 0, -46,
						2, -1, 4,
						3, 0, 39,
						4, 0, 58,
						5, 0, 75,
						6, 0, 95,
						7, -48, 95,
						17, 0, 95,
						9, 0, 21
				}
			},
			// high scores screen
			{
				{
						0, 0, 0,
						18, 0, -70,
						19, 0, 70,
						20, 0, 25,
						20, 0, 15,
						20, 0, 45,
						20, 0, 55,
						20, 0, 35,
						20, 0, 5,
						20, 0, -55,
						20, 0, -25,
						20, 0, -5,
						20, 0, -15,
						20, 0, -45,
						20, 0, -35,
						21, 0, -62
				}
			},
			// sound screen: off, on
			{
				{
						0, 0, 0,
						18, 0, -70,
						19, 0, 70,
						20, 0, 25,
						20, 0, 15,
						20, 0, 45,
						20, 0, 55,
						20, 0, 35,
						20, 0, 5,
						20, 0, -55,
						20, 0, -25,
						20, 0, -5,
						20, 0, -15,
						20, 0, -45,
						20, 0, -35,
						22, -4, -1,
						23, 28, -16,
						24, 27, -1,
						22, -4, -16,
						25, -31, -16,
						26, -1, -62
				},
				{
						0, 0, 0,
						18, 0, -70,
						19, 0, 70,
						20, 0, 25,
						20, 0, 15,
						20, 0, 45,
						20, 0, 55,
						20, 0, 35,
						20, 0, 5,
						20, 0, -55,
						20, 0, -25,
						20, 0, -5,
						20, 0, -15,
						20, 0, -45,
						20, 0, -35,
						22, -4, -1,
						23, 28, -16,
						24, 27, -1,
						22, -4, -16,
						25, -31, 0,
						26, -1, -62
				}
			},
			// help screen
			{
				{
						0, 0, 0,
						18, 0, -70,
						19, 0, 70,
						20, 0, 25,
						20, 0, 15,
						20, 0, 45,
						20, 0, 55,
						20, 0, 35,
						20, 0, 5,
						20, 0, -55,
						20, 0, -25,
						20, 0, -5,
						20, 0, -15,
						20, 0, -45,
						20, 0, -35,
						4, 0, -60
				}
			},
			// credits screen
			{
				{
						0, 0, 0,
						18, 0, -70,
						19, 0, 70,
						20, 0, 25,
						20, 0, 15,
						20, 0, 45,
						20, 0, 55,
						20, 0, 35,
						20, 0, 5,
						20, 0, -55,
						20, 0, -25,
						20, 0, -5,
						20, 0, -15,
						20, 0, -45,
						20, 0, -35,
						5, 0, -60
				}
			}
		}
	};

	// init
	public MenuScreen() {
		// load images
		try {
			// Slot order matters, because the first column of each SPRITE_RECTS row indexes this
			// array. An exception abandons the rest of the block and is swallowed, so a failed
			// load leaves that image and every image after it null.
			images[0] = Image.createImage("/other.png");
			images[1] = Image.createImage("/menuback.png");
			images[2] = Image.createImage("/title.png");
			images[3] = Image.createImage("/frame.png");
			arrowImage = Image.createImage("/menuarrow.png");
		} catch(Exception e) {
		}
		// init state
		state = STATE_MAIN_MENU;
	}

	// draw screen
	public final void paint(Graphics g) {
        // set font
        g.setFont(GameConfig.font);

        // Sub-screens draw layout screen selection + 5. selection still holds the value that was
        // copied into state when the screen opened, so this gives 6 for high scores, 7 for sound,
        // 8 for help and 9 for credits.
        switch(state) {
        	case STATE_HIGH_SCORES:
                // draw layout
                drawLayout(g, 0, selection + 5, 0, GameConfig.centerX, GameConfig.centerY);

                // draw scores
                g.setColor(0xffffff);
        		// Rows start at y 113 and step 16 pixels. Each rank is centred on x 80 and each
        		// score on x 160, both fixed columns rather than offsets from centerX.
        		for (int i = 0; i < GameConfig.scores.length; i++) {
                    g.drawString("No." + (i + 1), 80, 60 + i * 16 + 53, Graphics.HCENTER | Graphics.TOP);
                    g.drawString(String.valueOf(GameConfig.scores[i]), 160, 60 + i * 16 + 53, Graphics.HCENTER | Graphics.TOP);
                }
        		break;
        	case STATE_SOUND:
        		// Variant 1 of the sound layout differs only in the y of sprite 25, which moves
        		// from -16 to 0 to show the on state.
        		if (!GameConfig.soundOn) {
        			// draw layout
                    drawLayout(g, 0, selection + 5, 0, GameConfig.centerX, GameConfig.centerY);
        		} else {
        			// draw layout
                    drawLayout(g, 0, selection + 5, 1, GameConfig.centerX, GameConfig.centerY);
        		}
        		break;
        	case STATE_HELP:
                // draw layout
                drawLayout(g, 0, selection + 5, 0, GameConfig.centerX, GameConfig.centerY);

                // draw controls
                g.setColor(0xffffff);
        		// Lines start at y 123 and step 14 pixels, each centred on centerX.
        		for (int i = 0; i < controlLabels.length; i++) {
                    g.drawString(controlLabels[i], GameConfig.centerX, 70 + i * 14 + 53, Graphics.HCENTER | Graphics.TOP);
        		}
        		break;
        	case STATE_CREDITS:
                // draw layout
                drawLayout(g, 0, selection + 5, 0, GameConfig.centerX, GameConfig.centerY);

                // draw scroll arrows
    			if (scrollOffset > 0) {
    				// The up arrow appears only when earlier lines exist; it is centred at y 111,
    				// just above the first text row at 116.
    				drawImageClipped(g, arrowImage, GameConfig.centerX, 111, 9, 5, 0, 0);
    			}
                // The down arrow appears only while lines remain below the window; with 32 lines,
                // that is while scrollOffset is below 24.
                if (scrollOffset < (creditLines.length - 8)) {
                    drawImageClipped(g, arrowImage, GameConfig.centerX, 228, 9, 5, 0, 5);
                }

                // draw text
                g.setColor(0xffffff);
                // Eight rows sit at y 116 + 14 * i, so the last row starts at 214, and the down
                // arrow centred at 228 falls below it.
                for (int i = 0; i < 8; i++) {
                    g.drawString(creditLines[i + scrollOffset],
                                 GameConfig.centerX, 63 + i * 14 + 53, Graphics.HCENTER | Graphics.TOP);
                }
        		break;
        	// The main menu passes the animation frame as the layout index; frame stays in 0..5,
        	// matching the six variants stored for each selection.
        	case STATE_MAIN_MENU:
                // draw layout
                drawLayout(g, 0, selection, frame, GameConfig.centerX, GameConfig.centerY);
        		break;
        	// Any other state value draws nothing.
        	default:;
        }
	}

	// update
	public final void update() {
		switch(state) {
			// Steps the frame once every menuFrameDiv calls: frameTick goes 1, 2, 3, and at 3 the
			// frame advances and the tick restarts. frame therefore runs 0 to 5 and then wraps to
			// 0.
			case STATE_MAIN_MENU: {
				frameTick++;
				if (frameTick % menuFrameDiv == 0) {
					if (frame < 5) {
						frame++;
					} else {
						frame = 0;
					}
					frameTick = 0;
				}
				break;
			}
			// Reads GameConfig.keyCode on each update call, separately from handleInput. Up (1 or
			// number key 2) turns sound off, and down (2 or number key 8) turns it on, matching
			// the two layout variants paint picks between.
			case STATE_SOUND: {
                // check input
                if ((GameConfig.keyCode == 1) ||
                    (GameConfig.keyCode == Canvas.KEY_NUM2)) {
                	GameConfig.soundOn = false;
                } else if ((GameConfig.keyCode == 2) ||
                           (GameConfig.keyCode == Canvas.KEY_NUM8)) {
                	GameConfig.soundOn = true;
                }
				break;
            }
			// frame and frameTick change only in the main-menu case, so the animation pauses on
			// the sub-screens and resumes from the same frame.
			default:
		}
	}

    // event handling
	public final short handleInput() {
		
		// Returns 0 in every path except a confirm on the first or last main-menu entry. Key code
		// 7 exits each sub-screen through reset, and only credits also takes up and down.
		switch(state) {
			case STATE_HIGH_SCORES: {
				// exit
				if (GameConfig.keyCode == 7) {
					// reset to main menu
					reset();
				}
				break;
			}
			// Sound changes are applied in update, so only the exit key is handled here.
			case STATE_SOUND: {
				// exit
				if (GameConfig.keyCode == 7) {
					// reset to main menu
					reset();
				}
				break;
			}
			case STATE_MAIN_MENU: {
                // Up is key code 1 or number key 2. Down is key code 2 or number key 8. Selection
                // is clamped to 0..5 with no wrap-around.
                if ((GameConfig.keyCode == 1) ||
                    (GameConfig.keyCode == Canvas.KEY_NUM2)) {
                    if (selection > 0) {
                        selection--;
                    }
                } else if ((GameConfig.keyCode == 2) ||
                           (GameConfig.keyCode == Canvas.KEY_NUM8)) {
                	if (selection < 5) {
                		selection++;
                	}
                } else if ((GameConfig.keyCode == 5) ||
                		   (GameConfig.keyCode == 6)) {
                	// selection 0 returns 1, selection 5 returns -1, others open their screen
                	if (selection == 0) {
                		return 1;
                	}
                	// Selections 1 to 4 become states 1 to 4 directly. selection is left unchanged
                	// so that paint can still derive the sub-screen layout from it.
                	if (selection == 5) 
                		return -1;
                	else 
                		state = (byte)selection;
                }
				break;
			}
			case STATE_CREDITS: {
				// exit
				if (GameConfig.keyCode == 7) {
					// reset to main menu
					reset();
				}
                // check input
                else if ((GameConfig.keyCode == 1) ||
                         (GameConfig.keyCode == Canvas.KEY_NUM2)) {
                    // Up decrements the offset and stops at 0.
                    if (scrollOffset > 0) {
                        scrollOffset--;
                    }
                } else if ((GameConfig.keyCode == 2) ||
                           (GameConfig.keyCode == Canvas.KEY_NUM8)) {
                    // Down increments only while offset + 8 is below the line count; with 32 lines
                    // it stops once the offset reaches 24, because 24 + 8 = 32.
                    if (scrollOffset + 8 < creditLines.length) {
                        scrollOffset++;
                    }
                }
				break;
			}
			case STATE_HELP: {
				// exit
				if (GameConfig.keyCode == 7) {
					// reset to main menu
					reset();
				}
				break;
			}
		}
        
        // return
        return 0;
	}

    // reset
	public final void reset() {
		// reset to main menu
		state = STATE_MAIN_MENU;

		// reset menu selection
		selection = 0;

		// reset menu scroll
		scrollOffset = 0;
	}
    
    // clipped draw of image
    public final void drawImageClipped(Graphics g, Image img, int x, int y, int w, int h, int u, int v) {
        // Centres a w by h window on (x, y) using w >> 1 and h >> 1. For example, a 9-wide arrow
        // at x 120 gets dx 116 and covers pixels 116 to 124.
        int dx = x - (w >> 1);
        int dy = y - (h >> 1);
        g.setClip(dx, dy, w, h);
        // Moving the draw origin back by (u, v) puts the sheet region that starts at (u, v) at the
        // window corner; anchor 0 means top-left in MIDP, and the clip hides the rest of the
        // sheet.
        g.drawImage(img, dx - u, dy - v, 0);
        // Restores a full-screen clip, not whatever clip the caller had set, so any earlier clip
        // is lost after this call.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    // draw layout
    public final void drawLayout(Graphics g, int imgIndex, int screenIndex, int layoutIndex, int centerX, int centerY) {
		// Each layout is a flat array of triples, and the integer division ignores any trailing
		// partial triple. Triples are drawn in array order, so later ones paint over earlier ones,
		// with the background triple first.
		int count = LAYOUTS[imgIndex][screenIndex][layoutIndex].length / 3;

		// draw stuff
		for (int i = 0; i < count; i++) {
			// get layout data
			int base = i * 3;
			// Offsets are added to the centre passed in, so the same layout moves with centerX and
			// centerY.
			int x = centerX + LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_X];
			int y = centerY + LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_Y];
			// The first value of the triple selects a SPRITE_RECTS row, whose columns 1 to 4 give
			// the region's u, v, width and height, and whose column 0 picks the image.
			short width = SPRITE_RECTS[LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_TYPE]][3];
			short height = SPRITE_RECTS[LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_TYPE]][4];
			short u = SPRITE_RECTS[LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_TYPE]][1];
			short v = SPRITE_RECTS[LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_TYPE]][2];
			
			// Every SPRITE_RECTS row here has exactly five values, so every triple is currently
			// drawn.
			if (SPRITE_RECTS[LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_TYPE]].length > 5) {
				// entries with extra data are not drawn
			} else {
				// draw image
				drawImageClipped(g, images[SPRITE_RECTS[LAYOUTS[imgIndex][screenIndex][layoutIndex][base + ITEM_TYPE]][0]], x, y, width, height, u, v);
			}
		}
    }
}
