/*
 * Enum-like set of 18 named integer section kinds, from Empty = 0 to SectionPageMap = 17,
 * registered with EnumBase when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.cd.core.dwgwriter;

/**
 * Distinguishes the various kinds of section.
 */
public final class SectionType extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase {

    static {
        // Runs once when the class is initialized and hands the definition to EnumBase.
        com.belvovio.comparison.internal.common.core.imaging.events.EnumBase.register(new ConstantsRegistry());
    }

    private static final class ConstantsRegistry extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase.EnumDefinition {
        ConstantsRegistry() {
            // Integer is declared as the underlying type, although addConstant receives long
            // values.
            super(SectionType.class, Integer.class);
            addConstant("Empty", 0L);
            addConstant("Header", 1L);
            addConstant("AuxHeader", 2L);
            addConstant("Classes", 3L);
            addConstant("Handles", 4L);
            addConstant("Template", 5L);
            addConstant("ObjFreeSpace", 6L);
            addConstant("Objects", 7L);
            addConstant("RevHistory", 8L);
            addConstant("SummaryInfo", 9L);
            addConstant("Preview", 10L);
            addConstant("AppInfo", 11L);
            addConstant("AppInfoHistory", 12L);
            addConstant("FileDepList", 13L);
            addConstant("AcDsPrototype", 14L);
            addConstant("VbaProject", 15L);
            addConstant("SectionMap", 16L);
            addConstant("SectionPageMap", 17L);
        }
    }

    /**
     * Private, so no instances exist and the constants live only in the registry.
     */
    private SectionType() {
    }
}
