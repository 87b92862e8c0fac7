/*
 * Downloads one URL on a background thread with HTTP GET and stores the body in game.downloadData.
 * The game can poll downloadState to see progress and outcome. While the connection and stream are
 * open they sit on the game object, and both are set to null when the transfer ends.
 */
import java.io.ByteArrayOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

class shinsen_3GC$2 extends Thread {
	private final shinsen_3GC game;
    private final String filename;
    
    shinsen_3GC$2(shinsen_3GC gameobj, String url) {
        game = gameobj;
        filename = url;
    }
        
    /**
     * downloadState is 1 while running, 0 on success, 2 on a SecurityException such as permission
     * being refused, and 3 on any other failure.
     */
    public synchronized void run() {
        ByteArrayOutputStream bar = null;
        byte[] tmp = new byte[128];
        int len = 0;
        int size = 0;

        game.downloadState = 1;
        try {
            System.out.println("shinsen_3GC.java 754:URL:" + filename);
            // The true argument asks the connection to raise timeout exceptions.
            game.httpConnection = (HttpConnection)Connector.open(filename, Connector.READ, true);
            try {
                game.httpConnection.setRequestMethod(HttpConnection.GET);
                game.inputStream = game.httpConnection.openInputStream();
                try {
                    bar = new ByteArrayOutputStream();
                    // Reads 128 bytes at a time, and the loop stops at end of stream (-1) or on a
                    // read of 0.
                    while ((len = game.inputStream.read(tmp)) > 0) {
                        bar.write(tmp, 0, len);
                        size += len;
                    }
                    game.downloadData = bar.toByteArray();
                    bar.close();
                    // State 0 is set only after downloadData is filled, so a poller that sees 0
                    // can read the data.
                    game.downloadState = 0;
                }
                finally {
                    // If this close throws after a successful read, the outer catch sets state 3
                    // and drops the downloaded data.
                    game.inputStream.close();
                    game.inputStream = null;
                }
            }
            finally {
                game.httpConnection.close();
                game.httpConnection = null;
            }
            game.inputStream = null;
            game.httpConnection = null;
            System.out.println("shinsen_3GC.java 794:SIZE:" + size);
        } catch (SecurityException err) {
            game.downloadState = 2;
            game.downloadData = null;
        } catch (Exception err) {
            game.downloadState = 3;
            game.downloadData = null;
        }
    }
}
