/*
 * Holds two parameter type codes as int constants, MustHave at 0 and Optional at 1, and registers
 * them with EnumBase through an IntEnumType.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

/**
 * Parameter type
 */
public final class CadParameterType extends EnumBase {
    /**
     * MustHave
     */
    public static final int MustHave = 0;
    /**
     * Optional
     */
    public static final int Optional = 1;

    private CadParameterType() {}

    /**
     * ParameterType registered type container.
     */
    static {
        // These are plain codes, not bits: the class carries no @Flags, and 0 is a real value here
        // rather than an empty set.
        EnumBase.register(new EnumBase.IntEnumType(CadParameterType.class, Integer.class) {
            {
                addConstant("MustHave", 0L);
                addConstant("Optional", 1L);
            }
        });
    }
}
