package com.belvovio.comparison.internal.core.api.shapes.common.styles;

import com.belvovio.comparison.internal.core.api.shapes.common.exceptions.LayoutException;
import com.belvovio.comparison.internal.core.api.shapes.common.layout.LayoutContext;
import com.belvovio.comparison.internal.core.api.shapes.common.layout.LengthBase;
import com.belvovio.comparison.internal.core.api.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.DoubleFormatter;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Length expressed as a proportion of a base length
 */
public class LayoutItem extends TextRecordData {
    private double factor;
    private LengthBase base;

    /**
     * Length expressed as a proportion of a base length
     * 
     * @param factor
     * @param base
     */
    public LayoutItem(double factor, LengthBase base) {
        this.factor = factor;
        this.base = base;
    }

    /**
     * Get factor as a percentage
     * 
     * @return double
     */
    public final double getPercent() {
        // The factor is a fraction, so 0.25 gives 25.
        return this.factor * 100;
    }

    /**
     * Whether the length is fixed; a proportional length is not
     * 
     * @return boolean
     */
    @Override
    public boolean isFixed() {
        // Always false, because the size depends on the base and the context.
        return false;
    }

    /**
     * Get size
     * 
     */
    @Override
    public double getSize() {
        // Computes with no layout context, so it carries the same 0 fallback as computeSize.
        return this.computeSize(null);
    }

    /**
     * Get size, or 0 when the base cannot be computed
     * 
     * @param context
     * @return double
     */
    @Override
    public double computeSize(LayoutContext context) {
        // A LayoutException yields 0, so a caller cannot tell a failed base from a zero-length
        // one. Other exceptions still propagate.
        try {
            return this.factor * base.computeBase(context);
        } catch (LayoutException e) {
            return 0;
        }
    }

    /**
     * Get alias
     * 
     * @return {@link String}
     */
    @Override
    public String getAlias() {
        // The alias is the percentage text followed by "%", the same value getPercent returns.
        return StringUtil.concat(DoubleFormatter.format(this.factor * 100), "%");
    }

    /**
     * Get width in pixels
     * 
     * @return int
     */
    @Override
    public int getPixelWidth() {
        // Because it goes through getSize, a failed base gives a width of 0.
        return TypeChecks.round(this.getSize(), 14);
    }

    /**
     * Get width in pixels
     * 
     * @param context
     * @return int
     */
    @Override
    public int computePixelWidth(LayoutContext context) {
        return TypeChecks.round(this.computeSize(context), 14);
    }

    @Override
    public String toString() {
        TextBuffer builder = new TextBuffer(
                ShapeTypeUtils.getType(this).getName());
        builder.appendString("[factor=").appendDouble(this.factor);
        builder.appendString(",lbase=").appendObject(this.base);
        builder.appendString("]");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the double-specific hash to pair with areEqualDoubles in equals, keeping equal
        // instances on equal hashes.
        result = prime * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOfDouble(this.factor);
        result = prime * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.base);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        LayoutItem other = TypeChecks.asType(obj, LayoutItem.class);
        if (other == null)
            return false;
        if (!com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqualDoubles(this.factor, other.factor))
            return false;
        return com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(base, other.base);
    }
}
