/*
 * Enumeration of four registered Integer-backed modes: ModelSpace 0, PaperSpaceActive 1,
 * PaperSpaceInactive 2 and None 3. The private constructor blocks any instance from being created.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class CadPaperSpaceMode extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(CadPaperSpaceMode.class, Integer.class) {
            {
                addConstant("ModelSpace", 0L);
                addConstant("PaperSpaceActive", 1L);
                addConstant("PaperSpaceInactive", 2L);
                addConstant("None", 3L);
            }
        });
    }
    private CadPaperSpaceMode() { /* prevents default constructor */ }
}
