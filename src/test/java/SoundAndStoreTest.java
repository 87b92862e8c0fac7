/*
 * Covers the play time saved across an exit and a restart, AppMidlet's record read and write
 * rules, the sound toggle with the music that GraphicsUtil remembers, and SoundPlayer's preloaded
 * and lazy modes on its music and secondary channels. A second start in the same JVM reads what
 * the first wrote, because Host keeps one emulator id and file-based record stores.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.base.AppMidlet;

/** The saved play time and the two sound classes. */
public class SoundAndStoreTest {

    @Test
    public void thePlayTimeAtTheEndIsShownOnTheNextStart() throws Exception {
        shinsen_3GC game = Host.start("");
        synchronized (shinsen_3GC.canvas) {
            // 3723000 ms is 3723 s, which is 1:02:03; destroyApp writes it as 4 bytes to record 0,
            // and the next startApp reads it back because the length is 4.
            game.playTime = 3723000;
            Host.exit();
        }
        Host.start("");
        assertTrue(Host.shows(Host.paint(), "1:02:03", 0, shinsen_3GC.offsetY, 0xFFFFFF, 0));
    }

    @Test
    public void storesReadEmptyWhenNeverWrittenNullOnAnErrorAndKeepTheLastWrite() throws Exception {
        Host.start("");
        // A store never written reads as an empty array.
        assertEquals(0, AppMidlet.readRecordById(77).length);
        // Opening store 78 creates it without a record, which reads as null.
        RecordStore.openRecordStore("78", true).closeRecordStore();
        assertNull("a store without its record", AppMidlet.readRecordById(78));
        AppMidlet.writeRecordById(79, new byte[] { 1 });
        // The second write replaces the first instead of adding a record.
        AppMidlet.writeRecordById(79, new byte[] { 2, 3 });
        assertArrayEquals(new byte[] { 2, 3 }, AppMidlet.readRecordById(79));
    }

    @Test
    public void theMusicStopsWhileSoundIsOffAndTheRememberedMusicComesBack() throws Exception {
        shinsen_3GC game = Host.start("");
        assertFalse("the start's music plays", GraphicsUtil.isIdle((byte) 0));
        synchronized (shinsen_3GC.canvas) {
            // The -6 press and a paint turn the sound off: the bar says so and the music stops.
            shinsen_3GC.canvas.keyPressed(-6);
            assertTrue(Host.shows(Host.paint(), "Sound off", 0, 320 - shinsen_3GC.bottomBar.getHeight(), 0, 0xFFFFFF));
            assertTrue(GraphicsUtil.isIdle((byte) 0));
            // While the sound is off, a request to play music leaves the channel idle.
            GraphicsUtil.playMusicWithState((byte) 0, (byte) 0, -1);
            assertTrue("silent while off", GraphicsUtil.isIdle((byte) 0));
            // Turning the sound back on replays the remembered music through the -1 call in
            // PlayScene.
            shinsen_3GC.canvas.keyPressed(-6);
            Host.paint();
            assertFalse(GraphicsUtil.isIdle((byte) 0));
        }
        // After music played with 1 loop and stopped, a -1 replay finds nothing remembered.
        GraphicsUtil.playMusicWithState((byte) 0, (byte) 0, 1);
        GraphicsUtil.stopSound();
        GraphicsUtil.playMusicWithState((byte) 0, (byte) -1, -1);
        assertTrue("music played once is not remembered", GraphicsUtil.isIdle((byte) 0));
    }

    @Test
    public void soundPlayerPlaysPreloadedOrPerPlayPlayersOnTheMusicAndSecondaryChannels() throws Exception {
        Host.start("");
        // In PRELOAD_0 mode the constructor prefetches a player for each file.
        SoundPlayer preloaded = new SoundPlayer(SoundPlayer.PRELOAD_0, new String[] { "music.mid", "beep.wav" });
        assertEquals(Player.PREFETCHED, SoundPlayer.players[0].getState());
        // A loop count of 0 reaches the player as -1, which loops without end.
        preloaded.playLoop(0, 0);
        Player music = SoundPlayer.musicPlayer;
        assertSame(SoundPlayer.players[0], music);
        assertEquals(Player.STARTED, preloaded.getMusicState());
        assertEquals("0 loops without end", -1, loopCount(music));
        // Index 1 on channel 1 plays on the secondary player while the music keeps playing.
        preloaded.playLoop(1, 1);
        assertSame(SoundPlayer.players[1], SoundPlayer.secondaryPlayer);
        // Index -1 leaves the music player as it was, still playing.
        preloaded.playLoop(-1, 1);
        assertSame(music, SoundPlayer.musicPlayer);
        assertEquals("the music plays on", Player.STARTED, preloaded.getMusicState());
        preloaded.stopSecondary();
        assertNull(SoundPlayer.secondaryPlayer);
        preloaded.stopMusic();
        assertEquals(-1, preloaded.getMusicState());

        // LAZY_4 makes a new player for the play, so musicPlayer is no longer the preloaded one,
        // and a count of 2 is passed on unchanged.
        SoundPlayer lazy = new SoundPlayer(SoundPlayer.LAZY_4, new String[] { "music.mid" });
        lazy.playLoop(0, 2);
        assertNotSame(music, SoundPlayer.musicPlayer);
        assertEquals(Player.STARTED, lazy.getMusicState());
        assertEquals(2, loopCount(SoundPlayer.musicPlayer));
        lazy.stopMusic();
        assertEquals(-1, lazy.getMusicState());
    }

    /** The loop count that MicroEmulator's MIDI player was given. */
    private static int loopCount(Player player) throws Exception {
        // Reads the loop count from MicroEmulator's player field by reflection.
        Field count = player.getClass().getDeclaredField("iLoopCount");
        count.setAccessible(true);
        return count.getInt(player);
    }
}
