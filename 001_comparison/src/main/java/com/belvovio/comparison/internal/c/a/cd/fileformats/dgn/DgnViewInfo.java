/*
 * Holds the settings of one DGN view (level bytes, flags, origin, delta, clip transform,
 * conversion and active Z) with plain getters and setters and no checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn;

import com.belvovio.comparison.internal.c.a.cd.core.transform.Transform2;

public class DgnViewInfo {
    /**
     * A fresh 8-byte array is allocated for every instance; the other reference fields stay null
     * until set.
     */
    public byte[] Levels = new byte[8];
    private int flags;
    private DgnPoint origin;
    private DgnPoint delta;
    private Transform2 clipSettings;
    private double conversion;
    private long activeZ;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public DgnPoint getOrigin() {
        return origin;
    }

    public void setOrigin(DgnPoint value) {
        origin = value;
    }

    public DgnPoint getDelta() {
        return delta;
    }

    public void setDelta(DgnPoint value) {
        delta = value;
    }

    public Transform2 getClipSettings() {
        return clipSettings;
    }

    public void setClipSettings(Transform2 value) {
        clipSettings = value;
    }

    public double getConversion() {
        return conversion;
    }

    public void setConversion(double value) {
        conversion = value;
    }

    public long getActiveZ() {
        return activeZ;
    }

    public void setActiveZ(long value) {
        activeZ = value;
    }
}
