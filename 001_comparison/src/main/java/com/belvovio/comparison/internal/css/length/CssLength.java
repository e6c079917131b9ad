/*
 * Holds a float amount with a CssUnit, fixed at construction, and gives it value semantics. equals
 * and isEqualTo compare both the unit and the amount, hashCode mixes the same two parts, and
 * toString writes the amount directly followed by the unit's converted text.
 */
package com.belvovio.comparison.internal.css.length;

import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.registry3.ConverterRegistry;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.ValueConverter.FloatComparer;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.ValueConverter.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.css.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.css.unit.CssUnit;

public class CssLength {
    private final float value;
    private CssUnit unit = new CssUnit();

    public CssLength(float value, CssUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public CssUnit getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The unit text comes from the converter registered for CssUnit, and the number is
        // formatted with the parse context's format provider.
        return StringUtils.format(ParseContext.FORMAT_PROVIDER, "{0}{1}", getValue(), ConverterRegistry.getHandler(CssUnit.class).convert(getUnit()));
    }

    @Override
    public boolean equals(Object obj) {
        if (DomUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (DomUtils.referenceEquals(this, obj)) {
            return true;
        }
        // A null result from the cast counts as not equal.
        CssLength other = TypeUtils.cast(obj, CssLength.class);
        if (DomUtils.referenceEquals(null, other)) {
            return false;
        }
        return isEqualTo(other);
    }

    public boolean isEqualTo(CssLength other) {
        if (DomUtils.referenceEquals(null, other)) {
            return false;
        }
        if (DomUtils.referenceEquals(this, other)) {
            return true;
        }
        return DomUtils.equals(other.unit, this.unit) && FloatComparer.areEqual(other.value, this.value);
    }

    @Override
    public int hashCode() {
        // Since * binds tighter than ^, this is (unit hash times 397) XOR the FloatComparer hash
        // of the value.
        return unit.hashCode() * 397 ^ FloatComparer.hash(value);
    }
}
