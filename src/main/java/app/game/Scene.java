package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏画面
 */
public interface Scene {
    /**
     * Runs one frame of the scene. 1 means the frame is drawn; any other value shows the waiting
     * screen instead.
     */
    int update();

    /**
     * This is called only in frames whose update returned 1. A throw here brings up the error
     * screen.
     */
    void draw(Graphics g);
}
