/*
 * Full-screen canvas base that adds the left (-6) and right (-7) soft-key codes.
 */
package app.game;

import app.base.AppCanvas;

/**
 * 软键键码
 */
public abstract class KeyCanvas extends AppCanvas {
    public static final byte LEFT_SOFT_KEY = -6;
    public static final byte RIGHT_SOFT_KEY = -7;
}
