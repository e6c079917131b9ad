package com.belvovio.comparison.internal.thirdparty.components.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.thirdparty.components.cad.runtime.EnumBase;

/**
 * A list of available dxf file formats
 */
public final class DxfFileFormat extends EnumBase {
    /**
     * Ascii format of dxf file
     */
    public static final int Ascii = 0;
    /**
     * Binary format of dxf file
     */
    public static final int Binary = 1;

    static {
        // Names and numbers registered here must stay equal to the int constants above, or lookups
        // by name and by value disagree.
        EnumBase.register(new EnumBase.EnumDescriptor(DxfFileFormat.class, Integer.class) {
            {
                addConstant("Ascii", 0L);
                addConstant("Binary", 1L);
            }
        });
    }

    /**
     * No instances; the class only holds constants.
     */
    private DxfFileFormat() {
    }
}
