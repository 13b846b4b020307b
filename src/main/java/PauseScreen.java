/*
 * Plays and controls a looping background MIDI tune, and draws a loading screen and multi-sprite
 * animation frames for a pause menu. loadMusic builds and prefetches the player, pauseMusic and
 * resumeMusic stop and start it, and stopMusic releases it and clears the shared player field.
 * Because the class registers itself as that player's listener, playerUpdate restarts the tune at
 * its end or silences it, depending on the GameConfig menu and sound flags. drawFrame reads one
 * frame from frameSequences, looks up each sprite's source rectangle in spriteData, and hands it
 * to drawCenteredImage. The images array starts null and must be filled before any frame is drawn.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Implementing PlayerListener lets loadMusic register this object, so playerUpdate receives the
 * events of the tune's player.
 */
public class PauseScreen implements PlayerListener {
    /**
     * Stays null until loadMusic creates a player and becomes null again after stopMusic;
     * pauseMusic and resumeMusic check for null so they do nothing while there is no player.
     */
    public Player player = null;

    /**
     * Moves the player through the MMAPI states in their required order: created, realized, then
     * prefetched. It does not start playback. Any failure is swallowed, so callers cannot tell
     * whether the tune loaded.
     */
    public final void loadMusic() {
        try {
            // A missing resource gives a null stream, which makes createPlayer throw; that is
            // caught below, and the field keeps the value it had before.
            this.player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            // The listener is attached before realize so that events from the player's first state
            // changes also reach playerUpdate.
            this.player.addPlayerListener(this);
            this.player.realize();
            this.player.prefetch();
        } catch (Exception e) {
        }
    }

