/*
 * Plain mutable holder for header values of a parsed file: version, a flag, origin point, scale,
 * an index array and unit settings. Each field is set and read independently. Nothing is
 * validated, and unset fields keep Java's defaults: null for objects, false for the flag and 0.0
 * for the scale.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnreader;

import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnFileVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnPoint;

/**
 * Contains header information.
 */
public class DgnHeaderInfo {
    private DgnFileVersion fileVersion;
    private boolean enabled;
    private DgnPoint origin;
    private double scale;
    /**
     * Kept by reference: setIndices stores the caller's array and getIndices hands back that same
     * array, so later changes through either side are shared.
     */
    private int[] indices;
    private UnitType settings;

    /**
     * Gets format file version.
     *
     * @return The file version.
     */
    public DgnFileVersion getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(DgnFileVersion value) {
        fileVersion = value;
    }

    /**
     * Gets a value indicating whether the flag is enabled.
     *
     * @return The value.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Gets the origin point of the file.
     *
     * @return The value.
     */
    public DgnPoint getOrigin() {
        return origin;
    }

    public void setOrigin(DgnPoint value) {
        origin = value;
    }

    /**
     * Gets the scale value of the file.
     *
     * @return The value.
     */
    public double getScale() {
        return scale;
    }

    public void setScale(double value) {
        scale = value;
    }

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int[] value) {
        indices = value;
    }

    public void setSettings(UnitType value) {
        settings = value;
    }
}
