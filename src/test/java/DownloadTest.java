/*
 * Starts the game through Host with a JAD that turns on MIDlet-Network and points URL at a local
 * address, then checks how the download thread ends. The first test holds the server's answer with
 * a latch, so the waiting screen shows while the thread is alive; it then releases the answer and
 * expects state 0, the served bytes and their text on the play area's second line. The second test
 * uses a port nothing listens on and expects state 3, no data and the failure text.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import app.base.AppMidlet;

/** The download named by the JAD's URL attribute. */
public class DownloadTest {

    @Test
    public void theServedBytesArriveAndAreShownAfterTheWaitingScreen() throws Exception {
        final byte[] served = "served by the test".getBytes("UTF-8");
        // Until this latch is counted down the handler does not answer, so the download thread
        // stays alive and PlayScene.update returns 0 for the frame painted at the start.
        final CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which getAddress() gives back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news.txt", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
            }
            exchange.sendResponseHeaders(200, served.length);
            OutputStream body = exchange.getResponseBody();
            body.write(served);
            body.close();
        });
        server.start();
        try {
            shinsen_3GC game = Host.start("MIDlet-Network: Y\nURL: http://127.0.0.1:"
                    + server.getAddress().getPort() + "/news.txt\n");
            // While the thread is alive the canvas draws the waiting text instead of the scene.
            assertTrue(Host.waiting(Host.paint()));
            answer.countDown();
            // The join is bounded at 5000 ms; the isAlive check after it fails the test instead of
            // blocking if the thread never ends.
            game.download.join(5000);
            assertFalse(game.download.isAlive());
            assertEquals(0, game.downloadState);
            assertArrayEquals(served, game.downloadData);
            // PlayScene draws the text one line height below the clock, and the play area starts
            // offsetY down the screen.
            assertTrue(Host.shows(Host.paint(), "served by the test", 0,
                    shinsen_3GC.offsetY + AppMidlet.getLineHeight(), 0xFFFFFF, 0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withNoServerListeningTheThreadEndsAndTheScreenSaysItFailed() throws Exception {
        // Binding to port 0 and closing the socket at once leaves a port number with no listener,
        // so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        shinsen_3GC game = Host.start("MIDlet-Network: Y\nURL: http://127.0.0.1:" + closed.getLocalPort() + "/news.txt\n");
        game.download.join(5000);
        assertFalse(game.download.isAlive());
        // PlayScene shows the data only in state 0 and "Download refused" only in state 2; any
        // other state, such as this 3, is drawn as "Download failed".
        assertEquals(3, game.downloadState);
        assertNull(game.downloadData);
        assertTrue(Host.shows(Host.paint(), "Download failed", 0,
                shinsen_3GC.offsetY + AppMidlet.getLineHeight(), 0xFFFFFF, 0));
    }
}
