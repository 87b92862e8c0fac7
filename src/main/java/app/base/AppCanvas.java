/*
 * Base canvas that switches to full-screen mode on construction and stores the resulting width and
 * height in static fields that any class can read.
 */
package app.base;

import javax.microedition.lcdui.Canvas;

/**
 * 应用程序画布
 */
public abstract class AppCanvas extends Canvas {

    public static int screenWidth;
    public static int screenHeight;

    public static byte[] buffer = null;
    public static byte[] imageBuffer = null;

    public AppCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
    }
}
