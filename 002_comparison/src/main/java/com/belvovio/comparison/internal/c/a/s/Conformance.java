/*
 * Registers three integer constants naming document-format conformance classes, ECMA-376 and the
 * transitional and strict ISO 29500 variants, when the class loads.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/// <summary>
/// Conformance classes of the document format.
/// </summary>
public final class Conformance extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(Conformance.class, Integer.class) {{
            addConstant("Ecma376_2006", 0L);
            addConstant("Iso29500_2008_Transitional", 1L);
            addConstant("Iso29500_2008_Strict", 2L);
        }});
    }

    /**
     * Private: only the registered constants are used, never instances.
     */
    private Conformance() {
    }
}
