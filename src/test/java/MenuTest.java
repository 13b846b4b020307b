/*
 * Each test starts at the main menu with entry 0 selected. Afterwards the right soft key must
 * return it there. open moves down to an entry and presses a key, relying on each entry's index
 * equalling the state the menu screen enters. Other tests check that the selection stops at
 * entries 0 and 5, that the sound screen toggles music, that help has five control labels, and
 * that the credits scroll.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Jobs 2 to 6: the main menu and the screens it opens, each left again by the right soft key. */
public class MenuTest
{
	static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	@Before
	public void atMenu()
	{
		Host.toMenu();
		assertEquals(MenuScreen.STATE_MAIN_MENU, Host.menu().state);
		assertEquals(0, Host.menu().selection);
	}

	@After
	public void backToMenu()
	{
		Host.key(RIGHT_SOFT);
		assertEquals(MenuScreen.STATE_MAIN_MENU, Host.menu().state);
		assertEquals(0, Host.menu().selection);
		Host.paint();
	}

	static void open(int entry, int key)
	{
		for(int i = 0; i < entry; i++)
			Host.key(DOWN);
		Host.key(key);
		assertEquals(entry, Host.menu().state);
		Host.paint();
	}

	@Test
	public void selectionMovesBetweenTheEndsWithoutWrapping()
	{
		MenuScreen menu = Host.menu();
		Host.key(UP);
		assertEquals(0, menu.selection);
		for(int i = 1; i <= 5; i++)
		{
			// DOWN alternates with 56, MIDP's KEY_NUM8, so both move the selection down.
			Host.key(i % 2 == 0 ? DOWN : 56);
			assertEquals(i, menu.selection);
			Host.paint();
		}
		Host.key(DOWN);
		assertEquals(5, menu.selection);
		Host.key(50);
		assertEquals(4, menu.selection);
		int frame = menu.frame;
		Host.waitFor("the cursor to animate", () -> menu.frame != frame);
		Host.paint();
		for(int i = 0; i < 5; i++)
			Host.key(UP);
		assertEquals(0, menu.selection);
		assertEquals(2, GameConfig.gameState);
	}

	@Test
	public void highScoresShowTheTable()
	{
		open(MenuScreen.STATE_HIGH_SCORES, SELECT);
	}

	@Test
	public void soundScreenTurnsMusicOffAndOn()
	{
		open(MenuScreen.STATE_SOUND, SELECT);
		Host.key(DOWN);
		// The flag is polled rather than asserted, since it may change after the key returns.
		Host.waitFor("sound on", () -> GameConfig.soundOn);
		Host.paint();
		Host.key(UP);
		Host.waitFor("sound off", () -> !GameConfig.soundOn);
		Host.paint();
	}

	@Test
	public void helpShowsTheControls()
	{
		open(MenuScreen.STATE_HELP, LEFT_SOFT);
		assertEquals(5, Host.menu().controlLabels.length);
	}

	@Test
	public void aboutScrollsEightLinesBetweenTheEnds()
	{
		open(MenuScreen.STATE_CREDITS, SELECT);
		MenuScreen menu = Host.menu();
		Host.key(UP);
		assertEquals(0, menu.scrollOffset);
		for(int i = 0; i < 30; i++)
			Host.key(i % 2 == 0 ? DOWN : 56);
		// Thirty down presses stop at offset 24, and 50, KEY_NUM2, steps back one.
		assertEquals(24, menu.scrollOffset);
		Host.paint();
		Host.key(50);
		assertEquals(23, menu.scrollOffset);
		Host.paint();
	}
}
