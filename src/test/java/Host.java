import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.base.AppMidlet;

/** Starts the game in MicroEmulator without a window, and reads what it draws. */
class Host {

    /** One emulator id per test JVM, so a restart in the same test finds the record stores. */
    private static final String ID = "test" + System.nanoTime();

    /** Starts shinsen_3GC from a JAD holding the MIDlet's attributes and the given lines. */
    static shinsen_3GC start(String attributes) throws Exception {
        File jad = File.createTempFile("shinsen_3GC", ".jad");
        // The JAD is deleted when the test JVM exits.
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // Each line of attributes must end in a newline, because it is appended after the MIDlet's
        // own lines.
        out.write("MIDlet-1: shinsen_3GC, , shinsen_3GC\nMIDlet-Name: shinsen_3GC\n"
                + "MIDlet-Vendor: shinsen\nMIDlet-Version: 1.0.0\n" + attributes);
        out.close();
        // --rms file keeps the record stores in files under ID, so a second start reads what the
        // first one wrote. --resizableDevice gives the 240 by 320 canvas.
        Headless.main(new String[] { "--id", ID, "--rms", "file", "--usesystemclassloader",
                "--resizableDevice", "240", "320", "shinsen_3GC", "--propertiesjad", jad.getPath() });
        return (shinsen_3GC) MIDletBridge.getCurrentMIDlet();
    }

    /** Paints one frame of the canvas into a new image of the canvas's size. */
    static Image paint() {
        Image screen = Image.createImage(shinsen_3GC.canvas.getWidth(), shinsen_3GC.canvas.getHeight());
        // paint runs the frame logic, so each call on the test thread is one frame.
        shinsen_3GC.canvas.paint(screen.getGraphics());
        return screen;
    }

    /** Presses the right soft key and paints the frame that ends the game. */
    static void exit() {
        synchronized (shinsen_3GC.canvas) {
            // -7 is the right soft key, which ends the game in the frame painted next.
            shinsen_3GC.canvas.keyPressed(-7);
            paint();
        }
    }

    /** The colour of one pixel of an image, without its alpha. */
    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // getRGB returns ARGB, so the alpha byte is masked off.
        return pixel[0] & 0xFFFFFF;
    }

    /** Whether the screen shows the waiting text where drawWaiting puts it. */
    static boolean waiting(Image screen) {
        Font font = AppMidlet.getFont();
        // A centred baseline at (120, 120) puts the text's top-left half its width to the left and
        // one baseline position above, shifted down by the play area's offset.
        return shows(screen, "Please wait", 120 - font.stringWidth("Please wait") / 2,
                shinsen_3GC.offsetY + 120 - font.getBaselinePosition(), 0xFFFFFF, 0);
    }

    /**
     * Whether the screen shows text at (x, y), in the game's font and colour on background: the
     * text's box on the screen matches the same text drawn on its own.
     */
    static boolean shows(Image screen, String text, int x, int y, int color, int background) {
        int width = AppMidlet.getFont().stringWidth(text);
        int height = AppMidlet.getFont().getHeight();
        Image expected = Image.createImage(width, height);
        Graphics g = expected.getGraphics();
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(color);
        g.setFont(AppMidlet.getFont());
        g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
        int[] want = new int[width * height];
        int[] got = new int[width * height];
        expected.getRGB(want, 0, width, 0, 0, width, height);
        // MIDP's getRGB throws if the box leaves the screen, so the text must fit there.
        screen.getRGB(got, 0, width, x, y, width, height);
        // Every pixel must match, so the font, colour and background must all be the same as on
        // the screen.
        return Arrays.equals(want, got);
    }
}
