/*
 * Specialises RecordContext with a first part from CompactValue.Factory using code 0 and a second
 * part from ByteRatio.Factory using code 0. maximum() and zero() build a new instance on each
 * call.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.engine.formats.onenote.store.TextRun.MathUtil;

public class ExtentValue extends RecordContext {

    /**
     * Maximum Extent Value
     */
    public static ExtentValue maximum() {
        return new ExtentValue(0xFFFFFFFF, 0);
    }

    /**
     * Zero Extent Value
     */
    public static ExtentValue zero() {
        return new ExtentValue(0, 0);
    }

    public ExtentValue(long value, long ratio) {
        super(CompactValue.Factory.create((byte) 0, value), ByteRatio.Factory.create((byte) 0, MathUtil.toNumber(ratio, 10)));
    }
}
