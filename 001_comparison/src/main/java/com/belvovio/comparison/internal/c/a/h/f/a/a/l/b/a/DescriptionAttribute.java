/*
 * Attribute whose constructor stamps a different fixed identifier, with a null description, onto
 * itself and adds no other behaviour.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.a;

import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.Point2D2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.l.b.QuantizationOptions;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

/**
 * Attribute identified by the OID 1.3.6.1.4.1.311.88.2.2.
 */
public final class DescriptionAttribute
    extends RawDataAttribute {
    /**
     * Given as the description, so the identifier has none.
     */
    public static final String description = null;

    public DescriptionAttribute() {
        TypeUtils.cast(this, Point2D2.class)
            .setOid(new QuantizationOptions("1.3.6.1.4.1.311.88.2.2", description));
    }
}
