/*
 * Holds the restart interval from a DRI segment; read skips the two-byte segment length and stores
 * the next 16-bit value.
 */
package com.belvovio.comparison.internal.jpeg;

/**
 * JPEG Restart Interval marker.
 */
public class RestartInterval {
    private int restartInterval;

    public int getRestartInterval() {
        return this.restartInterval;
    }

    public void setRestartInterval(int a) {
        this.restartInterval = a;
    }

    public static RestartInterval read(JpegByteReader reader) {
        RestartInterval ri = new RestartInterval();
        // Skipping length of segment
        reader.skip(2);

        int[] interval = new int[]{0};
        reader.readUInt16(interval);
        // Masking keeps the stored interval unsigned, in the range 0 to 65535.
        ri.setRestartInterval(interval[0] & 0xffff);

        return ri;
    }
}
