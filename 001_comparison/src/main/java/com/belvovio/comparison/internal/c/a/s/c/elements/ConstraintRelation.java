/*
 * Registers a fixed set of named constraint relation values with EnumBase. The private constructor
 * blocks instances, so these values come only from the registration.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.system.array.EnumBase;

/// <summary>
/// Specifies constraint relation options.
/// </summary>
public final class ConstraintRelation extends EnumBase {

    private ConstraintRelation() {
    }

    static {
        // Four names map to codes 0 to 3, with NotDefined as 0.
        EnumBase.register(new EnumBase.EnumValues(ConstraintRelation.class, Integer.class) {
            {
                addValue("NotDefined", 0L);
                addValue("crSelf", 1L);
                addValue("crCh", 2L);
                addValue("crDes", 3L);
            }
        });
    }
}
