/*
 * Like ExtentValue, but its first part comes from CompactValue.Factory with code 1, and the value
 * and the ratio both pass through MathUtil.toNumber first. maximum() and zero() return a new
 * instance on each call.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.engine.formats.onenote.store.TextRun.MathUtil;

public class SpanValue extends RecordContext {

    /**
     * Maximum Span Value
     */
    public static SpanValue maximum() {
        return new SpanValue(0xFFFFFFFFL, 0);
    }

    /**
     * Zero Span Value
     */
    public static SpanValue zero() {
        return new SpanValue(0, 0);
    }

    public SpanValue(long value, long ratio) {
        super(CompactValue.Factory.create((byte) 1, MathUtil.toNumber(value, 10)), ByteRatio.Factory.create((byte) 0, MathUtil.toNumber(ratio, 10)));
    }
}
