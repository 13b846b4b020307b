/*
 * Drives rounds of the hosted game and calls GamePlayScreen's scoring and table methods directly.
 * swingNow swings while the swing is idle and waits for the result state 3. swingAtBall first
 * waits for the thrown ball to come within 12 pixels of its landing point. nextRound waits out the
 * result pause and selects, and quitToMenu leaves through the in-game menu's second entry. Every
 * test here shares one running game in this JVM, so those that set GameConfig statics put them
 * back.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Test;

/** Jobs 8, 9, 10 and 12: rounds, their results, game over and music, and the rules they rest on. */
public class PlayTest
{
	static final int DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6;

	static void swingNow(GamePlayScreen game)
	{
		assertEquals(0, game.phase);
		Host.key(SELECT);
		Host.waitFor("the round to end", () -> game.state == 3);
		Host.paint();
	}

	/** Waits for the throw, then swings so that the swing reaches frame 5 near the landing point. */
	static void swingAtBall(GamePlayScreen game)
	{
		Host.waitFor("the ball near the landing point", () -> game.ballInFlight && game.ballY >= game.targetY - 12);
		Host.paint();
		swingNow(game);
	}

	static void nextRound(GamePlayScreen game)
	{
		// Select is ignored until waitTicks reaches 20, as
		// resultWaitsTwentyTicksBeforeTheNextRound shows.
		Host.waitFor("the result wait", () -> game.waitTicks >= 20);
		Host.key(SELECT);
	}

	static void quitToMenu(GamePlayScreen game)
	{
		if(game.state == 3)
			nextRound(game);
		Host.key(LEFT_SOFT);
		Host.key(RIGHT);
		Host.key(SELECT);
		Host.toMenu();
	}

	@Test
	public void roundMovesTheBatAndJudgesTheSwing()
	{
		GamePlayScreen game = Host.play();
		assertEquals(10, game.lives);
		assertEquals(0, game.totalPoints);

		int batY = game.batY;
		// The key is held across the wait, so the bat must move at least 3 pixels down and then
		// left with 52, KEY_NUM4. The sleeps that follow check that it stops once released.
		Host.canvas.keyPressed(DOWN);
		Host.waitFor("the bat to move down", () -> game.batY >= batY + 3);
		Host.canvas.keyReleased(DOWN);
		int batX = game.batX;
		Host.canvas.keyPressed(52);
		Host.waitFor("the bat to move left", () -> game.batX <= batX - 3);
		Host.canvas.keyReleased(52);
		Host.sleep(100);
		int stoppedX = game.batX, stoppedY = game.batY;
		Host.sleep(200);
		assertEquals(stoppedX, game.batX);
		assertEquals(stoppedY, game.batY);
		Host.paint();

		assertFalse(game.ballInFlight);
		// A swing before any throw scores a miss, result -1, and no points. RIGHT is held through
		// it to check that it does not carry into the next round.
		Host.canvas.keyPressed(RIGHT);
		swingNow(game);
		Host.canvas.keyReleased(RIGHT);
		assertEquals(-1, game.result);
		assertEquals(0, game.totalPoints);

		nextRound(game);
		int nextX = game.batX;
		Host.sleep(200);
		assertEquals("a direction key held through the swing leaves the next bat still", nextX, game.batX);
		swingAtBall(game);
		assertEquals(1, game.result);
		// A hit adds that throw's points to the total, which was 0.
		assertEquals(game.pointsThisThrow, game.totalPoints);
		quitToMenu(game);
	}

	@Test
	public void resultWaitsTwentyTicksBeforeTheNextRound()
	{
		GamePlayScreen game = Host.play();
		swingNow(game);
		// A miss costs one of the ten lives.
		assertEquals(9, game.lives);
		assertTrue(game.waitTicks < 20);
		// This select comes before the 20-tick wait, so the result stays on screen.
		Host.key(SELECT);
		assertEquals(3, game.state);
		nextRound(game);
		assertEquals(1, game.state);
		assertEquals(9, game.lives);
		assertEquals(0, game.result);
		Host.paint();
		quitToMenu(game);
	}

