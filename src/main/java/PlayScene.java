import javax.microedition.lcdui.Graphics;

import app.base.AppMidlet;
import app.game.Scene;

/**
 * The game's screen: the play time as h:mm:ss and what the download brought. The left soft key
 * turns the sound off and on, the right one ends the game.
 */
class PlayScene implements Scene {

    private final shinsen_3GC game;

    PlayScene(shinsen_3GC game) {
        this.game = game;
    }

    public int update() {
        // 0x20000 is the left soft key's bit. frameKeys holds only this frame's presses, so one
        // press toggles the sound once.
        if ((shinsen_3GC.frameKeys & 0x20000) != 0) {
            GraphicsUtil.soundEnabled = !GraphicsUtil.soundEnabled;
            if (GraphicsUtil.soundEnabled) {
                // -1 replays the music that playMusicWithState remembered.
                GraphicsUtil.playMusicWithState((byte) 0, (byte) -1, -1);
            } else {
                GraphicsUtil.stopSound();
            }
            AppMidlet.setLine(0, GraphicsUtil.soundEnabled ? "Sound on" : "Sound off");
        }
        // 0x40000 is the right soft key's bit. destroyApp runs first so the play time is saved
        // before the MIDlet ends.
        if ((shinsen_3GC.frameKeys & 0x40000) != 0) {
            game.destroyApp(true);
            game.notifyDestroyed();
        }
        // downloadState is 0 until the thread's run sets 1, so the thread tells whether it runs.
        if (game.download != null && game.download.isAlive()) {
            // Any value but 1 shows the waiting screen, so the time is hidden until the download
            // thread ends.
            return 0;
        }
        return 1;
    }

    public void draw(Graphics g) {
        // For example, 3723000 ms is 3723 s, which is shown as 1:02:03. The hours are not padded.
        int seconds = game.playTime / 1000;
        g.setColor(0xFFFFFF);
        g.setFont(AppMidlet.getFont());
        GraphicsUtil.drawString(g, seconds / 3600 + ":" + twoDigits(seconds / 60 % 60) + ":"
                + twoDigits(seconds % 60), 0, 0);
        if (game.download != null) {
            // downloadData becomes text in the platform's default encoding. Any state but 0 and 2
            // counts as failed.
            GraphicsUtil.drawString(g, game.downloadState == 0 ? new String(game.downloadData)
                    : game.downloadState == 2 ? "Download refused" : "Download failed",
                    0, AppMidlet.getLineHeight());
        }
    }

    private static String twoDigits(int value) {
        // Only 0 to 9 gain a leading zero. A negative value is returned unpadded.
        return value < 10 ? "0" + value : "" + value;
    }
}
