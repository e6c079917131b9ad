package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Stores an ordered pair of integers, which typically represent the width
 * and height of a rectangle.
 */
@SerializableAttribute
public class Size extends Struct<Size> {
    /**
     * Specifies a Size structure that has Width and Height values of 0.
     */
    private static final Size empty = new Size();

    /**
     * Both fields default to 0, which is what the no-argument constructor and the empty instance
     * rely on.
     */
    private int width;
    private int height;

    /**
     * Initializes a new instance of the Size class.
     */

    public Size() {
        // initialized via default value
    }

    /**
     * Initializes a new instance of the Size class from the specified dimensions.
     *
     * @param width
     *            The width component of the new Size.
     * @param height
     *            The height component of the new Size.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the horizontal component of this Size.
     *
     * @return The width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the vertical component of this Size.
     *
     * @return The height.
     */
    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size)) {
            return false;
        }

        Size size = (Size) (obj instanceof Size ? obj : null);
        size = (Size) (size == null ? null : size.Clone());

        // Only the two fields are compared, so an instance of a subclass can equal a plain Size.
        return size.width == width && size.height == height;
    }

    @Override
    public int hashCode() {
        // XOR makes swapped sizes collide, so 3x5 and 5x3 share a hash, and any square size hashes
        // to 0.
        return width ^ height;
    }

    /**
     * Creates a human-readable string that represents this Size.
     */
    @Override
    public String toString() {
        // The doubled braces print literal braces, giving "{Width=3, Height=5}", with numbers
        // formatted for the current culture.
        return StringExtensions.format(CultureInfo.getCurrentCulture(), "{{Width={0}, Height={1}}}",
                Integer.valueOf(width), Integer.valueOf(height));
    }

    /**
     * Copies both fields into an existing instance; Clone builds its copy through this.
     */
    public void CloneTo(Size that) {
        that.width = width;
        that.height = height;
    }

    @Override
    public Size Clone() {
        Size varCopy = new Size();

        CloneTo(varCopy);

        return varCopy;
    }

    @Override
    public Object clone() {
        return Clone();
    }
}
