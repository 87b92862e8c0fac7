/*
 * Draws with GraphicsUtil's helpers into mutable images and reads pixels back through Host.rgb.
 * This covers the closing of polygons and polylines, fills in a separate fill colour, image
 * drawing and outlined text. It also checks packRgb's masking, randomRange's inclusive bounds,
 * loadImage on a missing name and DeviceCheck.isDevice. Host starts the game once for the whole
 * class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import app.media.DeviceCheck;

/** GraphicsUtil's drawing helpers on MicroEmulator's Graphics, and the device check. */
public class HelperTest {

    @BeforeClass
    public static void startTheHost() throws Exception {
        Host.start("");
    }

    @Test
    public void drawingHelpersCloseOutlinesPutBackColoursFallBackAndOutlineText() {
        Image image = Image.createImage(40, 40);
        Graphics g = image.getGraphics();
        g.setColor(0);
        // Both shapes run (2,2) to (17,2) to (2,17), shifted 20 to the right for the polyline;
        // only a closing edge back to the start covers the pixels checked.
        GraphicsUtil.drawPolygon(g, new int[] { 2, 17, 2 }, new int[] { 2, 2, 17 }, 3);
        GraphicsUtil.drawPolyline(g, new int[] { 22, 37, 22 }, new int[] { 2, 2, 17 }, 3);
        assertEquals("polygon closed", 0, Host.rgb(image, 2, 10));
        assertEquals("polyline closed", 0, Host.rgb(image, 22, 10));

        g.setColor(0x123456);
        GraphicsUtil.setFillColor(0xFF0000);
        // The fill uses the colour from setFillColor, and g's own colour is put back afterwards.
        GraphicsUtil.fillRectColored(g, 0, 20, 5, 5);
        assertEquals(0xFF0000, Host.rgb(image, 2, 22));
        assertEquals(0x123456, g.getColor());

        Image blue = Image.createImage(4, 4);
        Graphics fill = blue.getGraphics();
        fill.setColor(0x0000FF);
        fill.fillRect(0, 0, 4, 4);
        // The source region asked for lies outside the 4 by 4 image, yet blue covers (10,20) to
        // (13,23), so the whole image is drawn at the anchor.
        GraphicsUtil.drawImageRegion(g, blue, 2, 2, 10, 10, 0, 10, 20, Graphics.TOP | Graphics.LEFT);
        assertEquals("the whole image", 0x0000FF, Host.rgb(image, 10, 20));
        assertEquals(0x0000FF, Host.rgb(image, 13, 23));

        Image text = Image.createImage(30, 30);
        // Red is the outline and green the fill; finding both colours shows both were drawn.
        GraphicsUtil.drawOutlinedString(text.getGraphics(), "H", 0xFF0000, 0x00FF00, 10, 5, Graphics.TOP | Graphics.LEFT);
        assertTrue(has(text, 0xFF0000));
        assertTrue(has(text, 0x00FF00));
    }

    @Test
    public void packRgbMasksEachChannelAndRandomRangeReachesBothEnds() {
        assertEquals(0xFF1001, GraphicsUtil.packRgb(255, 16, 1));
        // Each channel is masked to 8 bits: 256 becomes 0 and -1 becomes 0xFF, giving 0x00FF00.
        assertEquals(0x00FF00, GraphicsUtil.packRgb(256, -1, 0));
        boolean[] seen = new boolean[3];
        // 300 draws make it near certain that both bounds, 2 and 4, come up if the range includes
        // them.
        for (int i = 0; i < 300; i++) {
            int value = GraphicsUtil.randomRange(2, 4);
            assertTrue(value >= 2 && value <= 4);
            seen[value - 2] = true;
        }
        assertTrue(seen[0] && seen[2]);
    }

    @Test
    public void missingImagesGiveNullAndTheDeviceMatchesOnAPartOfItsName() {
        // A missing resource gives null instead of an exception.
        assertNull(GraphicsUtil.loadImage("missing"));
        assertTrue(DeviceCheck.isDevice("S700"));
        assertFalse(DeviceCheck.isDevice("N73"));
    }

    /**
     * Scans the pixels row by row and stops at the first match.
     */
    private static boolean has(Image image, int color) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (Host.rgb(image, x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
