import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.game.GameMidlet;
import app.game.Scene;

/**
 * The MIDlet. Its canvas is shinsen_3GC$1 and its download thread shinsen_3GC$2; it has no
 * anonymous classes, which javac would give those names.
 */
public class shinsen_3GC extends GameMidlet implements Runnable {

    static shinsen_3GC$1 canvas;
    static int screenWidth;
    static int screenHeight;
    static int offsetX;
    static int offsetY;
    /** The bar under the play area that holds the two soft-key labels. */
    static Image bottomBar;
    static int soundDelay;
    static int pauseState;
    static int processStep;
    static int updateHalt;
    static int frameKeys;

    int keyState;
    int keyTrigger;
    int errorMode;
    int messageX;
    String errorMessage;
    int flowStep;
    Scene scene;
    /** Play time in milliseconds. */
    int playTime;
    int downloadState;
    byte[] downloadData;
    HttpConnection httpConnection;
    InputStream inputStream;
    Thread download;

    protected void startApp() {
        // This is cleared on every call, including the resume after pauseApp, so the play time
        // counts again.
        pauseState = 0;
        if (started) {
            return;
        }
        if (!canRun()) {
            notifyDestroyed();
            return;
        }
        started = true;
        canvas = new shinsen_3GC$1(this);
        // A new mutable image is white, so the bar shows its black labels on white.
        bottomBar = Image.createImage(canvas.getWidth(), getLineHeight());
        initScreen(canvas);
        setLine(0, "Sound on");
        setLine(1, "Exit");
        scene = new PlayScene(this);
        GraphicsUtil.loadSounds(new String[] { "music" });
        // A loop count of -1 plays without end. That is what lets the sound key bring this music
        // back.
        GraphicsUtil.playMusicWithState((byte) 0, (byte) 0, -1);
        byte[] saved = readRecordById(0);
        // A store never written reads as an empty array and a failed read as null: both start at 0.
        if (saved != null && saved.length == 4) {
            // The 4 bytes hold the int that destroyApp wrote to record 0.
            playTime = readInt(saved, 0);
        }
        String url = getAppProperty("URL");
        // Both the MIDlet-Network attribute and URL are needed. Without either, download stays
        // null and the scene never waits.
        if (networkEnabled && url != null) {
            download = new shinsen_3GC$2(this, url);
            download.start();
        }
        showScreen(canvas);
        new Thread(this).start();
    }

    protected void pauseApp() {
        pauseState = 1;
    }

    protected void destroyApp(boolean unconditional) {
        // The frame thread leaves its loop once its current sleep ends.
        running = false;
        byte[] saved = new byte[4];
        writeInt(saved, 0, playTime);
        writeRecordById(0, saved);
        GraphicsUtil.stopSound();
    }

    /** The frame thread: one frame every 67 ms while the game runs. */
    public void run() {
        while (running) {
            canvas.repaint();
            canvas.serviceRepaints();
            try {
                // 67 ms per frame gives about 15 frames a second.
                Thread.sleep(67);
            } catch (InterruptedException e) {
            }
        }
    }

    /** Hands this frame's presses to frameKeys; the canvas leaves clearing keyTrigger to here. */
    void beginFrame() {
        // frameKeys is static, so PlayScene reads the presses without a reference to the game.
        frameKeys = keyTrigger;
        keyTrigger = 0;
    }

    /** Counts the frames drawn, which the error screen shows as Process n. */
    void endFrame() {
        processStep++;
    }

    void drawOverlay(Graphics g) {
        if (debugEnabled) {
            g.setColor(0xFFFFFF);
            // 240 is the play area's height, so the text sits on its last line.
            GraphicsUtil.drawString(g, "HEAP " + Runtime.getRuntime().freeMemory(), 0, 240 - getLineHeight());
        }
    }

    void drawWaiting(Graphics g) {
        g.setColor(0xFFFFFF);
        g.setFont(getFont());
        // (120, 120) is the centre of the 240 by 240 play area.
        GraphicsUtil.drawStringAligned(g, "Please wait", 120, 120, Graphics.HCENTER | Graphics.BASELINE);
    }

    /** Draws the bottom bar, outside the play area's clip: line 0 at the left, line 1 at the right. */
    void drawTopLayer(Graphics g) {
        int y = screenHeight - bottomBar.getHeight();
        // This undoes the play area's offset so the bar is placed in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        GraphicsUtil.setClip(g, 0, y, screenWidth, bottomBar.getHeight());
        GraphicsUtil.drawImage(g, bottomBar, 0, y, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        g.setFont(getFont());
        GraphicsUtil.drawStringAligned(g, lines[0], 0, y, Graphics.TOP | Graphics.LEFT);
        GraphicsUtil.drawStringAligned(g, lines[1], screenWidth, y, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Draws text in color, outlined in edgeColor when edge is not 0. The error screen passes 9 as
     * mode, which nothing gives a meaning, so it is not read.
     */
    void drawString(Graphics g, String text, int x, int y, int mode, int color, int edgeColor, int edge, int anchor) {
        g.setFont(getFont());
        if (edge != 0) {
            GraphicsUtil.drawOutlinedString(g, text, edgeColor, color, x, y, anchor);
        } else {
            g.setColor(color);
            GraphicsUtil.drawStringAligned(g, text, x, y, anchor);
        }
    }
}
