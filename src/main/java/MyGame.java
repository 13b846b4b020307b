/*
 * Entry point: instance lets MainCanvas call exit when its loop ends, and startApp builds the
 * canvas and starts its loop thread only once, showing it on every start or resume.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyGame extends MIDlet
{
	public MainCanvas gameCanvas = null;
	public static MyGame instance;
	
	public MyGame()
	{
		instance = this;
	}
	
	public final void destroyApp(boolean unconditional)
	{
		Display.getDisplay(this).setCurrent(null);
	}
	
	public final void pauseApp(){}
	
	public final void startApp()
	{
		if(gameCanvas == null)
		{
			gameCanvas = new MainCanvas();
			(new Thread(gameCanvas)).start();
		}
		
		Display.getDisplay(this).setCurrent(gameCanvas);
	}
	
	public final void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}
}
