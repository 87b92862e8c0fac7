import com.nokia.mid.sound.Sound;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Holds one shared set of players in static fields, so every instance overwrites the same mode,
 * name list and players, and the last constructor call wins.
 */
final class SoundPlayer {

    /** Playback modes. */
    static final int PRELOAD_0 = 0, PRELOAD_1 = 1, MODE_3 = 3, MODE_2 = 2;
    /**
     * Modes 4, 6 and 7 create players lazily on each play; modes 0, 1 and 5 build one player per
     * name up front in loadResources.
     */
    static final int LAZY_4 = 4, PRELOAD_5 = 5, LAZY_6 = 6, LAZY_7 = 7;
    /** Current mode. */
    static int mode;

    static String [] soundNames;
    static Player musicPlayer;
    static Sound sound;
    static Player [] players;
    static Player secondaryPlayer ;

    /**
     * Assigns the static fields through this, so building a second SoundPlayer changes the mode
     * for all callers.
     */
    SoundPlayer( final int mode, final String pnames[] ) {
        this.mode = mode;
        this.soundNames = pnames;

        // With LAZY_6 or LAZY_4 nothing is preloaded, and the players array stays as it was,
        // which may be null.
        if ( mode != LAZY_6 && mode != LAZY_4 ) {
            loadResources( pnames );
        }
    }


    /** Creates the player for the given sound. */
    void createPlayer( int soundNameNo ) {
        // The extension is taken from the last dot, so "a.b.MID" gives ".mid". A name without a
        // dot makes lastIndexOf return -1 and substring throws, which neither catch here handles.
        String extension = soundNames[ soundNameNo ].substring( soundNames[ soundNameNo ].lastIndexOf('.') ).toLowerCase();
        try {

            if ( extension.equals(".mid") ) {
                // A ".mid" name goes to musicPlayer, the music slot. ".wav" and ".awb" names go
                // to secondaryPlayer, the secondary slot, so each slot holds at most one player.
                musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/" + soundNames[soundNameNo]), "audio/midi");
            } else if ( extension.equals(".wav") ) {
                secondaryPlayer = Manager.createPlayer(getClass().getResourceAsStream("/" + soundNames[soundNameNo]), "audio/x-wav");
            } else if ( extension.equals(".awb") ) {
                secondaryPlayer = Manager.createPlayer(getClass().getResourceAsStream("/" + soundNames[soundNameNo]), "audio/amr-wb");
            }
            else {
                // For an unknown extension neither player is replaced, so the caller goes on to
                // use whatever player was left in that slot.
                System.out.println( "No this type of sound!!");

            }

        } catch ( IOException ex ) {

        } catch ( MediaException ex ) {

        }
    }


    /** Load the resources. */
    void loadResources( String [] names ) {
        InputStream is;
        switch ( mode ) {
            case PRELOAD_0:
                try {
                    // The array is sized to the name list so that an index into soundNames picks
                    // the player for the same name in playLoop.
                    players = new Player [ names.length ];
                    is = null;
                    for ( int i = 0; i < names.length; i++) {
                        final String n = "/" + names[ i ];
                        System.out.println( n );

                        is = getClass().getResourceAsStream( n );
                        String extension = names[ i ].substring( names[ i ].lastIndexOf('.') ).toLowerCase();

                        if ( extension.equals(".mid") ) {
                            // Mode 0 realizes and prefetches each player, so start() has little
                            // work left later. Mode 1 and mode 5 only realize.
                            players[ i ] = Manager.createPlayer( is, "audio/midi" );
                        } else if ( extension.equals(".wav") ) {
                            players[ i ] = Manager.createPlayer( is, "audio/x-wav" );
                        } else if ( extension.equals(".awb") ) {
                            players[ i ] = Manager.createPlayer( is, "audio/amr-wb" );
                        } else {
                            System.out.println( "No this type of sound!!");

                        }
                        // For an unknown extension players[i] is still null here, and realize()
                        // throws a NullPointerException that the catches below do not handle.
                        players[ i ].realize();
                        players[ i ].prefetch();
                        is = null;
                    }
                } catch ( MediaException me ) {
                    System.out.println(me.toString());
                } catch ( IOException ioe ) {
                    System.out.println(ioe.toString());
                }
                break;
            /** These modes realize the players without prefetching them. */
            case PRELOAD_1:
            // Same as mode 0 except that prefetch is skipped, so the first start() has to acquire
            // resources.
            case PRELOAD_5:
                try {
                    players = new Player [ names.length ];
                    is = null;
                    for ( int i = 0; i < names.length; i++) {
                        final String n = "/" + names[ i ];
                        String extension = names[ i ].substring( names[ i ].lastIndexOf('.') ).toLowerCase();
                        System.out.println( n );

                        is = getClass().getResourceAsStream( n );

                        if ( extension.equals(".mid") ) {
                            players[ i ] = Manager.createPlayer( is, "audio/midi" );
                        } else if ( extension.equals(".wav") ) {
                            players[ i ] = Manager.createPlayer( is, "audio/x-wav" );
                        } else if ( extension.equals(".awb") ) {
                            players[ i ] = Manager.createPlayer( is, "audio/amr-wb" );
                        } else {
                            System.out.println( "No this type of sound!!");

                        }
                        players[ i ].realize();
                        is = null;
                    }
                } catch ( MediaException me ) {
                        System.out.println(me.toString());
                } catch ( IOException ioe ) {
                        System.out.println(ioe.toString());
                }
                break;
        }
    }

