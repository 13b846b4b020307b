import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game once in this JVM in MicroEmulator's headless host, which calls MyGame.startApp
 * as a phone would, and drives it by device key codes. Each test class runs in a JVM of its own.
 */
final class Host
{
	static MainCanvas canvas;

	static MainCanvas start()
	{
		// The MIDlet starts only once per JVM, so later calls reuse the canvas.
		if(canvas == null)
		{
			// The 240 by 320 device is the screen size StartTest expects; records are kept in
			// memory, so each JVM starts with no stored scores.
			Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320", "MyGame"});
			waitFor("the MIDlet to start", () -> MyGame.instance != null && MyGame.instance.gameCanvas != null);
			canvas = MyGame.instance.gameCanvas;
		}
		return canvas;
	}

	static void toMenu()
	{
		start();
		waitFor("the main menu", () -> GameConfig.gameState == 2);
		paint();
	}

	/** Opens play from the main menu, as its first entry does, and waits for the first round. */
	static GamePlayScreen play()
	{
		toMenu();
		key(-5);
		waitFor("a round", () -> GameConfig.gameState == 4 && game() != null && game().state == 1);
		paint();
		return game();
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		// Each wait allows one minute, polling every 5 ms, before failing the test.
		long end = System.currentTimeMillis() + 60000;
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
				Assert.fail("timed out waiting for " + what);
			sleep(5);
		}
	}

	static void sleep(long millis)
	{
		try{ Thread.sleep(millis); }catch(InterruptedException e){ throw new RuntimeException(e); }
	}

	/** Presses and releases one key, as the host hands it to the canvas. */
	static void key(int deviceCode)
	{
		// The key goes straight to the canvas on the test thread, pressed and released at once.
		canvas.keyPressed(deviceCode);
		canvas.keyReleased(deviceCode);
	}

	/** Paints the current screen into an image, so that a screen that throws fails the test. */
	static void paint()
	{
		canvas.paint(Image.createImage(240, 320).getGraphics());
	}

	/** Waits for the loop to end and the host to destroy the MIDlet, as an exit does. */
	static void waitForExit()
	{
		// The loop must stop first; only then does the host destroy the MIDlet.
		waitFor("the loop to end", () -> !GameConfig.running);
		waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != MyGame.instance);
	}

	static MenuScreen menu()
	{
		return (MenuScreen)field("menuScreen");
	}

	static GamePlayScreen game()
	{
		return (GamePlayScreen)field("gameScreen");
	}

	static Object field(String name)
	{
		try
		{
			// A missing field fails the test as an AssertionError rather than returning null.
			Field field = MainCanvas.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(canvas);
		}
		catch(ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