	@Test
	public void gameOverEntersTheTotalIntoTheKeptTable()
	{
		GamePlayScreen game = Host.play();
		swingAtBall(game);
		// With the first round's hit, ten rounds in all leave no lives.
		for(int round = 2; round <= 10; round++)
		{
			nextRound(game);
			swingNow(game);
		}
		assertEquals(0, game.lives);
		nextRound(game);
		assertEquals(4, game.state);
		// Game over releases the music player.
		assertNull(game.player);
		Host.paint();

		int total = game.totalPoints;
		// The total must exceed 1 to rank above the five seeded scores of 1, which gives {total,
		// 1, 1, 1, 1}.
		assertTrue(total > 1);
		Host.key(SELECT);
		Host.toMenu();
		assertArrayEquals(new int[]{total, 1, 1, 1, 1}, GameConfig.scores);

		// Clearing the table and reloading it shows that the new table was written to the record
		// store.
		Arrays.fill(GameConfig.scores, 0);
		Host.canvas.loadScores();
		assertArrayEquals(new int[]{total, 1, 1, 1, 1}, GameConfig.scores);
	}

	@Test
	public void insertScoreKeepsTheTableDescending()
	{
		int[] kept = GameConfig.scores.clone();
		try
		{
			GameConfig.scores = new int[]{50, 40, 30, 20, 10};
			GamePlayScreen game = new GamePlayScreen();
			game.totalPoints = 35;
			game.insertScore();
			// 35 goes between 40 and 30, and 10 drops off the end. Then 20, equal to the lowest
			// entry, leaves the table unchanged.
			assertArrayEquals(new int[]{50, 40, 35, 30, 20}, GameConfig.scores);
			game.totalPoints = 20;
			game.insertScore();
			assertArrayEquals(new int[]{50, 40, 35, 30, 20}, GameConfig.scores);
		}
		finally
		{
			GameConfig.scores = kept;
		}
	}

	@Test
	public void computeScoreBandsAndBatWindows()
	{
		GamePlayScreen game = Host.play();
		// The open menu stops ticks, so the positions set by hand below stay put.
		Host.key(LEFT_SOFT);
		assertTrue(GameConfig.inMenu);
		game.targetY = 300;
		game.batY = 300;

		// A ball 50 pixels from the bat draws 0 to 19 points. Seeds 0 to 19 are tried so that at
		// least one draw is nonzero.
		game.ballY = 250;
		int highest = 0;
		for(int seed = 0; seed < 20; seed++)
		{
			game.random = new Random(seed);
			game.computeScore();
			assertTrue(game.pointsThisThrow >= 0 && game.pointsThisThrow <= 19);
			highest = Math.max(highest, game.pointsThisThrow);
		}
		assertTrue("a hit far off draws its points", highest > 0);
		// A ball 3 pixels from the bat gives 70 to 99 points.
		game.ballY = 303;
		game.computeScore();
		assertTrue(game.pointsThisThrow >= 70 && game.pointsThisThrow <= 99);

		int[] points = new int[3];
		// With the same seed, bats 5, 15 and 30 pixels from the target score full, 90 percent and
		// half points, in integer arithmetic.
		int[] bats = {305, 315, 330};
		for(int i = 0; i < 3; i++)
		{
			game.random = new Random(7);
			game.batY = bats[i];
			game.computeScore();
			points[i] = game.pointsThisThrow;
		}
		assertEquals(points[0] * 90 / 100, points[1]);
		assertEquals(points[0] >> 1, points[2]);

		// Selecting the first entry closes the in-game menu so that quitToMenu's soft key can open
		// it again.
		Host.key(SELECT);
		quitToMenu(game);
	}

	@Test
	public void musicPlaysOnlyWithSoundOn()
	{
		try
		{
			GameConfig.soundOn = true;
			GamePlayScreen game = Host.play();
			assertEquals(Player.STARTED, game.player.getState());
			// A STOPPED event after pauseMusic must leave the player prefetched rather than start
			// it again.
			game.pauseMusic();
			game.playerUpdate(game.player, PlayerListener.STOPPED, null);
			assertEquals("a stop holds", Player.PREFETCHED, game.player.getState());
			quitToMenu(game);

			GameConfig.soundOn = false;
			game = Host.play();
			Host.sleep(200);
			// With sound off the player is prefetched but never started.
			assertEquals(Player.PREFETCHED, game.player.getState());
			quitToMenu(game);
		}
		finally
		{
			// Later tests expect silence.
			GameConfig.soundOn = false;
		}
	}
}