    /*  Plays a specified sound. */
    void playLoop(int soundNameNo, int repeatCount)
    {
            // A negative index means no sound and returns without stopping anything.
            if (soundNameNo < 0)
                return;

            boolean isSecondaryAudio	= false;
            int loopCount 		= 0;

            // Wav and amr sounds play on the secondary player.
        String extension = soundNames[ soundNameNo ].substring( soundNames[ soundNameNo ].lastIndexOf('.') ).toLowerCase();
            // Only ".wav" and ".awb" count as secondary audio. Any other extension, including
            // unknown ones, is treated as music.
            if(extension.equals(".wav") || extension.equals(".awb"))
                isSecondaryAudio	= true;

            // Music stops before new music starts
            if( !isSecondaryAudio )
                stopMusic();

            try
            {
                switch (mode) {

                    case  PRELOAD_0:
                    case  PRELOAD_1:
                    case  PRELOAD_5:
                        // A repeatCount of 0 maps to -1, which makes the player loop without end.
                        // Any other value is passed to setLoopCount as given, so 1 means play
                        // once.
                        loopCount = ((repeatCount == 0) ? -1 : repeatCount);
                    {

                            if(isSecondaryAudio)
                            {

                                // Stopping deallocates the old secondary player. If that player
                                // was preloaded it is the same object as a players entry, and it
                                // can be started again later.
                                stopSecondary();

                                // Shares the preloaded array entry, so stopping secondaryPlayer also
                                // stops that entry.
                                secondaryPlayer = players[ soundNameNo ];

                                secondaryPlayer.setLoopCount(loopCount);
                                secondaryPlayer.start();
                            }
                            else
                            {
                                musicPlayer = players[ soundNameNo ];

                                musicPlayer.setLoopCount(loopCount);
                                musicPlayer.start();
                            }
                        break;
                    }
                    case  LAZY_4:
                    case  LAZY_6:
                    case  LAZY_7:
                    {
                            loopCount = ((repeatCount == 0) ? -1 : repeatCount);

                            if(isSecondaryAudio)
                            {
                                // An amr sound that is already playing is not restarted
                                if ( extension.equals(".awb") && secondaryPlayer != null)
                                {

                                    if( secondaryPlayer.getState() == Player.STARTED )
                                        return;
                                }

                                // In this mode stopping closes the player, which cannot be reused,
                                // so createPlayer must build a new one before start().
                                stopSecondary();
                                // Re-create the player, as stopping frees it.
                                createPlayer(soundNameNo);

                                secondaryPlayer.setLoopCount(loopCount);
                                secondaryPlayer.start();
                            }
                            else
                            {
                                // stopMusic has already closed any previous music player above, so a
                                // fresh one is always built here.
                                createPlayer(soundNameNo);

                                musicPlayer.setLoopCount(loopCount);
                                musicPlayer.start();
                            }
                    }

                }
            }
            catch(Exception ex)
            {
                // Catches everything, including the NullPointerException raised when createPlayer
                // failed and left a player null.
                System.out.println( "state:"+mode+" no:"+soundNameNo+" Bug:"+ ex );
            }
    }


    /** Returns the state of the music player, or -1 if there is none. */
    int getMusicState( ) {
        // Returns a Player state such as STARTED, or -1 when there is no music player.
        if ( musicPlayer != null ) {
            return musicPlayer.getState( );
        }
        return -1;
    }
    /** Stop current music */
    void stopMusic() {

    switch (mode) {

      case PRELOAD_0:
      case PRELOAD_1:
      case PRELOAD_5:
      {
            try {
                if ( musicPlayer != null ) {
                    musicPlayer.stop();
                    musicPlayer.deallocate();
                    musicPlayer = null;
                }
            } catch ( final MediaException me ) {

            }
            break;

        }
        // Lazy modes also close the player, because a new one is created for each play. Preloaded
        // modes only deallocate so the player can be started again.
        case LAZY_4:
        case LAZY_6:
        case LAZY_7:
        {

            try {
                if ( musicPlayer != null ) {
                    musicPlayer.stop();
                    musicPlayer.deallocate();
                    // The reference is cleared only if all three calls succeed. If one throws, the
                    // stale player stays in musicPlayer.
                    musicPlayer.close();
                    musicPlayer = null;
                }
            } catch ( final MediaException me ) {

            }
            break;

    }

    }
}

    /** Stop the secondary sound */
    void stopSecondary()
    {
        switch (mode) {
            case  PRELOAD_0:
            case  PRELOAD_1:
            case  PRELOAD_5:
            {
                try {
                    if(secondaryPlayer != null)
                    {
                        secondaryPlayer.stop();
                        secondaryPlayer.deallocate();
                        secondaryPlayer = null;
                    }
                } catch (final MediaException me) {

                }
                break;

        }
        case LAZY_4:
        case LAZY_6:
        case LAZY_7:
        {
                try {
                    if(secondaryPlayer != null)
                    {
                        secondaryPlayer.stop();
                        secondaryPlayer.deallocate();
                        secondaryPlayer.close();
                        secondaryPlayer = null;
                    }
                } catch (final MediaException me) {

                }
                break;

    }

        }
    }
}
