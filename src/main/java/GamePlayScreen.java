/*
 * Runs one timing round after another: an animated thrower winds up and releases a ball that moves
 * down the screen, and the player moves a marker and then presses 5 to swing, scored by ballY and
 * the marker's batY against a random targetY. The main loop calls updateByState each tick and
 * paintByState each frame, and the key handlers read GameConfig.keyCode after MainCanvas sets it.
 * state goes 0 start, 1 play, 2 end round, 3 result, then back to 1, or to 4 game over once lives
 * run out. In play, phase tracks the swing and throwPhase the thrower.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GamePlayScreen extends PauseScreen
{
	public Image ballImage = null;
	public Image missImage = null;
	public Image arrowImage = null;
	public Image lookImage = null;
	public Image helpImage = null;
	public Image frameImage = null;
	public int totalPoints = 0;
	/**
	 * Rows are indexed by ballFrame 0 to 4; columns 2 and 3 go where the look image passes its 39
	 * by 40 size and columns 0 and 1 where it passes its cell offset, so the drawn ball grows from
	 * 4 to 10 pixels.
	 */
	public int[][] frameTable = {{37,4,4,4},{30,3,6,6},{21,2,8,8},{11,1,9,9},{0,0,10,10}};
	
	public byte state = 0;
	public byte result = 0;
	public int lives = 0;
	/**
	 * Ticks spent on the result screen, capped at 20 by countWait; tryNextRound ignores the 5 key
	 * until it reaches 20.
	 */
	public int waitTicks = 0;
	public int phase = 0;
	
	public int throwPhase = 0;
	public int animFrame = 0;
 
	public int armFrame = 0;
	public int armTicks = 0;
	public int frameTicks = 0;
	public int throwCount = 0;
	
	public int ballFrame = 0;
	public int ballTicks = 0;
	public boolean ballInFlight = false;
	public int ballX = GameConfig.centerX;
	public int ballY = GameConfig.centerY;
	public int targetY = 0;
	public int spinFrame = 0;
	
	public int pointsThisThrow = 0;
	/**
	 * Marker position, moved one pixel per tick by the held direction flags and compared with
	 * targetY when scoring; no reset in this class touches it between rounds.
	 */
	public int batX = 120;
	public int batY = 230;
	
	public boolean upHeld = false;
	public boolean downHeld = false;
	public boolean leftHeld = false;
	public boolean rightHeld = false;
	
	public GamePlayScreen()
	{
		waitTicks = 0;
		state = 0;
	}
	
	public final void paintByState(Graphics g)
	{
		switch(state)
		{
			case 0:
				paintIntro(g);
				break;
            case 1:
                paintPlay(g);
                break;
            case 2:
                paintLoading(g);
                break;
            case 3:
                paintResult(g);
                break;
            case 4:
                paintGameOver(g);
        }
	}
	
	public final void paintIntro(Graphics g)
	{
		drawLoading(g);
	}
	
	public final void paintPlay(Graphics g){
		
		if(!GameConfig.inMenu){
			// 10 - lives moves the background one frame per round used, so 10 lives draws frame 0
			// and 3 lives frame 7.
			drawFrame(g,0,0,10 - lives,GameConfig.centerX,GameConfig.centerY);
		
			if(throwPhase == 0)
				drawFrame(g,2,0,armFrame,GameConfig.centerX,GameConfig.centerY);
			else if(throwPhase == 1)
				drawFrame(g,2,1,armFrame,GameConfig.centerX,GameConfig.centerY);
			else
				drawFrame(g,2,1,armFrame,GameConfig.centerX,GameConfig.centerY);
		
			if(phase == 0)
				drawFrame(g, 1, 0, animFrame, 55, GameConfig.screenHeight-12);
			else if(phase == 1)
				drawFrame(g,1,1,animFrame,55,GameConfig.screenHeight-12);
			else
				drawFrame(g,1,1,animFrame,55,GameConfig.screenHeight-12);
		
			if(ballInFlight)
			{
				drawCenteredImage(g,ballImage,ballX,ballY, frameTable[ballFrame][2],frameTable[ballFrame][3], frameTable[ballFrame][0],frameTable[ballFrame][1]);
				// spinFrame runs 0 to 11, so spinFrame/3 picks one of four 39-pixel cells; this
				// image follows the ball's x but stays at targetY.
				drawCenteredImage(g,lookImage,ballX,targetY, 39,40,39*(spinFrame/3), 0);
			}
		
			if(phase == 0)
				g.drawImage(arrowImage, batX, batY, Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(0x00000000);
		}
		else
		{
			g.drawImage(frameImage,GameConfig.centerX,GameConfig.centerY-18, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0x00ffffff);
			g.drawString(menuItems[selectedIndex], GameConfig.centerX, GameConfig.centerY-8, Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	public final void paintLoading(Graphics g)
	{
		g.setColor(0x00ffffff);
		g.drawString("Loading...",GameConfig.screenWidth,GameConfig.screenHeight,Graphics.BOTTOM | Graphics.RIGHT);
	}
	
	public final void paintResult(Graphics g)
	{
		drawFrame(g,0,1,10 - lives,GameConfig.centerX,GameConfig.centerY);
		
		if(result == -1)
		{
			g.drawImage(missImage,GameConfig.centerX,60, Graphics.TOP | Graphics.HCENTER);
		}
		else if(result == 1)
		{
			g.drawImage(helpImage,GameConfig.centerX,GameConfig.centerY,Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(0x00ffffff);
			g.drawString("This point is "+pointsThisThrow,GameConfig.centerX, 115, Graphics.TOP | Graphics.HCENTER);
			g.drawString("All point is "+totalPoints,GameConfig.centerX, 145, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Press 5 Key To Next",GameConfig.centerX,175,Graphics.TOP | Graphics.HCENTER);
		}
	}
	
      public final void paintGameOver(Graphics g)
	{
		g.drawImage(images[4],0,0,0);
		g.drawImage(helpImage,GameConfig.centerX,GameConfig.centerY,Graphics.VCENTER | Graphics.HCENTER);
		g.setColor(0x00ffffff);
		g.drawString("Game Over",GameConfig.centerX,115,Graphics.TOP | Graphics.HCENTER);
		g.drawString("All point is "+totalPoints,GameConfig.centerX, 145, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Press 5 Key To Menu",GameConfig.centerX,175,Graphics.TOP | Graphics.HCENTER);
	}
	
	public final void updateByState()
	{
		switch(state)
		{
			case 0:
				startGame();
				break;
            case 1:
            	if(!GameConfig.inMenu)
            		updatePlay();
                break;
            case 2:
                endRound();
                break;
            case 3:
                countWait();
                break;
        }
	}
	
	public final void startGame()
	{
		loadMusic();	
		random = new Random();
		
		loadImages();
		totalPoints = 0;
		upHeld = false;
		downHeld = false;
		leftHeld = false;
		rightHeld = false;
		lives = 10;
		
		if(GameConfig.soundOn)resumeMusic();
		
		state = 1;
	}

	public final void loadImages()
	{
		images = new Image[7];
		
		// One try covers every load, so when one fails the images after it stay null.
		try
		{
			images[0] = Image.createImage("/top.png");
			images[1] = Image.createImage("/TTT.png");
			images[2] = Image.createImage("/kickback.png");
			images[3] = Image.createImage("/life.png");
			images[4] = Image.createImage("/moveback.png");
			images[5] = Image.createImage("/OOO.png");
			frameImage = Image.createImage("/frame.png");
			ballImage = Image.createImage("/ball.png");
			missImage = Image.createImage("/miss.png");
			arrowImage = Image.createImage("/arrow.png");
			lookImage = Image.createImage("/look.png");
			helpImage = Image.createImage("/help.png");
		}
		catch (Exception e){ }
		
		System.gc();
	}
	
	/**
	 * Clears the per-round counters but not batX, batY, result or pointsThisThrow; tryNextRound
	 * clears the last two itself.
	 */
	public final void resetRound()
	{
		waitTicks = 0;
		phase = 0;
		upHeld = false;
		downHeld = false;
		leftHeld = false;
		rightHeld = false;
		throwPhase = 0;
		animFrame = 0;
		armFrame = 0;
		armTicks = 0;
		frameTicks = 0;
		throwCount = 0;
		targetY = 0;
		ballInFlight = false;
		ballFrame = 0;
		ballTicks = 0;
		ballX = GameConfig.centerX;  
		ballY = GameConfig.centerY;      
	}
	
	public final void updatePlay()
	{	
		if(phase == 0)
		{
			// Only one direction applies per tick, checked in the order up, down, left, right.
			if(upHeld)
				batY--;
			else if(downHeld)
				batY++;
			else if(leftHeld)
				batX--;
			else if(rightHeld)
				batX++;
			
			frameTicks++;
			if(frameTicks > 12)
			{	
				animFrame++;
				frameTicks = 0;
				
				if(animFrame > 1)
					animFrame = 0;
			}
		}
		else if(phase == 1)
		{
			frameTicks++;
			// The swing steps animFrame every 2 ticks from 0 to 5 and decides 2 ticks after that,
			// 12 ticks after the 5 key.
			if(frameTicks >= 2)
			{	
				if(animFrame < 5)
				{
					animFrame++;
					frameTicks = 0;
				}
				else if(animFrame == 5)
				{
					// A hit only needs the ball still in flight when the swing ends; where it is
					// then is judged by computeScore.
					if(!ballInFlight)
						result = -1;
					else
					{
						result = 1;
						computeScore();
						totalPoints += pointsThisThrow;
					}
					
					frameTicks = 0;
					phase = 2;
				}
			}
		}
		else if(phase == 2)
		{
			frameTicks++;
			if(frameTicks > 15)
				state = 2;
		}
		
		if(throwPhase == 0)
		{
			armTicks++;
			// During windup armFrame toggles 0 and 1 every 10 ticks and each return to 0 counts
			// one cycle, so the throw starts after five cycles, 100 ticks.
			if(armTicks > 9)
			{
				armFrame++;
				armTicks = 0;
				if(armFrame > 1)
				{
					armFrame = 0;
					throwCount++;
				}
				
				if(throwCount > 4)
				{
					armFrame = 0;
					armTicks = 0;
					throwPhase = 1;
					throwCount = 0;
				}
			}
		}
		else if(throwPhase == 1)
		{
			armTicks++;
					
			// Throwing advances armFrame every 4 ticks up to 11; the frame-5 launch runs once
			// because armTicks is reset as armFrame becomes 5.
			if(armTicks >= 4)
			{
				if(armFrame < 11)
				{
					armFrame++;
					armTicks = 0;
				}
				
				if(armFrame == 5)
				{
					ballInFlight = true;
					ballFrame = 0;
					ballTicks = 0;
					// nextInt() % 40 lies in -39 to 39, so targetY falls in 280 to 319; starting
					// at centerY 160, the ball flies 130 to 169 ticks before it ends 10 pixels
					// past the target.
					targetY = Math.abs(random.nextInt() % 40) + 35+245;
				}
				else if(armFrame == 11)
				{
					armTicks = 0;
					throwPhase = 2;
				}
			}
		}
		
		if(ballInFlight)
		{
			ballY++;
			ballTicks++;
					
			// ballFrame picks a larger frameTable row with flight time: row 0 through tick 15, 1
			// through 25, 2 through 40, 3 through 60, then 4.
			if(ballTicks <= 15)
				ballFrame = 0;
			else if(ballTicks <= 25)
				ballFrame = 1;
			else if(ballTicks <= 40)
				ballFrame = 2;
			else if(ballTicks <= 60)
				ballFrame = 3;
			else
				ballFrame = 4;
			
			// The flight ends 10 pixels past the target. ballY resets to 0, and that value is what
			// computeScore later sees on a miss.
			if(ballY >= targetY+10)
			{
				ballY = 0;
				ballInFlight = false;
			}
			
			spinFrame++;
			
			if(spinFrame > 11)
				spinFrame = 0;
		}
	}
	
	/**
	 * Scores by how close ballY is to targetY in 5-pixel bands, plus a random bonus. For example,
	 * a distance of 7 gives 50 to 79 points. A scale step by batY then follows.
	 */
	public final void computeScore()
	{
		// Only called while the ball is in flight, so ballY lies between 161 and targetY + 9;
		// ballY exactly at targetY - 20 matches no band and leaves pointsThisThrow at the 0 it
		// starts each round with.
		if(ballY < (targetY-20) || ballY > (targetY+20))
			pointsThisThrow = Math.abs(random.nextInt() % 20);
		else if((ballY > (targetY-20) && ballY <= (targetY-15)) ||
			    (ballY < (targetY+20) && ballY >= (targetY+15)))
			pointsThisThrow = 15+Math.abs(random.nextInt() % 16);
		else if((ballY > (targetY-15) && ballY <= (targetY-10)) ||
				(ballY < (targetY+15) && ballY >= (targetY+10)))
			pointsThisThrow = 30+Math.abs(random.nextInt() % 25);
		else if((ballY > (targetY-10) && ballY <= (targetY-5)) ||
				(ballY < (targetY+10) && ballY >= (targetY+5)))
			pointsThisThrow = 50+Math.abs(random.nextInt() % 30);
		else if(ballY > (targetY-5) && ballY < (targetY+5))
			pointsThisThrow = 70+Math.abs(random.nextInt() % 30);
		
		// batY is compared against targetY. Within 10 the points stay whole, within 20 they drop
		// to 90%, and farther out they are halved, for example 60 becomes 30.
		if(batY > (targetY-10) && batY < (targetY+10))
			pointsThisThrow = (pointsThisThrow * 100) / 100;
		else if(batY > (targetY-20) && batY < (targetY+20))
			pointsThisThrow = pointsThisThrow * 90 / 100;
		else
			pointsThisThrow = pointsThisThrow >> 1;
	}
	
	/**
	 * Runs on the tick after phase 2 sets state 2; every round costs a life, hit or miss.
	 */
	public final void endRound()
	{
		resetRound();
		lives--;
		state = 3;
	}
	
	public final void countWait()
	{
		waitTicks++;
		if(waitTicks > 20)
			waitTicks = 20;
	}
	
	public final short handleKeyPress()
	{
		switch (state)
		{
			case 1:
				if(GameConfig.inMenu)
				{
					if(GameConfig.keyCode==3 || GameConfig.keyCode==Canvas.KEY_NUM4)
					{
						selectedIndex = selectedIndex > 0 ? selectedIndex-1 : 2;
					}
					else if(GameConfig.keyCode==4 || GameConfig.keyCode==Canvas.KEY_NUM6)
					{
						selectedIndex = selectedIndex < 2 ? selectedIndex+1 : 0;
					}
					else if(GameConfig.keyCode==5 || GameConfig.keyCode==Canvas.KEY_NUM5 || GameConfig.keyCode==6)
					{
						// Entry 0 resumes play; 1 sets gameState 5, which makes MainCanvas drop
						// this screen and show the main menu; 2 sets 6, which stops the loop.
						if(selectedIndex==0)
						{
							GameConfig.inMenu=false;
						}
						else if(selectedIndex==1)
						{
							GameConfig.gameState = 5;
						}
						else if(selectedIndex==2)
						{
							GameConfig.gameState = 6;
						}
					}
				}
				else
				{
					pressKey();
				}
			  break;
			case 3:
				tryNextRound();
				break;
			case 4:
				finishGame();
				break;
		}
		// Always 0, so MainCanvas's checks on this value never switch state; changes go through
		// GameConfig.gameState instead.
		return 0;
	}
		 
	/**
	 * Direction keys only set held flags while aiming, and handleKeyRelease clears them; the 5 key
	 * starts the swing once, since later presses find phase past 0.
	 */
	public final void pressKey()
	{
		if(GameConfig.keyCode==Canvas.KEY_NUM5 || GameConfig.keyCode==5)
		{
			if(phase == 0)
			{
				phase = 1;
				animFrame = 0;
				frameTicks = 0;
			}
		}
		else if(GameConfig.keyCode == 1 || GameConfig.keyCode == Canvas.KEY_NUM2)
		{
			if(phase == 0)
			{
				upHeld = true;
			}
		}
		else if(GameConfig.keyCode==2 || GameConfig.keyCode==Canvas.KEY_NUM8)
		{
			if(phase == 0)
			{
				downHeld = true;
			}
		}
		else if(GameConfig.keyCode==3 || GameConfig.keyCode==Canvas.KEY_NUM4)
		{
			if(phase == 0)
			{
				leftHeld = true;
			}
		}
		else if(GameConfig.keyCode==4 || GameConfig.keyCode==Canvas.KEY_NUM6)
		{
			if(phase == 0)
			{
				rightHeld = true;
			}
		}
		else if(GameConfig.keyCode==6)
		{
				// Code 6, which keyToCode yields for -6, opens the pause menu at its first entry.
				GameConfig.inMenu=true;
				selectedIndex=0;
		}
	}
	
	public final void tryNextRound()
	{
		if(waitTicks >= 20)
		{
			if(GameConfig.keyCode==Canvas.KEY_NUM5 || GameConfig.keyCode==5)
			{
				waitTicks = 0;
				// With lives left the throw fields are cleared and play resumes; otherwise music
				// stops and state 4 shows the game over screen.
				if(lives > 0)
				{
					resetRound();
					result = 0;
					ballInFlight = false;
					pointsThisThrow = 0;
					ballFrame = 0;
					ballTicks = 0;
					state = 1;
				}
				else
				{
					pauseMusic();
					stopMusic();
					state = 4;
				}
			}
		}
	}
	
	public final void insertScore()
	{
		// Keeps the list high to low by carrying the new score down and swapping: with 90, 70, 50,
		// 30, 10 and 60 points, 60 takes slot 2, 50 and 30 shift down and 10 drops off.
		// totalPoints ends as the dropped value, and a tie does not go above an equal score.
		if (totalPoints > GameConfig.scores[4])
		{
			int swap;
			for (int i = 0; i < 5; i++)
			{
				if (totalPoints > GameConfig.scores[i])
				{
					swap = GameConfig.scores[i];
					GameConfig.scores[i] = totalPoints;
					totalPoints = swap;
				}
			}
		}
	}
	
	public final void finishGame()
	{
		// The table is written as record 1, five ints, and gameState 5 returns to the main menu.
		if(GameConfig.keyCode==5 || GameConfig.keyCode==Canvas.KEY_NUM5 || GameConfig.keyCode==6)
		{
			insertScore();
			SaveData.openStore("BaseBall", true);
			SaveData.saveInts(1, GameConfig.scores);
			SaveData.closeStore();
			GameConfig.gameState = 5;
		}
	}
	
	public final short handleKeyRelease()
	{
		// Releases count only in play with the pause menu closed and only while aiming, so a flag
		// still set at the swing stays set until resetRound.
		if (!GameConfig.inMenu&&(state == 1))
		{
			if (GameConfig.keyCode == 1 || GameConfig.keyCode == Canvas.KEY_NUM2)
			{
				if(phase == 0)
					upHeld = false;
			}
			else if (GameConfig.keyCode == 2 || GameConfig.keyCode == Canvas.KEY_NUM8)
			{
				if(phase == 0)
					downHeld = false;
			}
			else if (GameConfig.keyCode == 3 || GameConfig.keyCode == Canvas.KEY_NUM4)
			{
				if(phase == 0)
					leftHeld = false;
			}
			else if (GameConfig.keyCode == 4 || GameConfig.keyCode == Canvas.KEY_NUM6)
			{
				if(phase == 0)
					rightHeld = false;
			}
		}
		return 0;
	}
}
