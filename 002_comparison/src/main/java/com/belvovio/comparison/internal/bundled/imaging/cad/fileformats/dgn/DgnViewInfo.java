package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.geometry.math.primitives.Matrix4;

/**
 * Saved view defined in view group.
 */
public class DgnViewInfo {
    /**
     * View flags.
     */
    private int flags;

    /**
     * The flags, 0 until set.
     */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    /**
     * View levels.
     */
    public byte[] Levels = new byte[8];

    /**
     * Origin point of the view.
     */
    private DgnPoint origin;

    /**
     * Null until setOrigin is called.
     */
    public DgnPoint getOrigin() {
        return origin;
    }

    public void setOrigin(DgnPoint value) {
        origin = value;
    }

    /**
     * Delta point of the view.
     */
    private DgnPoint delta;

    /**
     * Null until setDelta is called.
     */
    public DgnPoint getDelta() {
        return delta;
    }

    public void setDelta(DgnPoint value) {
        delta = value;
    }

    /**
     * Clip volume transformation matrix.
     */
    private Matrix4 clipVolume;

    /**
     * Null until setClipVolume is called.
     */
    public Matrix4 getClipVolume() {
        return clipVolume;
    }

    public void setClipVolume(Matrix4 value) {
        clipVolume = value;
    }

    /**
     * Conversion factor.
     */
    private double conversion;

    public double getConversion() {
        return conversion;
    }

    public void setConversion(double value) {
        conversion = value;
    }

    /**
     * Active z origin.
     */
    private long activeZ;

    public long getActiveZ() {
        return activeZ;
    }

    public void setActiveZ(long value) {
        activeZ = value;
    }
}
