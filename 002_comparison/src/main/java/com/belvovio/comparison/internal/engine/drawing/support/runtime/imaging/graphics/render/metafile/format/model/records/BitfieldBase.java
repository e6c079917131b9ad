/*
 * Abstract Operation base whose getHighByte masks the raw value with 0x0F00 and then shifts right
 * by 8, so raw 0x0A34 gives 10 and results stay within 0 to 15.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public abstract class BitfieldBase extends Operation {
    protected BitfieldBase(Operation a) {
        super(a);
    }

    final byte getHighByte() {
        return (byte) ((getRawValue() & 0x0F00) >> 8);
    }
}
