package app.game;

import app.base.AppMidlet;

/**
 * 游戏MIDlet基类
 */

public abstract class GameMidlet extends AppMidlet {
    public static final byte LEFT_KEY = -6;
    public static final byte RIGHT_KEY = -7;

    protected static boolean exiting = false;
    protected boolean running = true;

    public GameMidlet() {
        // One CJK glyph sets the base cell width.
        setFont(FONT_LARGE, "字");
    }
}
