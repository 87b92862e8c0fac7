/*
 * Runs the MIDlet in MicroEmulator through Host and checks the start-up, the soft-key bar, the key
 * bits and the canvas's paint. The first test watches playTime grow from the frame thread, stop
 * while paused, grow again after startApp and stop for good after the right soft key. The others
 * hold the canvas's monitor while they change fields and paint frames by hand. They check the cap
 * on playTime, updateHalt, pauseState, the waiting screen and the error screen that follows a
 * failing draw.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import app.base.AppMidlet;
import app.game.Scene;

/** The start, the keys and the frame. */
public class GameTest {

    @Test
    public void startShowsTheCanvasCountsWhileNotPausedAndTheRightSoftKeyEnds() throws Exception {
        // The JAD gives a URL but no MIDlet-Network line, and startApp starts the download only
        // when networkEnabled is set as well.
        shinsen_3GC game = Host.start("URL: http://127.0.0.1:9/never\n");
        assertSame(shinsen_3GC.canvas, Display.getDisplay(game).getCurrent());
        assertEquals(320, shinsen_3GC.canvas.getHeight());
        assertNull("without MIDlet-Network nothing is fetched", game.download);
        Image screen = Host.paint();
        // The bar is a new mutable image, which starts white, and drawTopLayer writes its labels
        // in black at its top edge.
        int bar = 320 - shinsen_3GC.bottomBar.getHeight();
        assertTrue(Host.shows(screen, "Sound on", 0, bar, 0, 0xFFFFFF));
        assertTrue(Host.shows(screen, "Exit", 240 - AppMidlet.getFont().stringWidth("Exit"), bar, 0, 0xFFFFFF));

        int before = game.playTime;
        Thread.sleep(400);
        assertTrue("the frame thread paints", game.playTime > before);
        game.pauseApp();
        synchronized (shinsen_3GC.canvas) {
            before = game.playTime;
        }
        Thread.sleep(300);
        // pauseApp sets pauseState to 1, which stops the count; startApp sets it back to 0 before
        // its started check returns early, so the same frame thread resumes counting.
        assertEquals(before, game.playTime);
        game.startApp();
        Thread.sleep(300);
        assertTrue(game.playTime > before);

        // Host.exit's -7 press reaches PlayScene as the 0x40000 bit; PlayScene then calls
        // destroyApp, which clears running and ends the frame loop.
        Host.exit();
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
        before = game.playTime;
        Thread.sleep(300);
        assertEquals("the frame thread has stopped", before, game.playTime);
    }

    @Test
    public void keysSetTheirBitsAndTheFrameTakesThePresses() throws Exception {
        shinsen_3GC game = Host.start("");
        shinsen_3GC$1 canvas = shinsen_3GC.canvas;
        synchronized (canvas) {
            canvas.keyPressed(Canvas.KEY_NUM5);
            canvas.keyPressed(canvas.getKeyCode(Canvas.LEFT));
            canvas.keyPressed(-6);
            assertEquals(0x10000 | 0x2000 | 0x20000, game.keyState);
            assertEquals(game.keyState, game.keyTrigger);
            // 131072 is 0x20000, the bit of the -6 press; releasing -6 clears it again.
            assertEquals(131072, AppMidlet.pending);
            canvas.keyReleased(-6);
            canvas.keyReleased(Canvas.KEY_NUM5);
            // keyState drops released keys, but keyTrigger keeps every press until a frame takes
            // it, so all three bits still reach frameKeys.
            assertEquals(0x2000, game.keyState);
            assertEquals(0, AppMidlet.pending);
            Host.paint();
            assertEquals(0x10000 | 0x2000 | 0x20000, shinsen_3GC.frameKeys);
            assertEquals(0, game.keyTrigger);
        }
    }

    @Test
    public void paintCapsHaltsPausesWaitsAndAfterADrawErrorShowsTheErrorScreen() throws Exception {
        shinsen_3GC game = Host.start("");
        synchronized (shinsen_3GC.canvas) {
            // 359999000 ms is 359999 s, or 99:59:59; starting 10 ms below, the paint's time step
            // is capped there instead of reaching 100 hours.
            game.playTime = 359999000 - 10;
            Image screen = Host.paint();
            assertEquals(359999000, game.playTime);
            // offsetY centres the 240-pixel play area in the space above the bar; a 20-pixel bar,
            // for instance, gives (320 - 240 - 20) >> 1 = 30.
            assertEquals((320 - 240 - shinsen_3GC.bottomBar.getHeight()) >> 1, shinsen_3GC.offsetY);
            assertTrue(Host.shows(screen, "99:59:59", 0, shinsen_3GC.offsetY, 0xFFFFFF, 0));

            game.playTime = 0;
            // With updateHalt at 1 the clock stays at 0 but the scene is still drawn.
            shinsen_3GC.updateHalt = 1;
            screen = Host.paint();
            shinsen_3GC.updateHalt = 0;
            assertEquals(0, game.playTime);
            assertTrue(Host.shows(screen, "0:00:00", 0, shinsen_3GC.offsetY, 0xFFFFFF, 0));

            // With pauseState at 1 the play area is left undrawn, while the bar is still drawn.
            shinsen_3GC.pauseState = 1;
            screen = Host.paint();
            shinsen_3GC.pauseState = 0;
            assertEquals(0, game.playTime);
            assertFalse(Host.shows(screen, "0:00:00", 0, shinsen_3GC.offsetY, 0xFFFFFF, 0));
            assertTrue(Host.shows(screen, "Sound on", 0, 320 - shinsen_3GC.bottomBar.getHeight(), 0, 0xFFFFFF));

            final int[] draws = { 0 };
            final int[] result = { 0 };
            game.scene = new Scene() {
                public int update() {
                    return result[0];
                }

                public void draw(Graphics g) {
                    draws[0]++;
                    throw new IllegalStateException("broken");
                }
            };
            int frames = shinsen_3GC.processStep;
            // An update result other than 1 shows the waiting text without calling draw or
            // counting the frame in processStep.
            assertTrue(Host.waiting(Host.paint()));
            assertEquals(0, draws[0]);
            assertEquals(frames, shinsen_3GC.processStep);

            result[0] = 1;
            Host.paint();
            assertEquals(1, game.errorMode);
            // The message names the stage, then the exception, then the free heap.
            assertTrue(game.errorMessage.startsWith("draw  java.lang.IllegalStateException: broken  HEAP::"));
            // On the error screen the left key sets messageX to -1 and the right key sets it back
            // to 0.
            shinsen_3GC.canvas.keyPressed(shinsen_3GC.canvas.getKeyCode(Canvas.LEFT));
            screen = Host.paint();
            assertEquals(-1, game.messageX);
            assertEquals(0xFFFFFF, Host.rgb(screen, 239, shinsen_3GC.offsetY + 239));
            shinsen_3GC.canvas.keyPressed(shinsen_3GC.canvas.getKeyCode(Canvas.RIGHT));
            Host.paint();
            assertEquals(0, game.messageX);
            // Once errorMode is 1, later paints show the error screen without calling the scene's
            // draw.
            assertEquals("the scene is not drawn again", 1, draws[0]);
        }
    }
}