    /**
     * stop keeps the current media position and the prefetched resources, so a later resumeMusic
     * continues from the point where the tune stopped.
     */
    public final void pauseMusic() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (Exception e) {
            }
        }
    }

    /**
     * start works both from the prefetched state left by loadMusic and from the stopped state left
     * by pauseMusic.
     */
    public final void resumeMusic() {
        if (this.player != null) {
            try {
                this.player.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Releases the player for good, so loadMusic must run again before music can play. If stop,
     * deallocate or close throws, the later steps are skipped and the field keeps the player.
     */
    public final void stopMusic() {
        try {
            if (this.player == null) {
                return;
            }
            // Stop, deallocate, then close moves the player back down its states in order before
            // it is closed.
            this.player.stop();
            this.player.deallocate();
            this.player.close();
            // Clearing the field turns later pauseMusic and resumeMusic calls into no-ops.
            this.player = null;
        } catch (Exception e) {
        }
    }

    /**
     * Runs for every player event of any type. Outside the menu, with soundOn false, each event
     * stops the player. While soundOn stays true, an end-of-media event starts the tune again, so
     * it loops.
     */
    public final void playerUpdate(Player player, String event, Object status) {
        // While GameConfig.inMenu is true, events are ignored and the player is neither restarted
        // nor stopped here.
        if (!GameConfig.inMenu) {
            if (GameConfig.soundOn) {
                try {
                    // This uses the player passed in with the event, not the field, so it still
                    // acts after stopMusic has cleared the field. Only the end of the tune starts
                    // it again, so a stop from pauseMusic holds.
                    if (END_OF_MEDIA.equals(event))
                        player.start();
                } catch (Exception e) {
                }
            } else {
                // This runs for the stop and close events as well. Calling stop on a closed player
                // throws, and that exception is caught here.
                try {
                    player.stop();
                } catch (Exception e) {
                }
            }
        }
    }

    public Random random = null;

    /**
     * selectedIndex starts at 0, the first entry of menuItems. No code in this class keeps it
     * within the array's bounds.
     */
    public String[] menuItems = {"Resume", "To Menu", "Exit"};
    public int selectedIndex = 0;

    /**
     * Indexed by the first column of spriteData, whose values run from 0 to 5, so at least six
     * images are needed.
     */
    public Image[] images = null;

    public PauseScreen() {
    }

    /**
     * Clears the whole screen to black, then draws white text anchored at its bottom-right corner
     * to the screen's own corner, so it sits there whatever the screen size.
     */
    public final void drawLoading(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0xffffff);
        // With BOTTOM | RIGHT, the given point is the text's bottom-right corner, so passing the
        // full width and height keeps the text on screen.
        g.drawString("Loading...", GameConfig.screenWidth, GameConfig.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Shows only a width-by-height window of a sprite sheet, centred on (drawX, drawY). The sheet
     * is shifted by the source offset so that point (offsetX, offsetY) of the image lands at the
     * window's top-left corner. For example, drawX 135 and width 56 give x = 135 - 28 = 107.
     */
    public final void drawCenteredImage(Graphics g, Image image, int drawX, int drawY, int width, int height, int offsetX, int offsetY) {
        // The shift by one halves the size and rounds down for odd values, so width 29 puts the
        // centre 14 pixels in from the left.
        int x = drawX - (width >> 1);
        int y = drawY - (height >> 1);
        // The clip keeps the rest of the sheet, which is drawn around the window, from appearing.
        g.setClip(x, y, width, height);
        // Anchor 0 is TOP | LEFT in MIDP, so the given point is the image's top-left corner.
        g.drawImage(image, x - offsetX, y - offsetY, 0);
        // Resets the clip to the full screen, not to the caller's clip, so any clip set before
        // this call is lost.
        g.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    }

    // Each entry: image index, source x, source y, width, height
    public short[][] spriteData = new short[][]{
        new short[]{0, 0, 0, 24, 24},
        new short[]{2, 0, 0, 240, 320},
        new short[]{0, 0, 0, 46, 37},
        new short[]{0, 73, 35, 12, 16},
        new short[]{0, 95, 46, 4, 4},
        new short[]{3, 0, 8, 8, 8},
        new short[]{3, 0, 0, 8, 8},
        new short[]{4, 0, 0, 240, 320},
        new short[]{5, 0, 75, 29, 72},
        new short[]{5, 10, 54, 7, 21},
        new short[]{5, 32, 71, 56, 76},
        new short[]{5, 187, 3, 35, 66},
        new short[]{5, 233, 3, 18, 24},
        new short[]{5, 152, 6, 34, 63},
        new short[]{5, 228, 28, 26, 17},
        new short[]{5, 118, 4, 33, 65},
        new short[]{5, 237, 45, 12, 26},
        new short[]{5, 85, 4, 31, 65},
        new short[]{5, 223, 52, 10, 19},
        new short[]{5, 54, 3, 30, 67},
        new short[]{5, 225, 89, 29, 11},
        new short[]{5, 18, 1, 35, 67},
        new short[]{1, 1, 3, 20, 34},
        new short[]{1, 85, 75, 27, 31},
        new short[]{1, 57, 73, 27, 32},
        new short[]{1, 23, 1, 14, 39},
        new short[]{1, 38, 2, 21, 37},
        new short[]{1, 60, 5, 27, 35},
        new short[]{1, 88, 2, 23, 36},
        new short[]{1, 2, 43, 18, 28},
        new short[]{1, 21, 42, 24, 30},
        new short[]{1, 46, 41, 28, 30},
        new short[]{1, 75, 41, 34, 31},
        new short[]{1, 1, 72, 30, 34},
        new short[]{1, 31, 75, 25, 30}
    };

    // Each frame is a flat list of triples: sprite index, x offset, y offset
    public short[][][][] frameSequences = new short[][][][]{
        new short[][][]{
            new short[][]{
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, -15, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145, 6, 6, -145, 6, -4, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, -4, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145, 6, 6, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 6, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145,
                    6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145,
                    6, 70, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145},
                new short[]{
                    0, 1, 0, 1, 0, 0, 2, -57, -136, 3, 2, -42,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145}},
            new short[][]{
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, -15, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145, 6, 6, -145, 6, -4, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, -4, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145, 6, 6, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 6, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 16, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 27, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145, 6, 38, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145,
                    6, 49, -145, 6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145,
                    6, 59, -145, 6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -65, -140,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145,
                    6, 70, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145,
                    6, 80, -145},
                new short[]{
                    0, 1, 0, 7, 0, 0, 2, -57, -136,
                    4, -57, -132, 4, -46, -141, 4, -68, -141,
                    5, -15, -145, 5, 80, -145, 5, 70, -145, 5, 59, -145, 5, 49, -145,
                    5, 38, -145, 5, 27, -145, 5, 16, -145, 5, 6, -145, 5, -4, -145}}},
        new short[][][]{
            new short[][]{
                new short[]{8, -1, -23, 9, -2, -70},
                new short[]{10, 15, -25}},
            new short[][]{
                new short[]{11, -3, -21, 12, 6, -63},
                new short[]{13, -2, -20, 14, 9, -59},
                new short[]{15, -3, -21, 16, -1, -64},
                new short[]{17, -3, -21, 18, -19, -62},
                new short[]{19, 0, -21},
                new short[]{20, 30, -40, 21, 1, -21}}},
        new short[][][]{
            new short[][]{
                new short[]{22, 0, -5},
                new short[]{23, -2, -4}},
            new short[][]{
                new short[]{22, 0, -5},
                new short[]{24, -3, -4},
                new short[]{25, -1, -8},
                new short[]{26, 0, -7},
                new short[]{27, 1, -6},
                new short[]{28, 4, -6},
                new short[]{29, 1, -2},
                new short[]{30, -5, -3},
                new short[]{31, -8, -3},
                new short[]{32, 2, -4},
                new short[]{33, 6, -5},
                new short[]{34, 0, -3}}}};

    /**
     * Draws one frame, picked by group, sequence and frame index, as a list of sprites. Shown sizes
     * are group 0 with 10 and 11 frames, group 1 with 2 and 6, and group 2 with 2 and 12.
     */
    public final void drawFrame(Graphics g, int group, int sequence, int frame, int x, int y) {
        // Each sprite takes three values, and integer division drops any leftover values. For
        // example, the first frame of group 1, sequence 0 has six values, so two sprites are
        // drawn.
        int subFrames = frameSequences[group][sequence][frame].length / 3;

        // Sprites are drawn in array order, so a later triple paints over an earlier one where
        // they overlap.
        for (int i = 0; i < subFrames; i++) {
            int index = 3 * i;

            // The offsets give the sprite's centre relative to (x, y). For example, the triple 10,
            // 15, -25 drawn at (120, 200) centres sprite 10, a 56 by 76 region of image 5, at
            // (135, 175). Its clip window then starts at (107, 137).
            int trueX = x + frameSequences[group][sequence][frame][index + 1];
            int trueY = y + frameSequences[group][sequence][frame][index + 2];
            // The first value of the triple selects a row of spriteData, and columns 1 to 4 of
            // that row give the source x, source y, width and height.
            int width = spriteData[frameSequences[group][sequence][frame][index]][3];
            int height = spriteData[frameSequences[group][sequence][frame][index]][4];
            int left = spriteData[frameSequences[group][sequence][frame][index]][1];
            int top = spriteData[frameSequences[group][sequence][frame][index]][2];

            // Every row shown in spriteData has exactly five values, so each shown sprite reaches
            // the drawing branch.
            if (spriteData[frameSequences[group][sequence][frame][index]].length > 5) {
                // sprites carrying extra data are not drawn
            } else {
                // Column 0 of the row picks the sheet from images. An image index beyond the
                // array's end throws, so images must hold every index that spriteData uses.
                drawCenteredImage(g, images[spriteData[frameSequences[group][sequence][frame][index]][0]], trueX, trueY, width, height, left, top);
            }
        }
    }
}
