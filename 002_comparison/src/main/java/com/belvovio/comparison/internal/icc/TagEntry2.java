/*
 * Records one tag-table entry as an int signature with a long offset and size, and supplies text
 * output, copying and equality over all three fields. copyEntry, clone and Clone each return a new
 * object filled by copyTo, so copies share no state.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.ChartLayoutBase;
import com.belvovio.comparison.internal.ext.lib.shapes.engine.common.ObjectUtils;
import com.belvovio.comparison.internal.ext.lib.shapes.engine.core.BitOps;

class TagEntry2 extends ChartLayoutBase {
    public int signature;
    /**
     * offset and size are long, so values above the int range are kept without truncation.
     */
    public long offset;
    public long size;

    public TagEntry2() {}

    @Override
    public String toString() {
        final com.belvovio.comparison.internal.ext.lib.shapes.engine.common.text.FormatStringBuilder sb = new com.belvovio.comparison.internal.ext.lib.shapes.engine.common.text.FormatStringBuilder();

        // The text lists signature, offset and size in brackets, with each value boxed before
        // formatting.
        sb.appendFormat("[TagSignature={0};", BitOps.box(this.signature));
        sb.appendFormat(" Offset={0};", BitOps.box(this.offset));
        sb.appendFormat(" Size={0}]", BitOps.box(this.size));

        return sb.toString();
    }

    /**
     * Overwrites all three fields of the target; a null target throws NullPointerException.
     */
    public void copyTo(TagEntry2 value) {
        value.signature = this.signature;
        value.offset = this.offset;
        value.size = this.size;
    }

    public TagEntry2 copyEntry() {
        TagEntry2 valueCopy = new TagEntry2();
        this.copyTo(valueCopy);
        return valueCopy;
    }

    @Override
    public Object clone() {
        return copyEntry();
    }

    /**
     * All three fields must match, so two entries at the same offset but with different sizes are
     * unequal.
     */
    private boolean sameAs(TagEntry2 value) {
        return (value.signature == this.signature &&
                value.offset == this.offset &&
                value.size == this.size);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }
        // Anything that is not a TagEntry2, or a subclass of it, is unequal.
        if (!(obj instanceof TagEntry2)) {
            return false;
        }
        else {
            return sameAs((TagEntry2)obj);
        }
    }

    @Override
    public Object Clone() {
        return copyEntry();
    }
}
