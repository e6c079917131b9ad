/*
 * Declares two layout control bit flags as short constants and registers the same names and values
 * with EnumBase when the class initializes.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.system.annotations.Flags;
import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

/**
 * Layout control flags
 */
@Flags
public final class CadLayoutControlFlag extends EnumBase {
    /**
     * The PsltScale
     */
    public static final short PsltScale = 1;
    /**
     * The LimCheck
     */
    public static final short LimCheck = 2;

    private CadLayoutControlFlag() {}

    /**
     * LayoutControlFlag registered type container.
     */
    static {
        // Reading PsltScale or LimCheck does not run this block, because constant fields are
        // inlined at compile time; registration happens only when something else initializes the
        // class.
        EnumBase.register(new EnumBase.ShortEnumType(CadLayoutControlFlag.class, Short.class) {
            {
                addConstant("PsltScale", 1L);
                addConstant("LimCheck", 2L);
            }
        });
    }
}
