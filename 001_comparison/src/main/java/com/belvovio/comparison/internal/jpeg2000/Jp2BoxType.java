/*
 * Flags enumeration of box kinds; each value is a distinct power of two, so several kinds can be
 * combined in one integer by bitwise OR.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@com.belvovio.comparison.internal.core.imaging.engine.framework.util.Flags
public final class Jp2BoxType extends EnumBase {

    private Jp2BoxType() {}

    static {
        register(new FlagsEnumDefinition(Jp2BoxType.class, Integer.class) {
            {
                addConstant("ImgInfo", 1L);
                addConstant("J2KMainHeaderInfo", 2L);
                addConstant("J2KTileHeaderInfo", 4L);
                addConstant("J2KTileComponentInfo", 8L);
                addConstant("J2KMainHeaderIndex", 16L);
                addConstant("J2KTileHeaderIndex", 32L);
                // Value 64 is not assigned, so Jp2Info follows J2KTileHeaderIndex at 128.
                addConstant("Jp2Info", 128L);
                addConstant("Jp2Index", 256L);
            }
        });
    }


}
