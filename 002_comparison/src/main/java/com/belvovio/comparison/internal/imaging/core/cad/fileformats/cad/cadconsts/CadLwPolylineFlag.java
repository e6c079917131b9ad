/*
 * Defines the polyline bit flags None, Closed and Plinegen as short constants and registers
 * matching name-value pairs with EnumBase in the static block.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.system.annotations.Flags;
import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

/**
 * Polyline flags (bit coded)
 */
@Flags
public final class CadLwPolylineFlag  extends EnumBase {
    /**
     * No flag
     */
    public static final short None = 0;
    /**
     * Closed
     */
    public static final short Closed = 1;
    /**
     * Plinegen
     */
    public static final short Plinegen = 128;

    private CadLwPolylineFlag() {}

    /**
     * LwPolylineFlag registered type container.
     */
    static {
        EnumBase.register(new EnumBase.ShortEnumType(CadLwPolylineFlag.class, Short.class) {
            {
                addConstant("None", 0L);
                addConstant("Closed", 1L);
                // Flags combine with bitwise OR: Closed | Plinegen gives 1 | 128 = 129, and (value
                // & Closed) != 0 finds the closed bit whatever else is set, while None adds no
                // bit.
                addConstant("Plinegen", 128L);
            }
        });
    }
}
