package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.helpers.CloneableBase;
import com.belvovio.comparison.internal.html.system.StringUtils;
import com.belvovio.comparison.internal.html.system.ValueTypeAttribute;
import com.belvovio.comparison.internal.html.system.formatting.HeaderOnlyRecordData;

/**
 * Represents the size of a rectangular region with an ordered pair of width and height.
 */
@ValueTypeAttribute
public class Size2 extends CloneableBase {
    private static final Size2 Empty = new Size2();

    /**
     * The width.
     */
    private int width;

    /**
     * The height.
     */
    private int height;

    /**
     * Initializes a new instance of the {@link Size2} class.
     */
    public Size2() {
    }

    /**
     * Initializes a new instance of the {@link Size2} class.
     *
     * @param width  The desired width.
     * @param height The desired height.
     */
    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Only width and height are compared; instances of any Size2 subclass with equal fields match.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Size2)) {
            return false;
        }
        final Size2 p = ((Size2) obj).copy();
        return (p.width == this.width) && (p.height == this.height);
    }

    /**
     * Hashfunction.
     *
     * @return resultant hash.
     */
    public int hashCode() {
        // XOR makes swapped sizes collide, e.g. 3x5 and 5x3 both hash to 6, and every square size
        // hashes to 0.
        return this.width ^ this.height;
    }

    /**
     * Convert to string.
     *
     * @return return string.
     */
    public String toString() {
        return StringUtils.format(HeaderOnlyRecordData.getInvariant(), "{{Width={0}, Height={1}}}", this.width, this.height);
    }

    /**
     * This overwrites both fields of the target; copy() and both clone methods build on it.
     */
    public void copyTo(Size2 obj) {
        obj.width = this.width;
        obj.height = this.height;
    }

    public Size2 copy() {
        Size2 copy = new Size2();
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
