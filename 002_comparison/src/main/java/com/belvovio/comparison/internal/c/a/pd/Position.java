/*
 * A mutable pair of x and y indents whose text form is "( x, y )". equals treats two positions as
 * equal when each coordinate differs by less than 0.0001, so (1.00005, 2) equals (1, 2). hashCode
 * is the inherited identity hash.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/// <summary>
/// Represents position indentiation values
/// </summary>
///
public final class Position {
    private double xIndent;
    private double yIndent;

    /// <summary>
    /// X-indentation
    /// </summary>
    public double getXIndent() {
        return this.xIndent;
    }

    public void setXIndent(double value) {
        this.xIndent = value;
    }

    /// <summary>
    /// Y-indentation
    /// </summary>
    public double getYIndent() {
        return this.yIndent;
    }

    public void setYIndent(double value) {
        this.yIndent = value;
    }

    /// <summary>
    /// Initializes Position instance
    /// </summary>
    /// <param name="xIndent"></param>
    /// <param name="yIndent"></param>
    public Position(double xIndent, double yIndent) {
        this.xIndent = xIndent;
        this.yIndent = yIndent;
    }

    @Override
    public String toString() {
        return StringHelper.format("( {0}, {1} )", new Object[]{Double.valueOf(this.xIndent), Double.valueOf(this.yIndent)});
    }

    @Override
    public boolean equals(Object obj) {
        // When obj is not a Position, the cast yields null and the tolerance test is skipped.
        Position position = TypeHelper.tryCast(obj, Position.class);
        if (position != null) {
            return ((MathUtil.abs(position.getXIndent() - getXIndent()) < 0.0001)
                    && (MathUtil.abs(position.getYIndent() - getYIndent()) < 0.0001));
        }
        // Any argument other than a Position falls back to Object.equals, which is identity
        // comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
