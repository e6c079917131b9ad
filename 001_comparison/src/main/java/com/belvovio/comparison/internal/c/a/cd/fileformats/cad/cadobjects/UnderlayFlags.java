/*
 * Bit flags for underlay display options. Each value is a distinct power of two, so options
 * combine with bitwise OR and are tested with AND. The static block registers every name with its
 * value in EnumBase; for example, ClippingIsOn | Monochrome is 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.Flags;
import com.belvovio.comparison.internal.vendor.imaging.cad.runtime.core.PublicApi;

@Flags
@PublicApi
public final class UnderlayFlags extends EnumBase {
    static {
        // The registered values are written separately from the int constants below and must stay
        // equal to them.
        EnumBase.register(new EnumBase.EnumDefinition(UnderlayFlags.class, Integer.class) {
            {
                addConstant("ClippingIsOn", 1L);
                addConstant("UnderlayIsOn", 2L);
                addConstant("Monochrome", 4L);
                addConstant("AdjustForBackground", 8L);
                addConstant("ClipIsInsideMode", 16L);
            }
        });
    }

    public static final int ClippingIsOn = 1;
    public static final int UnderlayIsOn = 2;
    public static final int Monochrome = 4;
    public static final int AdjustForBackground = 8;
    public static final int ClipIsInsideMode = 16;

    /**
     * Suppress default constructor for noncreatable class
     */
    private UnderlayFlags() {
    }
}
