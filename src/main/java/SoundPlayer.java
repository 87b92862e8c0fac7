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
    static final int typeAmr = 0, typeWavExt = 1, typeMidExt = 3, display = 2;
    /**
     * Modes 4, 6 and 7 create players lazily on each play; modes 0, 1 and 5 build one player per
     * name up front in loadResources.
     */
    static final int resourceNames = 4, playingIndex = 5, mimeTypes = 6, modeOn = 7;
    /** Current mode. */
    static int mode;

    static String [] typeAmrExt;
    static Player resourceClass;
    static Sound typeIndices;
    static Player [] typeMidi;
    static Player typeMmfExt ;

    /**
     * Assigns the static fields through this, so building a second SoundPlayer changes the mode
     * for all callers.
     */
    SoundPlayer( final int mode, final String pnames[] ) {
        this.mode = mode;
        this.typeAmrExt = pnames;

        // With mimeTypes or resourceNames nothing is preloaded, and typeMidi stays as it was,
        // which may be null.
        if ( mode != mimeTypes && mode != resourceNames ) {
            loadResources( pnames );
        }
    }


    /** Creates the player for the given sound. */
    void setVolume( int soundNameNo ) {
        // The extension is taken from the last dot, so "a.b.MID" gives ".mid". A name without a
        // dot makes lastIndexOf return -1 and substring throws, which neither catch here handles.
        String extension = typeAmrExt[ soundNameNo ].substring( typeAmrExt[ soundNameNo ].lastIndexOf('.') ).toLowerCase();
        try {

            if ( extension.equals(".mid") ) {
                // A ".mid" name goes to resourceClass, the music slot. ".wav" and ".awb" names go
                // to typeMmfExt, the secondary slot, so each slot holds at most one player.
                resourceClass = Manager.createPlayer(getClass().getResourceAsStream("/" + typeAmrExt[soundNameNo]), "audio/midi");
            } else if ( extension.equals(".wav") ) {
                typeMmfExt = Manager.createPlayer(getClass().getResourceAsStream("/" + typeAmrExt[soundNameNo]), "audio/x-wav");
            } else if ( extension.equals(".awb") ) {
                typeMmfExt = Manager.createPlayer(getClass().getResourceAsStream("/" + typeAmrExt[soundNameNo]), "audio/amr-wb");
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
    void loadResources( String [] durations ) {
        InputStream is;
        switch ( mode ) {
            case typeAmr:
                try {
                    // The array is sized to the name list so that an index into typeAmrExt picks
                    // the player for the same name in playLoop.
                    typeMidi = new Player [ durations.length ];
                    is = null;
                    for ( int i = 0; i < durations.length; i++) {
                        final String n = "/" + durations[ i ];
                        System.out.println( n );

                        is = getClass().getResourceAsStream( n );
                        String extension = durations[ i ].substring( durations[ i ].lastIndexOf('.') ).toLowerCase();

                        if ( extension.equals(".mid") ) {
                            // Mode 0 realizes and prefetches each player, so start() has little
                            // work left later. Mode 1 and mode 5 only realize.
                            typeMidi[ i ] = Manager.createPlayer( is, "audio/midi" );
                        } else if ( extension.equals(".wav") ) {
                            typeMidi[ i ] = Manager.createPlayer( is, "audio/x-wav" );
                        } else if ( extension.equals(".awb") ) {
                            typeMidi[ i ] = Manager.createPlayer( is, "audio/amr-wb" );
                        } else {
                            System.out.println( "No this type of sound!!");

                        }
                        // For an unknown extension typeMidi[i] is still null here, and realize()
                        // throws a NullPointerException that the catches below do not handle.
                        typeMidi[ i ].realize();
                        typeMidi[ i ].prefetch();
                        is = null;
                    }
                } catch ( MediaException me ) {
                    System.out.println(me.toString());
                } catch ( IOException ioe ) {
                    System.out.println(ioe.toString());
                }
                break;
            /** These modes realize the players without prefetching them. */
            case typeWavExt:
            // Same as mode 0 except that prefetch is skipped, so the first start() has to acquire
            // resources.
            case playingIndex:
                try {
                    typeMidi = new Player [ durations.length ];
                    is = null;
                    for ( int i = 0; i < durations.length; i++) {
                        final String n = "/" + durations[ i ];
                        String extension = durations[ i ].substring( durations[ i ].lastIndexOf('.') ).toLowerCase();
                        System.out.println( n );

                        is = getClass().getResourceAsStream( n );

                        if ( extension.equals(".mid") ) {
                            typeMidi[ i ] = Manager.createPlayer( is, "audio/midi" );
                        } else if ( extension.equals(".wav") ) {
                            typeMidi[ i ] = Manager.createPlayer( is, "audio/x-wav" );
                        } else if ( extension.equals(".awb") ) {
                            typeMidi[ i ] = Manager.createPlayer( is, "audio/amr-wb" );
                        } else {
                            System.out.println( "No this type of sound!!");

                        }
                        typeMidi[ i ].realize();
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
        String extension = typeAmrExt[ soundNameNo ].substring( typeAmrExt[ soundNameNo ].lastIndexOf('.') ).toLowerCase();
            // Only ".wav" and ".awb" count as secondary audio. Any other extension, including
            // unknown ones, is treated as music.
            if(extension.equals(".wav") || extension.equals(".awb"))
                isSecondaryAudio	= true;

            // Music stops before new music starts
            if( !isSecondaryAudio )
                stop2();

            try
            {
                switch (mode) {

                    case  typeAmr:
                    case  typeWavExt:
                    case  playingIndex:
                        // A repeatCount of 0 maps to -1, which makes the player loop without end.
                        // Any other value is passed to setLoopCount as given, so 1 means play
                        // once.
                        loopCount = ((repeatCount == 0) ? -1 : repeatCount);
                    {

                            if(isSecondaryAudio)
                            {

                                // Stopping deallocates the old secondary player. If that player
                                // was preloaded it is the same object as a typeMidi entry, and it
                                // can be started again later.
                                stopSecondary();

                                // Shares the preloaded array entry, so stopping typeMmfExt also
                                // stops that entry.
                                typeMmfExt = typeMidi[ soundNameNo ];

                                typeMmfExt.setLoopCount(loopCount);
                                typeMmfExt.start();
                            }
                            else
                            {
                                resourceClass = typeMidi[ soundNameNo ];

                                resourceClass.setLoopCount(loopCount);
                                resourceClass.start();
                            }
                        break;
                    }
                    case  resourceNames:
                    case  mimeTypes:
                    case  modeOn:
                    {
                            loopCount = ((repeatCount == 0) ? -1 : repeatCount);

                            if(isSecondaryAudio)
                            {
                                // An amr sound that is already playing is not restarted
                                if ( extension.equals(".awb") && typeMmfExt != null)
                                {

                                    if( typeMmfExt.getState() == Player.STARTED )
                                        return;
                                }

                                // In this mode stopping closes the player, which cannot be reused,
                                // so setVolume must build a new one before start().
                                stopSecondary();
                                // Re-create the player, as stopping frees it.
                                setVolume(soundNameNo);

                                typeMmfExt.setLoopCount(loopCount);
                                typeMmfExt.start();
                            }
                            else
                            {
                                // stop2 has already closed any previous music player above, so a
                                // fresh one is always built here.
                                setVolume(soundNameNo);

                                resourceClass.setLoopCount(loopCount);
                                resourceClass.start();
                            }
                    }

                }
            }
            catch(Exception ex)
            {
                // Catches everything, including the NullPointerException raised when setVolume
                // failed and left a player null.
                System.out.println( "state:"+mode+" no:"+soundNameNo+" Bug:"+ ex );
            }
    }


    /** Returns the state of the music player, or -1 if there is none. */
    int createPlayers( ) {
        // Returns a Player state such as STARTED, or -1 when there is no music player.
        if ( resourceClass != null ) {
            return resourceClass.getState( );
        }
        return -1;
    }
    /** Stop current music */
    void stop2() {

    switch (mode) {

      case typeAmr:
      case typeWavExt:
      case playingIndex:
      {
            try {
                if ( resourceClass != null ) {
                    resourceClass.stop();
                    resourceClass.deallocate();
                    resourceClass = null;
                }
            } catch ( final MediaException me ) {

            }
            break;

        }
        // Lazy modes also close the player, because a new one is created for each play. Preloaded
        // modes only deallocate so the player can be started again.
        case resourceNames:
        case mimeTypes:
        case modeOn:
        {

            try {
                if ( resourceClass != null ) {
                    resourceClass.stop();
                    resourceClass.deallocate();
                    // The reference is cleared only if all three calls succeed. If one throws, the
                    // stale player stays in resourceClass.
                    resourceClass.close();
                    resourceClass = null;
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
            case  typeAmr:
            case  typeWavExt:
            case  playingIndex:
            {
                try {
                    if(typeMmfExt != null)
                    {
                        typeMmfExt.stop();
                        typeMmfExt.deallocate();
                        typeMmfExt = null;
                    }
                } catch (final MediaException me) {

                }
                break;

        }
        case resourceNames:
        case mimeTypes:
        case modeOn:
        {
                try {
                    if(typeMmfExt != null)
                    {
                        typeMmfExt.stop();
                        typeMmfExt.deallocate();
                        typeMmfExt.close();
                        typeMmfExt = null;
                    }
                } catch (final MediaException me) {

                }
                break;

    }

        }
    }
}
