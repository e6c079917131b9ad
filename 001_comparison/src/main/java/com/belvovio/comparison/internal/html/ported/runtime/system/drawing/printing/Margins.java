package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.html.ported.runtime.system.DeepCloneable;
import com.belvovio.comparison.internal.html.ported.runtime.system.PublicApi;
import com.belvovio.comparison.internal.html.ported.runtime.system.StringUtils;
import com.belvovio.comparison.internal.html.ported.runtime.system.UnsupportedTypeException;

/**
 * Represents the margins for the printed page
 */
@PublicApi
public class Margins implements DeepCloneable {
    /**
     * Gets the distance, in hundredths of an inch, to use for the left margin.
     *
     * @return A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the left
     * margin.
     */
    public int getLeft() {
        return left;

    }

    /**
     * Sets the distance, in hundredths of an inch, to use for the left margin.
     *
     * @param value A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the left
     *              margin.
     */
    public void setLeft(int value) {
        // Zero is accepted. Only negative values throw UnsupportedTypeException, which names the
        // margin.
        if (value < 0) {
            throwInvalidMargin("left");
        }
        left = value;
    }


    private int left;

    /**
     * Gets the distance, in hundredths of an inch, to use for the right margin.
     *
     * @return A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the right
     * margin.
     */
    public int getRight() {
        return right;
    }

    /**
     * Sets the distance, in hundredths of an inch, to use for the right margin.
     *
     * @param value A 32-bit signed integer that contains the distance, in
     *              hundredths of an inch, to use for the right margin.
     */
    public void setRight(int value) {
        // Zero is accepted; only negative values throw.
        if (value < 0) {
            throwInvalidMargin("right");
        }
        right = value;
    }

    private int right;

    /**
     * Gets the distance, in hundredths of an inch, to use for the top margin.
     *
     * @return A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the top
     * margin.
     */
    public int getTop() {
        return top;
    }

    /**
     * Sets the distance, in hundredths of an inch, to use for the top margin.
     *
     * @param value A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the top
     *              margin.
     */
    public void setTop(int value) {
        // Zero is accepted; only negative values throw.
        if (value < 0) {
            throwInvalidMargin("top");
        }
        top = value;
    }

    private int top;

    /**
     * Gets the distance, in hundredths of an inch, to use for the bottom margin.
     *
     * @return A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the bottom
     * margin.
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * Sets the distance, in hundredths of an inch, to use for the bottom margin.
     *
     * @param value A 32-bit signed integer that contains the distance, in hundredths of an inch, to use for the bottom
     *              margin.
     */
    public void setBottom(int value) {
        // Zero is accepted; only negative values throw.
        if (value < 0) {
            throwInvalidMargin("bottom");
        }
        bottom = value;
    }

    private int bottom;

    /**
     * Defaults to 100 on every side, which is one inch in hundredths of an inch.
     */
    public Margins() {
        this.left = 100;
        this.right = 100;
        this.top = 100;
        this.bottom = 100;

    }

    /**
     * Goes through the setters, so negative values throw. The order is left, right, top, bottom,
     * so the first negative one in that order is reported.
     */
    public Margins(int left, int right, int top, int bottom) {
        setLeft(left);
        setRight(right);
        setTop(top);
        setBottom(bottom);
    }

    private void throwInvalidMargin(String marginName) {
        throw new UnsupportedTypeException("All Margins must be greater than 0", marginName);
    }
    @Override
    public Object deepClone() {
        // Builds a new Margins from the four values; it shares no state with this one.
        return new Margins(this.left, this.right, this.top, this.bottom);
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects that are not Margins compare unequal.
        return isEqualTo(obj instanceof Margins ? (Margins) obj : null);
    }

    private boolean isEqualTo(Margins other) {
        return ((null != other) && other.getLeft() == this.left && other.getRight() == this.right && other.getTop() == this.top && other.getBottom() == this.bottom);
    }

    @Override
    public int hashCode() {

        // Mixes the four values with shifts, so equal margins hash equally, as equals requires.
        // The default 100 on every side gives 0x64646464.
        return this.left | (this.right << 8) | (this.right >> 24) | (this.top << 16) | (this.top >> 16) | (this.bottom << 24) | (this.bottom >> 8);
    }


    @Override
    public String toString() {

        return StringUtils.format(
                "[Margins Left={0} Right={1} Top={2} Bottom={3}]",
                this.left, this.right, this.top, this.bottom);
    }

}
