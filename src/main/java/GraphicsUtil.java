import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import media.Platform;

/**
 * Coordinate wrappers multiply by 1 and divide by 1, which returns the value unchanged, so every
 * call passes its arguments through as given.
 */
public class GraphicsUtil
extends Platform
{
    /* Palette. */
    public static final int[] PALETTE = { 0xffffff, 0xff00cc, 0xaeef };

    public static final byte ALIGN_TOP = 2;
    public static final byte ALIGN_LEFT = 0;
    public static final byte ALIGN_RIGHT = 3;
    public static final byte ALIGN_BOTTOM = 6;
    public static final byte ANCHOR_MID = 5;
    public static final byte ANCHOR_START = 1;
    public static final byte	ANCHOR_NONE	 = 0;
    public static final byte ANCHOR_END = 2;
    public static final byte ANCHOR_HALF = 1;
    public static final byte ANCHOR_FULL = 2;
    /* Switch sound. */
    public static boolean soundEnabled = true;

    public static boolean debugEnabled = true;
    public static int level = 0;

    private static byte pendingSound = -1;
    public static boolean visible = true;
    /* Fill colour. */
    private static int fillColor = 0;

    private static Random random = new Random(); /*  Random number . */

    /**
     * Draws with fillColor and then puts back the caller's colour, so the current colour is not
     * changed.
     */
    public static void fillRectColored(Graphics g, int x, int y,
            int width, int height) {/* Fill the rectangle with fixed color region. */
        int wx = (x * 1) / 1;
        int wy = (y * 1) / 1;
        int ww = (width * 1) / 1;
        int hw = (height * 1) / 1;

        int prevColor = g.getColor();
        g.setColor(fillColor);
        g.fillRect(wx, wy, ww, hw);
        g.setColor(prevColor);
    }

    public static void drawArc(Graphics g, int x, int y, int width, int height,
            int startAngle, int arcAngle) {
        g.drawArc((x * 1) / 1, (y * 1) / 1, (width * 1) / 1,
                (height * 1) / 1, startAngle, arcAngle);
    }

    public static void drawChars(Graphics g, char[] data, int offset,
            int length, int x, int y) {
        // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4).
        g.drawChars(data, (offset * 1) / 1, (length * 1) / 1, x,
                y, 20);
    }

    /* Draw Image . */
    public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
        g.drawImage(img, (x * 1) / 1, (y * 1) / 1, anchor);
    /* Graphics g, the figure drawn on, x, y x-y coordinates, anchor the anchor point. */
    }

    /* Draw lines . */
    public static void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine((x1 * 1) / 1, (y1 * 1) / 1, (x2 * 1) / 1,
                (y2 * 1) / 1);
    /* Graphics g, draw line, x1, y1 x-y coordinates of a point, x2, y2 vertex coordinates of the endpoint . */
    }

    /* Connecting line . */
    public static void drawPolyline(Graphics g, int[] xPoints, int[] yPoints,
            int nPoints) {
        // Draws the segments between neighbours and then a closing segment from the last point
        // back to the first, so the outline is closed. nPoints must be at least 1 or index 0
        // fails.
        for (int i = 0; i < nPoints - 1; i++) {
            g.drawLine((xPoints[i] * 1) / 1, (yPoints[i] * 1)
                    / 1, (xPoints[i + 1] * 1) / 1,
                    (yPoints[i + 1] * 1) / 1);
    /* g Graphical x1, y1 x-y coordinates of a point, x2, y2 vertex coordinates of the endpoint. */
        }
        g.drawLine((xPoints[0] * 1) / 1, (yPoints[0] * 1) / 1,
                (xPoints[nPoints - 1] * 1) / 1,
                (yPoints[nPoints - 1] * 1) / 1);
    }

    public static void drawRect(Graphics g, int x, int y, int width, int height) {
        g.drawRect((x * 1) / 1, (y * 1) / 1, (width * 1) / 1,
                (height * 1) / 1);
    }

    /* Rendering a rectangular region. */
    public static final void drawImageRegion(Graphics graphics, Image anImage,
            int src_x, int src_y, int width, int height, int transform,
            int dest_x, int dest_y, final int anchor) {
        // Source point
        int ix = (src_x * 1) / 1;
        int iy = (src_y * 1) / 1;
        // Source width and height
        int iw = (width * 1) / 1;
        int ih = (height * 1) / 1;
        // Target point
        int dx = (dest_x * 1) / 1;
        int dy = (dest_y * 1) / 1;

        try {
            Platform.drawRegion(graphics, anImage, ix, iy, iw, ih,
                    transform, dx, dy, anchor);
        } catch (Throwable ex) {

            // Falls back to drawing the whole image
            graphics.drawImage(anImage, dx, dy, anchor);

            // Logs only the destination; the source region is ignored in the fallback.
            System.out
                    .println(new StringBuffer().append("(x, y) = ")
                            .append(dx).append(", ").append(dy)
                            .toString());
        }
    }

    /* Rounded rectangle outline. */
    public static void drawRoundRect(Graphics g, int x, int y, int width,
            int height, int arcWidth, int arcHeight) {
    /**         Graphics g,
     * Points x, y x-y coordinate points of the upper left corner of the rectangle,
     * Width, height width and height of the rectangle,
     * ArcWidth: the width of the arc. arcHeight: the height of the arc  */
        g.drawRoundRect((x * 1) / 1, (y * 1) / 1, (width * 1) / 1,
                (height * 1) / 1, (arcWidth * 1) / 1,
                (arcHeight * 1) / 1);
    }

    public static void drawStringAt(Graphics g, int x, String text, int y,
            int anchor, int alignmode) {
        // Passes y as the x coordinate, anchor as y and alignmode as the anchor. The x parameter
        // is never used.
        g.drawString(text, y, anchor, alignmode);
    }

    /* Draws a string with an outline. */
    public static void drawOutlinedString(Graphics graphics, String string,
            int strokeColor, int fillColor, int x, int y, int align) {
        int px = x * 1/ 1;
        int py = y *  1/ 1;

        graphics.setColor(strokeColor);
        // Four copies shifted by one pixel in stroke colour form the outline. The centred copy
        // drawn last in fill colour sits on top.
        graphics.drawString(string, px + 1, py, align);
        graphics.drawString(string, px - 1, py, align);
        graphics.drawString(string, px, py+ 1, align);
        graphics.drawString(string, px, py - 1, align);
        graphics.setColor(fillColor);
        graphics.drawString(string, px, py, align);
    }

    public static void drawStringAligned(Graphics g, String text, int x, int y,
            int anchor) {
        g.drawString(text, (x * 1) / 1, (y * 1) / 1,
                anchor);
    }

    public static void drawString(Graphics g, String text, int x, int y) {
        g.drawString(text, (x * 1) / 1, (y * 1) / 1,
                20);
    }

    public static void fillArc(Graphics g, int x, int y, int width, int height,
            int startAngle, int arcAngle) {
        g.fillArc((x * 1) / 1, (y * 1) / 1, (width * 1) / 1,
                (height * 1) / 1, startAngle, arcAngle);
    }

    /* Polygon drawing, x coordinate sets, y coordinate sets, n number of points. */
    public static void drawPolygon(Graphics g, int[] x, int[] y, int n) {
        /* Draw a line by dividing the polygon */
        for (int i = 0; i < n - 1; i++) {
            g.drawLine((x[i] * 1) / 1, (y[i] * 1) / 1, (x[i + 1] * 1)
                    / 1, (y[i + 1] * 1) / 1);
    /* G Graphics g, draw line, x1, y1 x-y coordinate of this point, x2, y2 that point vertex coordinates. */
        }
        g.drawLine((x[0] * 1) / 1, (y[0] * 1) / 1, (x[n - 1] * 1)
                / 1, (y[n - 1] * 1) / 1);
    }

    public static void fillRectCeil(Graphics g, int x, int y, int width,
            int height) {
        // The modulo by 1 is always 0, so no rounding is ever added and this matches plain
        // fillRect.
        g.fillRect((x * 1) / 1, (y * 1) / 1, (width * 1) / 1
                + ((width * 1) % (1) > 0 ? 1 : 0),
                (height * 1) / 1 + ((height * 1) % (1) > 0 ? 1 : 0));
    }

    public static void fillRoundRect(Graphics g, int x, int y, int width,
            int height, int arcWidth, int arcHeight) {
        /* Fill a region with rounded rectangle. */
        g.fillRoundRect((x * 1) / 1, (y * 1) / 1, (width * 1) / 1,
                (height * 1) / 1, (arcWidth * 1) / 1,
                (arcHeight * 1) / 1);
    }

    /**
     * Computes values and discards them, so it draws nothing.
     */
    public static void noOp(Graphics g, int x, int y, int width, int height, int arcWidth,
            int arcHeight) {

        int sx = (x * 1) / 1;
        int sy = (y * 1) / 1;
        int sw = (width * 1) / 1;
        int sh = (height * 1) / 1;
        int saw = (arcWidth * 1) / 1;
        int sah = (arcHeight * 1) / 1;
    }

    public static void flashIfDebugging(int duration) {
        if (debugEnabled) {
            Platform.flashBacklight(duration);
        }
    }

    public static int packRgb(final int r, final int g, final int b) {
    // Masks each channel to 8 bits, so values outside 0 to 255 wrap. For example, packRgb(255, 16,
    // 1) gives 0xFF1001.
    return ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
  }

    /**
     * Returns null when the image "/" + c + ".png" cannot be loaded, so callers must check for
     * null.
     */
    public static Image loadImage(String name ){
        Image logo = null;
        try {

            logo = Image.createImage("/"+name+".png");

        } catch (Throwable ex) {
            System.out.println("Load "+name+".png error!!");
        }
        return logo;
    }

    public static int randomRange(int min, int max) {
        // Inclusive of both ends. For example, min 2 and max 4 gives 2, 3 or 4. nextInt() % 3
        // ranges over -2 to 2; abs folds -1 and -2 onto 1 and 2 while 0 comes from both signs, so
        // each value is equally likely. max - min + 1 must not be 0.
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }

    public static void loadSounds(String[] names ){
        Platform.loadResources(names);
        Platform.createPlayers();
    }

    /* Sets the colour used by fillRectColored. */
    public static void setFillColor(int color) {
        fillColor = color;
    }
    /**  Set clip. */
    public static void setClip(Graphics g, int x, int y, int width, int height) {
        g.setClip((x * 1) / 1, (y * 1) / 1, (width * 1) / 1,
                (height * 1) / 1);
    }

    /**  Sets the level. */
    public static void setLevel(int levelIndex) {
        level = levelIndex;
    }

    public static void drawPoint(Graphics g, int px, int py) {/* Draw points */
        g.drawLine((px * 1) / 1, (py * 1) / 1, (px * 1) / 1,
                (py * 1) / 1);
    }

    /**
     * Calls the setVolume inherited from Platform.
     */
    public static void setSoundVolume(int volume) {
        setVolume(volume);
    }

    /**
     * With state 0, a sound asked to loop forever (-1) is remembered for later and any other count
     * clears it. Passing musicid -1 replays the remembered sound with the given repeatCount.
     */
    public static void playMusicWithState(byte state, byte musicid, int repeatCount) {
        if (musicid == -1) {
            if (pendingSound == -1)
                return;

            musicid = pendingSound;

        } else if (state == 0) {

            if (repeatCount == -1)
                pendingSound = musicid;
            else
                pendingSound = -1;
        }

        // The pending sound is recorded even while sound is off, so it can be replayed once sound
        // is turned back on.
        if (!soundEnabled)
            return;
        Platform.playOn(state, musicid, repeatCount);
    }

    public static void stopSound() {
        Platform.stop();
    }

    public static void vibrateIfEnabled(int duration) {
        if(soundEnabled){
        Platform.vibrate(duration);
        }
    }
}
