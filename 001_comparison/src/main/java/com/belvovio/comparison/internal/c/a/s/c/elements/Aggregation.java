/*
 * Registers with EnumBase three named values, NotDefined 0, aNone 1 and aSum 2, keyed by
 * Integer.class; the private constructor blocks instances, so the class serves only as that
 * definition.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.common.system.runtime.EnumBase;

public final class Aggregation extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Definition(Aggregation.class, Integer.class) {
            {
                this.addValue("NotDefined", 0l);
                this.addValue("aNone", 1l);
                this.addValue("aSum", 2l);
            }
        });
    }

    private Aggregation() {
        // Disallow instantiation
    }
}
