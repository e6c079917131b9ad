/*
 * Numbering-level settings with a scale, an offset limited to -31..31 and a mode. Each setter
 * clears the inherited cachedValue, so a value cached from the old settings is dropped whenever
 * any of them changes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;

public class TransformSettings extends NumberingLevel {
    private int scale;

    public final int getScale() {
        return scale;
    }

    /**
     * Package-private twin of getScale that reads the same field.
     */
    final int getScaleInternal() {
        return scale;
    }

    public final void setScale(int value) {
        scale = value;
        cachedValue = null;
    }

    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int value) {
        // The bounds are inclusive: -31 and 31 pass, while 32 or -32 throws ArgumentException2 and
        // leaves both offset and the cache unchanged.
        if (value < -31 || value > 31) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        offset = value;
        cachedValue = null;
    }

    /**
     * The default mode is -1, and setMode stores any int.
     */
    private int mode = -1;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
        cachedValue = null;
    }

    public TransformSettings() {
        scale = -1;
        offset = 0;
    }

    public TransformSettings(int offset, int listIndex) {
        this();
        // Only listIndex is checked here; a negative value such as -1 throws before offset or the
        // list id is set, while 0 is accepted.
        if (listIndex < 0) {
            throw new ArgumentException2(StringDecoder.decode(new byte[]{}));
        }

        this.offset = offset;
        // The super. prefix calls the NumberingLevel version of setListId, bypassing any override
        // in a subclass of TransformSettings.
        super.setListId(listIndex);
    }
}
