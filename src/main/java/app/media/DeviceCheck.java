/*
 * Holds fixed constants for colour slots, grid cell kinds, a 240 by 240 screen size and one device
 * model string, plus a substring test against that model. Many colour slots reuse the three base
 * values, so for example slotYellow, slotCyan and slotGray all compare equal to slotRed.
 */
package app.media;

/**
 * デバイス判別
 */
public abstract class DeviceCheck {

	public static final byte slotEmpty = 0;
	public static final byte slotRed = 1;
	public static final byte slotBlue = 2;

	public static final byte slotGreen = slotEmpty;
	public static final byte slotYellow = slotRed;
	public static final byte slotWhite = slotBlue;

	public static final byte slotCyan = slotRed;
	public static final byte slotPurple = slotRed;
	public static final byte slotOrange = slotBlue;

	public static final byte slotGray = slotRed;
	public static final byte slotBrown = slotEmpty;
	public static final byte slotPink = slotBlue;

    // デバイス名（部分一致で判別）
    public static final String deviceModel = "SONYERICSSON-S700I";

    public static final int screenWidth = 240;
    public static final int screenHeight = 240;

	public static final byte cellEmpty = 0;
	public static final byte cellFull = 5;
	public static final byte cellWall = 3;
	public static final byte cellExit = 6;
	public static final byte cellStart = 2;
	public static final byte cellGoal = 7;
	public static final byte cellPath = 1;
	public static final byte cellBorder = 4;
  
    // デバイス判別
    public static boolean isDevice(String type) {
        // The test is a substring match, so a partial name such as "S700" also returns true; a
        // null type throws NullPointerException from indexOf.
        if (DeviceCheck.deviceModel.indexOf(type) < 0)
            return false;
        return true;
    }

}
