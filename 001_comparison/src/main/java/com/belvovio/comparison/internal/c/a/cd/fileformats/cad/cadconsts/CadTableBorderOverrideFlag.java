/*
 * Declares int bit flags for table border overrides, with one bit for each border of the title,
 * header and data rows. The constants are registered with EnumBase in ascending value order when
 * the class initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.c.a.cd.framework.core.FlagType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@FlagType
public final class CadTableBorderOverrideFlag extends EnumBase {
    /**
     * Each row kind takes six consecutive bits: title 1 to 32, header 64 to 2048 and data 4096 to
     * 131072. Within each kind, horizontal top, inside and bottom come before vertical left,
     * inside and right. The fields here are listed by name, not by value.
     */
    public static final int DataHorizontalBottom = 16384;
    public static final int DataHorizontalInside = 8192;
    public static final int DataHorizontalTop = 4096;
    public static final int DataVerticalInside = 65536;
    public static final int DataVerticalLeft = 32768;
    public static final int DataVerticalRight = 131072;
    public static final int HeaderHorizontalBottom = 256;
    public static final int HeaderHorizontalInside = 128;
    public static final int HeaderHorizontalTop = 64;
    public static final int HeaderVerticalInside = 1024;
    public static final int HeaderVerticalLeft = 512;
    public static final int HeaderVerticalRight = 2048;
    public static final int None = 0;
    public static final int TitleHorizontalBottom = 4;
    public static final int TitleHorizontalInside = 2;
    public static final int TitleHorizontalTop = 1;
    public static final int TitleVerticalInside = 16;
    public static final int TitleVerticalLeft = 8;
    /**
     * All title bits together make 63, header 4032, data 258048, and all eighteen bits 262143,
     * which is beyond the range of short, so the values need int.
     */
    public static final int TitleVerticalRight = 32;

    static {
        EnumBase.register(new FlagRegistrar());
    }

    private CadTableBorderOverrideFlag() {
    }

    private static final class FlagRegistrar extends EnumBase.EnumInfo {
        FlagRegistrar() {
            // Integer.class names the underlying type, matching the int constants.
            super(CadTableBorderOverrideFlag.class, Integer.class);
            addConstant("None", 0L);
            addConstant("TitleHorizontalTop", 1L);
            addConstant("TitleHorizontalInside", 2L);
            addConstant("TitleHorizontalBottom", 4L);
            addConstant("TitleVerticalLeft", 8L);
            addConstant("TitleVerticalInside", 16L);
            addConstant("TitleVerticalRight", 32L);
            addConstant("HeaderHorizontalTop", 64L);
            addConstant("HeaderHorizontalInside", 128L);
            addConstant("HeaderHorizontalBottom", 256L);
            addConstant("HeaderVerticalLeft", 512L);
            addConstant("HeaderVerticalInside", 1024L);
            addConstant("HeaderVerticalRight", 2048L);
            addConstant("DataHorizontalTop", 4096L);
            addConstant("DataHorizontalInside", 8192L);
            addConstant("DataHorizontalBottom", 16384L);
            addConstant("DataVerticalLeft", 32768L);
            addConstant("DataVerticalInside", 65536L);
            addConstant("DataVerticalRight", 131072L);
        }
    }
}
