/*
 * Carries a handle, four edge coordinates, a flags word and a style object on top of the CadFormat
 * fields, taking its base state from the MetafileRecord passed in. Every value is a plain field
 * assigned by its setter, with no check that left is at most right or that top is at most bottom.
 * equals and hashCode both combine the inherited state with every field declared here, so they
 * stay consistent with each other.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.core.engine.imaging.formats.drawing.ImageSourceA;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class BoundsRecord extends CadFormat {
    private long handle;
    private long left;
    private long top;
    private long right;
    private long bottom;
    private long flags;
    private ImageSourceA style;

    public BoundsRecord(MetafileRecord metaRecord) {
        super(metaRecord);
    }

    public final long getHandle() {
        return this.handle;
    }

    public final void setHandle(long value) {
        this.handle = value;
    }

    public final long getLeft() {
        return this.left;
    }

    public final void setLeft(long value) {
        this.left = value;
    }

    public final long getTop() {
        return this.top;
    }

    public final void setTop(long value) {
        this.top = value;
    }

    public final long getRight() {
        return this.right;
    }

    public final void setRight(long value) {
        this.right = value;
    }

    public final long getBottom() {
        return this.bottom;
    }

    public final void setBottom(long value) {
        this.bottom = value;
    }

    public final long getFlags() {
        return this.flags;
    }

    public final void setFlags(long value) {
        this.flags = value;
    }

    public final ImageSourceA getStyle() {
        return this.style;
    }

    public final void setStyle(ImageSourceA value) {
        this.style = value;
    }

    protected final boolean sameFields(BoundsRecord other) {
        // Compares the six longs with == and the style by objectsEqual, after the base fields; the
        // first mismatch ends the chain.
        return super.sameFields(other) && this.handle == other.handle && this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom && this.flags == other.flags && ShapeTypeUtils.objectsEqual(this.style, other.style);
    }

    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(null, obj)) {
            return false;
        } else if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        } else {
            // Exact class match rather than instanceof, so a subclass instance is never equal to a
            // BoundsRecord.
            return ShapeTypeUtils.classOf(obj) != ShapeTypeUtils.classOf(this) ? false : this.sameFields(((BoundsRecord) obj));
        }
    }

    public int hashCode() {
        int hash = super.hashCode();
        // Each long is cast to int, which keeps only its low 32 bits. A handle of 0x100000005 and
        // a handle of 5 therefore contribute the same value. This is harmless because equals still
        // compares the full longs.
        hash = hash * 397 ^ (int) this.handle;
        hash = hash * 397 ^ (int) this.left;
        hash = hash * 397 ^ (int) this.top;
        hash = hash * 397 ^ (int) this.right;
        hash = hash * 397 ^ (int) this.bottom;
        hash = hash * 397 ^ (int) this.flags;
        hash = hash * 397 ^ (this.style != null ? this.style.hashCode() : 0);
        return hash;
    }
}
