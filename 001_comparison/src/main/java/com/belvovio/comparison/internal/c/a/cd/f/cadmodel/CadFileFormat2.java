/*
 * Enumeration with two registered Integer-backed constants, DXF with value 0 and DWG with value 1;
 * the private constructor keeps it from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class CadFileFormat2 extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumDefinition(CadFileFormat2.class, Integer.class) {
            {
                addConstant("DXF", 0L);
                addConstant("DWG", 1L);
            }
        });
    }

    private CadFileFormat2() { /* prevents default constructor */ }
}
