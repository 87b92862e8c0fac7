/*
 * Turns key presses into bits in the game's keyState and keyTrigger, and drives one game frame per
 * paint. A press sets the key's bit in both fields, while a release clears it only from keyState,
 * so the game must clear keyTrigger itself. The soft keys also put their bit value in
 * AppMidlet.pending. paint centres a 240 by 240 play area, runs the scene's update and then its
 * draw, advances playTime, and switches to a text error screen after the first draw exception.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.base.AppMidlet;
import app.game.KeyCanvas;

class shinsen_3GC$1 extends KeyCanvas {

    private final shinsen_3GC game;
    
    shinsen_3GC$1(shinsen_3GC game) {
        this.game = game;
    }
    
    /**
     * The digit keys 2, 4, 6, 8 and 5 set the same bits as the UP, LEFT, RIGHT, DOWN and FIRE game
     * actions (0x1000, 0x2000, 0x4000, 0x8000, 0x10000), so both kinds of key work for movement.
     */
    protected synchronized void keyPressed(int nKey) {
        switch (nKey) {
        case RIGHT_SOFT_KEY:
            // The pending value matches the key bit: 262144 is 0x40000.
            AppMidlet.pending = 262144;
            game.keyState |= 0x40000;
            game.keyTrigger |= 0x40000;
            break;

        case LEFT_SOFT_KEY:
            AppMidlet.pending = 131072;
            game.keyState |= 0x20000;
            game.keyTrigger |= 0x20000;
            break;

        case Canvas.KEY_NUM0:
            game.keyState |= 1;
            game.keyTrigger |= 1;
            break;

        case Canvas.KEY_NUM1:
            game.keyState |= 2;
            game.keyTrigger |= 2;
            break;

        case Canvas.KEY_NUM2:
            game.keyState |= 0x1000;
            game.keyTrigger |= 0x1000;
            break;

        case Canvas.KEY_NUM3:
            game.keyState |= 8;
            game.keyTrigger |= 8;
            break;

        case Canvas.KEY_NUM4:
            game.keyState |= 0x2000;
            game.keyTrigger |= 0x2000;
            break;

        case Canvas.KEY_NUM5:
            game.keyState |= 0x10000;
            game.keyTrigger |= 0x10000;
            break;

        case Canvas.KEY_NUM6:
            game.keyState |= 0x4000;
            game.keyTrigger |= 0x4000;
            break;

        case Canvas.KEY_NUM7:
            game.keyState |= 0x80;
            game.keyTrigger |= 0x80;
            break;

        case Canvas.KEY_NUM8:
            game.keyState |= 0x8000;
            game.keyTrigger |= 0x8000;
            break;

        case Canvas.KEY_NUM9:
            game.keyState |= 0x200;
            game.keyTrigger |= 0x200;
            break;

        case Canvas.KEY_STAR:
            game.keyState |= 0x400;
            game.keyTrigger |= 0x400;
            break;

        // This raw key code is matched before the game-action lookup in the default case.
        case 2048:
            game.keyState |= 0x800;
            game.keyTrigger |= 0x800;
            break;

        default:
            // Only key codes not matched above reach the game-action lookup, so a digit code that
            // the device also maps to an action is handled as the digit.
            switch (getGameAction(nKey)) {
            case Canvas.UP:
                game.keyState |= 0x1000;
                game.keyTrigger |= 0x1000;
                break;

            case Canvas.DOWN:
                game.keyState |= 0x8000;
                game.keyTrigger |= 0x8000;
                break;

            case Canvas.RIGHT:
                game.keyState |= 0x4000;
                game.keyTrigger |= 0x4000;
                break;

            case Canvas.LEFT:
                game.keyState |= 0x2000;
                game.keyTrigger |= 0x2000;
                break;

            case Canvas.FIRE:
                game.keyState |= 0x10000;
                game.keyTrigger |= 0x10000;
                break;
            }
            break;
        }
    }

    protected synchronized void keyReleased(int nKey) {
        switch (nKey) {
        case RIGHT_SOFT_KEY:
            // Each mask is the complement of the bit set on press; for example 0xfffbffff equals
            // ~0x40000.
            game.keyState &= 0xfffbffff;
            AppMidlet.pending = 0;
            break;

        case LEFT_SOFT_KEY:
            game.keyState &= 0xfffdffff;
            AppMidlet.pending = 0;
            break;

        case Canvas.KEY_NUM0:
            game.keyState &= 0xfffffffe;
            break;

        case Canvas.KEY_NUM1:
            game.keyState &= 0xfffffffd;
            break;

        case Canvas.KEY_NUM2:
            game.keyState &= 0xffffefff;
            break;

        case Canvas.KEY_NUM3:
            game.keyState &= 0xfffffff7;
            break;

        case Canvas.KEY_NUM4:
            game.keyState &= 0xffffdfff;
            break;

        case Canvas.KEY_NUM5:
            game.keyState &= 0xfffeffff;
            break;

        case Canvas.KEY_NUM6:
            game.keyState &= 0xffffbfff;
            break;

        case Canvas.KEY_NUM7:
            game.keyState &= 0xffffff7f;
            break;

        case Canvas.KEY_NUM8:
            game.keyState &= 0xffff7fff;
            break;

        case Canvas.KEY_NUM9:
            game.keyState &= 0xfffffdff;
            break;

        case Canvas.KEY_STAR:
            game.keyState &= 0xfffffbff;
            break;

        case 2048:
            game.keyState &= 0xfffff7ff;
            break;

        default:
            // A digit and its direction share one bit, so releasing either clears it even while
            // the other is still held.
            switch (getGameAction(nKey)) {
            case Canvas.UP:
                game.keyState &= 0xffffefff;
                break;

            case Canvas.DOWN:
                game.keyState &= 0xffff7fff;
                break;

            case Canvas.RIGHT:
                game.keyState &= 0xffffbfff;
                break;

            case Canvas.LEFT:
                game.keyState &= 0xffffdfff;
                break;

            case Canvas.FIRE:
                game.keyState &= 0xfffeffff;
                break;
            }
            break;
        }
    }

    public synchronized void paint(Graphics g) {
        int nYPos = 0;

        // soundDelay counts down by one per frame, and vibrateIfEnabled(0) runs once, on the frame
        // where it reaches zero.
        if (shinsen_3GC.soundDelay > 0 && --shinsen_3GC.soundDelay <= 0) {
            GraphicsUtil.vibrateIfEnabled(0);
        }

        shinsen_3GC.screenWidth = shinsen_3GC.canvas.getWidth();
        shinsen_3GC.screenHeight = shinsen_3GC.canvas.getHeight();
        // This centres the play area; for example, width 256 gives offsetX 8, and height 320 with
        // a 40-pixel bottom bar gives offsetY (320-240-40)>>1 = 20.
        shinsen_3GC.offsetX = (shinsen_3GC.screenWidth - 240) >> 1;
        shinsen_3GC.offsetY = ((shinsen_3GC.screenHeight - 240) - shinsen_3GC.bottomBar.getHeight()) >> 1;
        g.setColor(0);
        // The whole screen is cleared before clipping, so the margins outside the play area stay
        // black.
        g.fillRect(0, 0, shinsen_3GC.screenWidth, shinsen_3GC.screenHeight);
        g.setClip(shinsen_3GC.offsetX, shinsen_3GC.offsetY, 240, 240);
        // After translating, scene drawing uses coordinates 0 to 239 whatever the screen size.
        g.translate(shinsen_3GC.offsetX, shinsen_3GC.offsetY);
        game.beginFrame();

        // While paused, neither update nor draw runs, and only drawTopLayer paints.
        if (shinsen_3GC.pauseState == 0) {

            // error screen shown after a drawing exception
            if (game.errorMode == 1) {

                // for debug
                if ((shinsen_3GC.frameKeys & 0x2000) != 0) {
                    game.messageX--;
                }
                if ((shinsen_3GC.frameKeys & 0x4000) != 0) {
                    game.messageX++;
                }
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, 240, 240);
                nYPos = 0;
                game.drawString(g, game.errorMessage, game.messageX, nYPos, 9, 0, 0x888888, 1, 0);
                nYPos += 20;
                game.drawString(g, "Process " + shinsen_3GC.processStep, 0, nYPos, 9, 0, 0x888888, 1, 0);
                nYPos += 20;
                game.drawString(g, "Flow " + game.flowStep, 0, nYPos, 9, 0, 0x888888, 1, 0);
                // Returning here also skips drawTopLayer, so the error screen fills the whole
                // frame.
                return;
            }

            // Defaults to 1, so the scene is still drawn while updateHalt stops updates or after
            // an update exception.
            int nDrawFlag = 1;

            if (shinsen_3GC.updateHalt == 0) {
                try {
                    nDrawFlag = game.scene.update();
                } catch (Exception ex) {
                }
                // Adds 67 ms per frame and caps at 359999000 ms, which is 99 hours 59 minutes 59
                // seconds.
                game.playTime += 67;
                if (game.playTime > 359999000) {
                    game.playTime = 359999000;
                }
            }

            // Any result other than 1 shows the waiting screen in place of the scene.
            if (nDrawFlag == 1) {

                try {
                    game.scene.draw(g);
                } catch (Exception ex) {
                    // Only the first draw exception is recorded; setting errorMode to 1 makes the
                    // next frame show the error screen.
                    if (game.errorMode == 0) {
                        System.out.println("draw  " + ex.toString());
                        game.errorMessage = "draw  " + ex.toString() + "  HEAP::" + Runtime.getRuntime().freeMemory();
                        game.errorMode = 1;
                    }
                }

                game.endFrame();
                game.drawOverlay(g);
            } else {
                game.drawWaiting(g);
            }
        }

        game.drawTopLayer(g);
    }

}
