/*
 * Base MIDlet holding static state shared across the program. The constructor reads text-mode,
 * debug and network settings from application properties, trying the short name first and then the
 * MIDlet- name. setFont measures a sample string, and the line-size getters add adjustable padding
 * to that measurement. initScreen must run before setLine, because it creates the two-slot line
 * array. Record helpers keep one byte array per named record store, and the int helpers read and
 * write big-endian integers.
 */
package app.base;

import media.Platform;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 *   基本MIDlet类
 */
public abstract class AppMidlet extends MIDlet {

    public static final int FLAG_1 = 0x0001, FLAG_2 = 0x0002, FLAG_4 = 0x0004, FLAG_8 = 0x0008,
            FLAG_16 = 0x0010, FLAG_32 = 0x0020, FLAG_64 = 0x0040, FLAG_128 = 0x0080,
            FLAG_256 = 0x0100, FLAG_512 = 0x0200, FLAG_1024 = 0x0400, FLAG_2048 = 0x0800,
            FLAG_4096 = 0x1000, FLAG_8192 = 0x2000, FLAG_16384 = 0x4000, FLAG_32768 = 0x8000,
            FLAG_65536 = 0x10000, FLAG_131072 = 0x20000, FLAG_262144 = 0x40000,
            MODE_A = FLAG_2, MODE_B = FLAG_8, MODE_C = FLAG_128, MODE_D = FLAG_512;

    // 可修改的组合标记
    public static int MASK_32_65536 = FLAG_65536 | FLAG_32, MASK_16_8192 = FLAG_8192 | FLAG_16,
            MASK_4_4096 = FLAG_4096 | FLAG_4, MASK_64_16384 = FLAG_16384 | FLAG_64,
            MASK_256_32768 = FLAG_32768 | FLAG_256;
    /**
     * Computed once when the class loads, so later changes to the individual masks do not alter
     * this value.
     */
    public static int MASK_COMBINED = MASK_16_8192 | MASK_64_16384 | MASK_4_4096 | MASK_256_32768;

    public static int pending;
    public static byte txtMode = 0;
    public static boolean debugEnabled = false; // 是否调试状态
    public static boolean networkEnabled = false; // 是否允许联网
    protected static String[] lines;
    protected static Font font;
    protected static int fontHeight = 0;
    protected static int textWidth = 0;
    protected static int extraHeight = 0;
    protected static int extraWidth = 0;
    public static final int FONT_SMALL = 8;
    public static final int FONT_MEDIUM = 0;
    public static final int FONT_LARGE = 16;
    protected boolean started = false;

    /**
     * The size values match MIDP's Font.SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE. The width of text
     * becomes the base cell width used by getLineWidth.
     */
    public static void setFont(int size, String text) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
        fontHeight = font.getHeight();
        textWidth = font.stringWidth(text);
    }

    public static Font getFont() {
        return font;
    }

    /**
     * Returns only extraHeight until setFont has run.
     */
    public static int getLineHeight() {
        return fontHeight + extraHeight;
    }

    public static int getLineWidth() {
        return textWidth + extraWidth;
    }

    public AppMidlet() {
        Platform.resourceClass = getClass();
        Platform.display = Display.getDisplay(this);
        try {
            // A missing property makes getAppProperty return null, so parseByte throws and the
            // fallback name is tried; txtMode stays 0 if both fail.
            txtMode = Byte.parseByte(getAppProperty("TXT"));
        } catch (Throwable e) {
            try {
                txtMode = Byte.parseByte(getAppProperty("MIDlet-TXT"));
            } catch (Throwable f) {
            }
        }
        // 读入调试标记
        try {
            // Only a value whose first character is an uppercase 'Y' turns the flag on: "Yes"
            // enables it, "yes" or an empty string does not.
            if (getAppProperty("DEBUG").charAt(0) == 'Y') {
                debugEnabled = true;
            }
        } catch (Throwable e) {
            try {
                if (getAppProperty("MIDlet-DEBUG").charAt(0) == 'Y') {
                    debugEnabled = true;
                }
            } catch (Throwable f) {
            }
        }
        // 读入联网标记
        try {
            if (getAppProperty("MIDxlet-Network").charAt(0) == 'Y') {
                networkEnabled = true;
            }
        } catch (Throwable e) {
            try {
                if (getAppProperty("MIDlet-Network").charAt(0) == 'Y') {
                    networkEnabled = true;
                }
            } catch (Throwable f) {
            }
        }
    }

    protected boolean canRun() {
        return true;
    }

    public void initScreen(Canvas displayable) {
        // Only indexes 0 and 1 are valid for setLine afterwards.
        lines = new String[2];
    }

    public static void setLine(int item, String text) {
        pending = 0;
        // Null is stored as a single space, so readers of lines never get null for a set slot.
        lines[item] = text == null ? " " : text;
    }

    public void showScreen(Canvas canvas) {
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void paintScreen(Graphics graphics) {
    }

    public void paintOverlay(Graphics graphics) {
    }

    public static byte[] readRecordById(int id) {
        return readRecord(id + "");
    }

    /**
     * 读取记录
     */
    public static byte[] readRecord(String recordName) {
        try {
            // The store is not created here. A missing store yields an empty array and other
            // failures yield null, so callers can tell "never saved" from "read failed".
            RecordStore record = RecordStore.openRecordStore(recordName, false);
            try {
                byte[] data = record.getRecord(1);
                return data;
            } finally {
                record.closeRecordStore();
            }
        } catch (RecordStoreNotFoundException e) {
            return new byte[0];
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeRecordById(int id, byte[] value) {
        return writeRecord(id + "", value);
    }

    /**
     * 设置记录
     */
    public static boolean writeRecord(String recordName, byte[] value) {
        try {
            // The first write adds the record, which gets ID 1 in a freshly created store. Later
            // writes overwrite ID 1, so each store holds one value.
            RecordStore record = RecordStore.openRecordStore(recordName, true);
            try {
                if (record.getNumRecords() == 0) {
                    record.addRecord(value, 0, value.length);
                } else {
                    record.setRecord(1, value, 0, value.length);
                }
            } finally {
                // Closed in finally so the store is released even when the write throws; any
                // exception, including a null value, makes the method return false.
                record.closeRecordStore();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    // 读写4字节整数（高位在前）
    public static int readInt(byte[] buffer, int pos) {
        // Masking with 255 stops sign extension. For example, bytes 0x00 0x00 0x01 0x02 give 258.
        // pos + 3 must be inside the buffer.
        return ((buffer[pos] & 255) << 24) + ((buffer[pos + 1] & 255) << 16) + ((buffer[pos + 2] & 255) << 8) + (buffer[pos + 3] & 255);
    }

    public static void writeInt(byte[] buffer, int pos, int value) {
        // The high byte is written first, and each cast keeps the low 8 bits. For example, 258
        // becomes 0, 0, 1, 2, which readInt turns back into 258.
        buffer[pos] = (byte) (value >> 24);
        buffer[pos + 1] = (byte) (value >> 16);
        buffer[pos + 2] = (byte) (value >> 8);
        buffer[pos + 3] = (byte) (value);
    }
}
