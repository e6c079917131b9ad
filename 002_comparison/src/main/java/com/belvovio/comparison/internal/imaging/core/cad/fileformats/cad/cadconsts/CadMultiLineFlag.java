/*
 * Declares four multi-line bit flags, 1, 2, 4 and 8, as short constants and registers the same
 * name-value pairs with EnumBase when the class initializes.
 */
package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.system.annotations.Flags;
import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

/**
 * The multi line flags.
 */
@Flags
public final class CadMultiLineFlag  extends EnumBase {

    public static final short Unlocked = 1;

    public static final short Closed = 2;

    public static final short Suppress_start_caps = 4;

    public static final short Suppress_end_caps = 8;

    private CadMultiLineFlag() {}

    /**
     * MultiLineFlag registered type container.
     */
    static {
        // Each constant takes its own bit, so all four together give 1 | 2 | 4 | 8 = 15, and any
        // mix of them can be split back into its parts.
        EnumBase.register(new EnumBase.ShortEnumType(CadMultiLineFlag.class, Short.class) {
            {
                addConstant("Unlocked", 1L);
                addConstant("Closed", 2L);
                addConstant("Suppress_start_caps", 4L);
                addConstant("Suppress_end_caps", 8L);
            }
        });
    }
}
