package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.helpers.CloneableBase;
import com.belvovio.comparison.internal.html.system.DomUtils;
import com.belvovio.comparison.internal.html.system.FloatComparer;
import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.html.system.ValueTypeAttribute;
import com.belvovio.comparison.internal.html.system.formatting.HeaderOnlyRecordData;

/**
 * Represents the size of a rectangular region with an ordered pair of width and height.
 */
@ValueTypeAttribute
public class SizeF extends CloneableBase {
    private static final SizeF Empty = new SizeF();

    /**
     * The width.
     */
    private float width;

    /**
     * The height.
     */
    private float height;

    /**
     * Gets the width.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Gets the height.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Compares this size with another object.
     *
     * @param obj source-object.
     * @return return boolean.
     */
    public boolean equals(Object obj) {
        // Unlike Size2, equality also requires the same runtime type; float == treats 0.0 and -0.0
        // as equal.
        if (!(obj instanceof SizeF)) {
            return false;
        }
        final SizeF p = ((SizeF) obj).copy();
        return (p.getWidth() == this.getWidth()) && (p.getHeight() == this.getHeight()) && ((DomUtils.getType(p)).isSame(DomUtils.getType(this)));
    }

    /**
     * Hashfunction.
     *
     * @return resultant hash.
     */
    public int hashCode() {
        // Each dimension is truncated toward zero before the XOR, so 2.9x1.0 and 2.1x1.0 both hash
        // to 3.
        return (int) this.width ^ (int) this.height;
    }

    /**
     * Convert to string.
     *
     * @return return string.
     */
    public String toString() {
        return StringUtils.concat("{Width=", FloatComparer.format(this.width, HeaderOnlyRecordData.getInvariant()), ", Height=", FloatComparer.format(this.height, HeaderOnlyRecordData.getInvariant()), "}");
    }

    /**
     * This overwrites both fields of the target; copy() and both clone methods build on it.
     */
    public void copyTo(SizeF obj) {
        obj.width = this.width;
        obj.height = this.height;
    }

    public SizeF copy() {
        SizeF copy = new SizeF();
        this.copyTo(copy);
        return copy;
    }

    public Object clone() {
        return this.copy();
    }

    public Object Clone() {
        return this.copy();
    }
}
