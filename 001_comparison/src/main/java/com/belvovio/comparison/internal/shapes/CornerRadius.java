/*
 * Wraps a MarkerC and exposes its radius and closed flag, with a NaN radius replaced by 0.0.
 * Equality and the description both use that normalized radius, and the transform hands the
 * context back unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.system.array.DoubleFormat;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

final class CornerRadius extends ValueWrapper<MarkerC> implements StyleBase, DescribedValue, ValueHolder {

    CornerRadius(MarkerC marker) {
        super(marker);
    }

    @Override
    public final double getRadius() {
        // Any value other than NaN, including zero and negative radii, is returned as the marker
        // holds it.
        return (!(ShapeTypeUtils.areEqual(value.getRadius(), Double.NaN))) ? value.getRadius() : 0.0;
    }

    @Override
    public final boolean isClosed() {
        return value.isClosed();
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        CornerRadius looksLike = (CornerRadius) TypeChecks.as(obj, CornerRadius.class);
        if (looksLike == null) {
            return false;
        }

        // Compares normalized radii, so two wrappers whose markers both hold NaN are equal at 0.0.
        return getRadius() == looksLike.getRadius() && isClosed() == looksLike.isClosed();
    }

    @Override
    public final StyleUnit transform(StyleUnit context) {
        return context;
    }

    @Override
    public final String describe() {
        // The type name, the formatted radius and the closed flag, joined by single spaces.
        return StringUtil.concat(ShapeTypeUtils.getType(this).getName(), ' ', DoubleFormat.format(getRadius()), ' ',
                isClosed());
    }
}
