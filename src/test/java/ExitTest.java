/*
 * Selects the sixth main-menu entry and waits for the game loop to end and the MIDlet to be
 * destroyed.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitEndsTheLoopAndDestroysTheMidlet()
	{
		Host.toMenu();
		assertSame(MyGame.instance, MIDletBridge.getCurrentMIDlet());
		for(int i = 0; i < 5; i++)
			Host.key(-2);
		Host.key(-5);
		Host.waitForExit();
	}
}
