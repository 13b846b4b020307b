/*
 * Shared program state kept in static fields: screen size and center, the five high scores, the
 * top-level game state, the run, sound and menu flags, and the last key code. initScreen must run
 * before anything reads the center values, and keyToCode normalizes raw key codes before they are
 * stored in keyCode.
 */
import javax.microedition.lcdui.Font;

public final class GameConfig
{
	public static int screenWidth, screenHeight;
	public static int centerX, centerY;
	public static int[] scores = new int[5];
	public static final Font font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	public static byte gameState = 0;
	public static boolean running = true;
	public static boolean soundOn = false;
	public static boolean inMenu = false;
	public static short keyCode = 0;
	
	public static final void initScreen(){
		screenWidth = 240;
		screenHeight = 320;
		
		// Shifting right by one halves each size, giving a center of 120, 160.
		centerX = screenWidth>>1;
		centerY = screenHeight>>1;
	}
	
	// Folds the negative device codes of the arrow, select and soft keys
	// into small positive codes; number keys keep their codes.
	public static final short keyToCode(short keyCode){
		switch(keyCode){
			case -7:
				keyCode = 7;
				break;
			case -6:
				keyCode = 6;
				break;
			case -5:
				keyCode = 5;
				break;
			case -4:
			case 4:
				keyCode = 4;
				break;
			case -3:
			case 3:
				keyCode = 3;
				break;
			case -2:
			case 2:
				keyCode = 2;
				break;
			case -1:
			case 1:
				keyCode = 1;
				break;
		}
		
		return keyCode;
	}
}
