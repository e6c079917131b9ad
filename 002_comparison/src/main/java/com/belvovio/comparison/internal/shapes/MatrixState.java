/*
 * Holds an optional triple of floats plus a start and an end index, with a dirty flag and a
 * version counter. Every mutator except setDirty increments the version, and the two index setters
 * also clear the dirty flag. Equality ignores both dirty and version.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.presentation.slides.lib.casting.ObjectCast;
import com.belvovio.comparison.internal.vendor.presentation.slides.runtime.system.FloatUtil;

import java.util.Arrays;

final class MatrixState {

    /**
     * Either null or a three-element array; setValues clears it when the values sum to zero.
     */
    private float[] coords = null;
    private int startIndex = -1;
    private int endIndex = -1;
    private boolean dirty = false;
    private long version;

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int value) {
        startIndex = value;
        dirty = false;
        bumpVersion();
    }

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(int value) {
        endIndex = value;
        dirty = false;
        bumpVersion();
    }

    public final void setValues(float x, float y, float z) {
        // The test is on the sum, so (1, -1, 0) clears the values just like (0, 0, 0). Otherwise
        // an existing array is reused.
        if (!FloatUtil.isZero(x + y + z)) {
            if (coords == null) {
                coords = new float[3];
            }
            coords[0] = x;
            coords[1] = y;
            coords[2] = z;
        } else {
            coords = null;
        }

        bumpVersion();
    }

    /**
     * Returns a clone, unlike getValues, which hands out the live array.
     */
    public final float[] copyValues() {
        if (coords != null) {
            return (float[]) coords.clone();
        }
        return null;
    }

    final float[] getValues() {
        return coords;
    }

    /**
     * Leaves the dirty flag unchanged.
     */
    final void reset() {
        coords = null;
        startIndex = -1;
        endIndex = -1;
        bumpVersion();
    }

    final void copyFrom(MatrixStateSource spreadsheetPr) {
        // Stores whatever array the source returns without cloning it here, and leaves dirty
        // untouched.
        this.coords = spreadsheetPr.getValues();
        this.startIndex = spreadsheetPr.getStartIndex();
        this.endIndex = spreadsheetPr.getEndIndex();
        bumpVersion();
    }

    final boolean isDirty() {
        return dirty;
    }

    final void setDirty(boolean val) {
        dirty = val;
    }

    final long getVersion() {
        return version;
    }

    private void bumpVersion() {
        ++version;
    }

    /**
     * Equal to a MatrixState or MatrixStateData with matching coordinates and both indices. Dirty
     * and version are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MatrixState) {
            MatrixState other = (MatrixState) obj;
            return Arrays.equals(coords, other.coords) && startIndex == other.startIndex
                    && endIndex == other.endIndex;
        }
        MatrixStateData state = ObjectCast.tryCast(obj, MatrixStateData.class);
        if (state == null) {
            return false;
        }

        float[] otherCoords = state.getValues();
        if ((coords == null && otherCoords != null) || (coords != null && otherCoords == null)) {
            return false;
        }

        if (coords != null && otherCoords != null) {
            if (coords.length != otherCoords.length) {
                return false;
            }

            for (int i = 0; i < coords.length; i++) {
                if (coords[i] != otherCoords[i]) {
                    return false;
                }
            }
        }

        return startIndex == state.getStartIndex() && endIndex == state.getEndIndex();
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which compares mutable fields, at the cost
        // of every instance landing in one bucket.
        return 23456;
    }
}
