/*
 * Drives the program: run is the loop thread, calling tick and a synchronous repaint every 40 ms,
 * while the host calls paint, keyPressed and keyReleased. GameConfig.gameState selects the screen:
 * 0 logo, 1 scrolling text, 2 menu, 3 a one-tick switch that builds the game screen, 4 play, 5
 * back to menu, 6 stop. Key events pass through keyToCode into GameConfig.keyCode before the
 * active screen reads it.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends FullCanvas implements Runnable
{
	private MenuScreen menuScreen = null;
	private GamePlayScreen gameScreen = null;
	private Image logoImage = null;
	private int frameCounter = 0;
	
	public MainCanvas()
	{
		GameConfig.running = true;
	}
	
	public final void paintCredits(Graphics g)
	{
		frameCounter++;
		g.setColor(0x0);
		g.fillRect(0,0,GameConfig.screenWidth, GameConfig.screenHeight);
		g.setColor(0x00ffffff);
		g.setFont(GameConfig.font);
		
		if(frameCounter/20 > creditLines.length-10)
			showMenu();
		else
		{
			for(int i = 0; i < 10; i++)
				g.drawString(creditLines[i+frameCounter/20], GameConfig.centerX, 10 + i*18, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public String[] creditLines =
	{
		"The following games",
	    "are offered for free",
	    "by Playhouse.example,",
	    "you can enjoy them at",
	    "anytime you want on",
	   	"your phones wherever",
	   	"you are!",
	   	"More wonderful games,",
	   	"please feel free to",
	   	"visit www.playhouse.",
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
	   	"Join www.playhouse",
	   	".example and make your",
	   	"mobile phone rock!!!"
	};
	
	public final void loadScores(){
		    boolean found = false;
		    
		    SaveData.openStore("BaseBall", true);
		    try{
            		found = SaveData.recordStore.getNumRecords() > 0;
            	}catch (Exception e){}
            	
            	SaveData.closeStore();
            	
            	// An empty store gets five scores of 1 as record 1, which saveRecord adds because
            	// no record exists yet; otherwise record 1 is read into GameConfig.scores.
            	if(!found){
            		SaveData.openStore("BaseBall", true);
            		
            		try{
				for(int i = 0; i < 5; i++)GameConfig.scores[i] = 1;
            		 	SaveData.saveInts(1, GameConfig.scores);
            		}catch (Exception e){}
            		
            	      SaveData.closeStore();
            	}else{
            		SaveData.openStore("BaseBall", true);
            	
            		try{SaveData.loadInts(1,GameConfig.scores);}catch (Exception e){}
            	
            		SaveData.closeStore();
            	}	
          }
        
	/**
	 * Runs on the loop thread before the first tick, so screen size and scores are set before any
	 * state logic reads them.
	 */
	public final void initGame(){
		GameConfig.initScreen();
		loadScores();
		
		if(logoImage == null)
			logoImage = loadLogo("logo/logo3");
		
		GameConfig.gameState = 0;
	}
	
	public final void showMenu(){
		// The menu is built only when absent; state 3 drops it before play.
		if(menuScreen==null)
			menuScreen = new MenuScreen();
		
		GameConfig.gameState = 2;
	}
	
	public final void paint(Graphics g)
	{
        switch(GameConfig.gameState)
        {
        	case 0:
	            g.setColor(0x00ffffff);
	            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
	            // The host may paint before the loop thread has loaded the logo in initGame.
	            if(logoImage!=null)g.drawImage(logoImage,GameConfig.centerX,GameConfig.centerY,Graphics.HCENTER | Graphics.VCENTER);
	            break;
       	case 1:
            	paintCredits(g);
            	break;
       	case 2:
            	menuScreen.paint(g);
            	break;
      	case 3:
            	break;
       	case 4:
		gameScreen.paintByState(g);
            	break;
        }
   }
	        
	public final void tick()
	{
		switch(GameConfig.gameState)
		{
			case 0:
				// The logo shows for 51 ticks, about two seconds at 40 ms each; frameCounter is
				// then zeroed for paintCredits.
				if(++frameCounter > 50)
				{
				    	logoImage = null;
					
					GameConfig.gameState = 1;
					frameCounter = 0;
				}
				break;
            		case 2:
            			menuScreen.update();
            			break;
            		case 3:
            			// State 3 lasts one tick: it closes any pause menu, frees the main menu
            			// and builds a game screen, which state 5 later drops, so each game starts
            			// fresh.
            			GameConfig.inMenu=false;
            			menuScreen = null;
            			if(gameScreen == null)gameScreen = new GamePlayScreen();          			
            			System.gc();
				GameConfig.gameState = 4;
            			break;
            		case 4:
				gameScreen.updateByState();
                		break;
		        case 5:
			     	gameScreen = null;
			   	showMenu();
			   	break;
			case 6:
				GameConfig.running = false;
				break;
		}
	}
	
	public final void keyPressed(int keyCode)
	{
		// Normalizing first lets screens compare small codes such as 5 for select.
		GameConfig.keyCode = GameConfig.keyToCode((short)keyCode);	
		short result = 0;
		
		switch(GameConfig.gameState)
		{
			case 2:
				if((result=menuScreen.handleInput()) > 0)
					GameConfig.gameState=3;
				else if(result<0)
					GameConfig.gameState=6;
				break;
			case 4:
				if((result=gameScreen.handleKeyPress()) > 0)
					GameConfig.gameState = 3;
				else if(result<0)
					GameConfig.gameState = 6;
				break;
		}
	}
	
	public final void keyReleased(int keyCode)
	{
		GameConfig.keyCode = GameConfig.keyToCode((short)keyCode);
		
		switch(GameConfig.gameState)
		{
			case 2:
				break;
			case 4:
				gameScreen.handleKeyRelease();
				break;
		}
	}
	
	public final void run()
	{
		long startTime;
		long endTime;
		
		initGame();
		
		while(GameConfig.running)
		{
			// startTime is the frame deadline 40 ms ahead; the loop sleeps only for what remains,
			// so a slow frame gets no extra delay.
			startTime = System.currentTimeMillis() + 40L;
			
			tick();

			repaint(0,0, GameConfig.screenWidth, GameConfig.screenHeight);
            		serviceRepaints();
            
            		endTime = System.currentTimeMillis();
            
            		if(endTime < startTime)
            		{
                		try{
                			Thread.sleep(startTime - endTime);
                		}catch (Exception e){}
            		}
		}
		
		// Reached once state 6 clears GameConfig.running.
		MyGame.instance.exit();
	}
	
	private Image loadLogo(String path)
	{
		Image img = null;
		
		try
		{
			img = Image.createImage("/"+path+".png");
		}
		catch (Exception e) { }
		
		return img;
	}
}
