/*
 * Holds nineteen int constants, the powers of two from 1 to 262144, so each sets one bit and they
 * combine as flags; log prints to standard output.
 */
import app.media.DeviceCheck;

public class GameFlags
extends DeviceCheck
{
    /**
     * Combine with OR and test with AND: FLAG_4 | FLAG_16 is 20, and 20 & FLAG_4 is nonzero.
     */
    public static final int	FLAG_1 = 1	;
    public static final int	FLAG_2 = 2	;
    public static final int	FLAG_4 = 4 ;
    public static final int	FLAG_8 = 8	;
    public static final int	FLAG_16	= 16;
    public static final int	FLAG_32	= 32;
    public static final int	FLAG_64	= 64;
    public static final int	FLAG_128 = 128;
    public static final int	FLAG_256 = 256;
    public static final int	FLAG_512 = 512;
    public static final int	FLAG_1024 = 1024	;
    public static final int	FLAG_32768 = 32768;
    public static final int	FLAG_4096 = 4096	;
    public static final int	FLAG_2048 = 2048	;
    public static final int	FLAG_16384 = 16384;
    public static final int	FLAG_65536 = 65536;
    public static final int	FLAG_131072 = 131072;
    public static final int	FLAG_262144 = 262144;
    public static final int	FLAG_8192 = 8192;

    /**
     * Prints x as one line on System.out.
     */
    public static final void log(final String x)
    {
        System.out.println(x);
    }

}
