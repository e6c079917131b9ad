/*
 * Marker is a value wrapper whose equality and hash depend only on its string value.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.util.TypeUtils;

public final class Marker implements ApproxComparable<Marker> {
    private String value;

    public boolean equalsValue(Marker other) {
        if (ObjectUtils.referenceEquals(null, other)) return false;
        if (ObjectUtils.referenceEquals(this, other)) return true;
        // Two markers match when their value strings compare equal through
        // StringUtils.stringEquals.
        return StringUtils.stringEquals(this.value, other.value);
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which matches the null handling in equalsValue.
        return this.value != null ? this.value.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // The object is cast to Marker and then compared with equalsValue, which returns false for
        // a null result.
        return this.equalsValue(TypeUtils.<Marker>cast(o, Marker.class));
    }
}
