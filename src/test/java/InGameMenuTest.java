/*
 * Plays one round and works the in-game menu that the left soft key opens and closes. The test
 * checks that play freezes while the menu is open, and that the selection wraps with direction
 * keys and with MIDP's KEY_NUM6 and KEY_NUM4 codes. It then checks that the soft key resumes the
 * same round, that the second entry returns to the main menu, and that the third, Exit, ends the
 * game.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 11: the in-game menu; its Exit entry ends the game, so it has a JVM of its own. */
public class InGameMenuTest
{
	static final int LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6;

	@Test
	public void inGameMenuResumesReturnsToMenuAndExits()
	{
		GamePlayScreen game = Host.play();
		Host.sleep(200);
		Host.key(LEFT_SOFT);
		assertTrue(GameConfig.inMenu);
		assertEquals(0, game.selectedIndex);
		// These counters are recorded so that the sleep after them can show that nothing ticks
		// while the menu is open.
		int armTicks = game.armTicks, frameTicks = game.frameTicks, throwCount = game.throwCount;
		Host.sleep(300);
		assertEquals(armTicks, game.armTicks);
		assertEquals(frameTicks, game.frameTicks);
		assertEquals(throwCount, game.throwCount);
		Host.paint();

		Host.key(LEFT);
		// Left from index 0 wraps to the last entry, index 2, and right wraps back.
		assertEquals(2, game.selectedIndex);
		Host.key(RIGHT);
		assertEquals(0, game.selectedIndex);
		Host.key(54);
		assertEquals(1, game.selectedIndex);
		Host.key(52);
		assertEquals(0, game.selectedIndex);
		Host.paint();

		Host.key(LEFT_SOFT);
		assertFalse(GameConfig.inMenu);
		assertSame(game, Host.game());
		assertEquals(1, game.state);
		assertEquals(10, game.lives);
		Host.waitFor("play to go on", () -> game.armTicks != armTicks || game.throwCount != throwCount);

		Host.key(LEFT_SOFT);
		Host.key(RIGHT);
		Host.key(SELECT);
		Host.toMenu();
		assertNull(Host.game());

		GamePlayScreen next = Host.play();
		Host.key(LEFT_SOFT);
		Host.key(LEFT);
		assertEquals("Exit", next.menuItems[next.selectedIndex]);
		Host.key(SELECT);
		Host.waitForExit();
	}
}
