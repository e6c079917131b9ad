/*
 * Registers a two-value enumeration with EnumBase, backed by Integer: Internal is 0 and External
 * is 1. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/// <summary>
/// Kinds of reference: internal or external.
/// </summary>
public final class ReferenceType extends EnumBase {
    static {
        register(new Registry(ReferenceType.class, Integer.class) {
            {
                addValue("Internal", 0L);
                addValue("External", 1L);
            }
        });
    }

    private ReferenceType() {
    }
}
