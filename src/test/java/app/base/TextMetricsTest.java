/*
 * Starts the MIDlet headless and checks that the line height and width are the font's height and
 * the sample's width plus the extras, and that setLine stores null as a space and clears pending.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.app.Headless;

/** AppMidlet's line metrics and lines. */
public class TextMetricsTest {

    @Test
    public void lineSizesFollowTheFontAndTheExtrasAndSetLineStoresNullAsASpace() {
        Headless.main(new String[] { "--usesystemclassloader", "shinsen_3GC" });
        assertEquals(2, AppMidlet.lines.length);

        // The line width is measured on the sample string, here "WW".
        AppMidlet.setFont(AppMidlet.FONT_SMALL, "WW");
        Font font = Font.getFont(0, 0, AppMidlet.FONT_SMALL);
        AppMidlet.extraHeight = 3;
        AppMidlet.extraWidth = 5;
        assertEquals(font.getHeight() + 3, AppMidlet.getLineHeight());
        assertEquals(font.stringWidth("WW") + 5, AppMidlet.getLineWidth());

        AppMidlet.pending = 7;
        AppMidlet.setLine(1, null);
        assertEquals(" ", AppMidlet.lines[1]);
        assertEquals(0, AppMidlet.pending);
    }
}
