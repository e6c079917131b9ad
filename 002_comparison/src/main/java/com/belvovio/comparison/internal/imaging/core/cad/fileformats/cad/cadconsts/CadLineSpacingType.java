/*
 * Holds two line spacing codes, 1 and 2, as int constants and registers them with EnumBase through
 * an IntEnumType tied to Integer; no constant here has the value 0.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

public final class CadLineSpacingType extends EnumBase {
    public static final int AtLeast = 1;
    public static final int Exact = 2;

    private CadLineSpacingType() {}

    /**
     * LineSpacingType registered type container.
     */
    static {
        EnumBase.register(new EnumBase.IntEnumType(CadLineSpacingType.class, Integer.class) {
            {
                addConstant("AtLeast", 1L);
                addConstant("Exact", 2L);
            }
        });
    }
}
