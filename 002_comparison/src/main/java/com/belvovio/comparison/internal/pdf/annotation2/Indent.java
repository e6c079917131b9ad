package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.utils.CssUtils;

/**
 * Class representing indent structure.
 */
public final class Indent {
    /**
     * Gets or sets X indent.
     */
    private double xIndent;
    /**
     * Gets or sets Y indent.
     */
    private double yIndent;

    /**
     * Gets or sets X indent.
     */
    public double getXIndent() {
        return xIndent;
    }

    /**
     * Gets or sets X indent.
     */
    public void setXIndent(double value) {
        xIndent = value;
    }

    /**
     * Gets or sets Y indent.
     */
    public double getYIndent() {
        return yIndent;
    }

    /**
     * Gets or sets Y indent.
     */
    public void setYIndent(double value) {
        yIndent = value;
    }

    /**
     * Instantiate Indent structure
     */
    public Indent(double xIndent, double yIndent) {
        this.xIndent = xIndent;
        this.yIndent = yIndent;
    }

    /**
     * Returns a string that represents the current object.
     */
    @Override
    public String toString() {
        // Formats both values as a "( x, y )" string.
        return StringUtils.format("( {0}, {1} )", new Object[]{Double.valueOf(xIndent), Double.valueOf(yIndent)});
    }

    /**
     * Returns a value indicating whether the current object is equals to another object of the same type.
     */
    @Override
    public boolean equals(Object obj) {
        // Both coordinates match within 0.0001. For example, (1.00005, 2) equals (1, 2).
        final Indent value = CssUtils.safeCast(obj, Indent.class);

        if (value != null)
            return MathUtil.abs(value.getXIndent() - getXIndent()) < .0001 && MathUtil.abs(value.getYIndent() - getYIndent()) < .0001;

        // For non-Indent arguments, the inherited equality check is used.
        return super.equals(obj);
    }

    /**
     * Serves as a hash function for a particular type.
     */
    @Override
    public int hashCode() {
        // Uses the inherited hash and ignores the coordinates that equals compares.
        return super.hashCode();
    }
}
