/*
 * Checks the start-up order in a fresh JVM. A logo shows at the 240 by 320 screen size for at
 * least 1900 ms, then credits, then the main menu. The menu has five scores of 1, saved as one
 * 20-byte record in the BaseBall record store.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsLogoThenCreditsThenMenuWithSeededScores() throws Exception
	{
		long started = System.currentTimeMillis();
		Host.start();
		Host.paint();
		Host.waitFor("the logo", () -> Host.field("logoImage") != null);
		assertEquals(0, GameConfig.gameState);
		assertEquals(240, GameConfig.screenWidth);
		assertEquals(320, GameConfig.screenHeight);
		Host.paint();

		Host.waitFor("the credits", () -> GameConfig.gameState == 1);
		assertTrue("logo shown about 50 ticks", System.currentTimeMillis() - started >= 1900);
		// The logo image is released once the credits show.
		assertNull(Host.field("logoImage"));
		Host.paint();

		Host.toMenu();
		assertNotNull(Host.menu());
		assertEquals(MenuScreen.STATE_MAIN_MENU, Host.menu().state);
		assertArrayEquals(new int[]{1, 1, 1, 1, 1}, GameConfig.scores);
		RecordStore store = RecordStore.openRecordStore("BaseBall", false);
		assertEquals(1, store.getNumRecords());
		assertEquals(20, store.getRecord(1).length);
		store.closeRecordStore();
	}
}
