package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This class specifies output image format for exporting comparison result.
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
@Public
public final class ComparisonImageSaveFormat extends com.belvovio.comparison.internal.c.a.m.System.Enum {
    /// <summary>
/// PNG image format.
/// 
/// </summary>
public static final int Png = 101;
    /// <summary>
/// JPEG image format.
/// 
/// </summary>
public static final int Jpeg = 104;
    /// <summary>
/// BMP image format.
/// 
/// </summary>
public static final int Bmp = 102;
    /// <summary>
/// TIFF image format.
/// 
/// </summary>
public static final int Tiff = 100;

    /**
     * The private constructor means the class is never instantiated and only carries the int
     * codes.
     */
    private ComparisonImageSaveFormat() {
}

    static
    {
        // The registered names and values must stay equal to the constants above. Otherwise the
        // name lookup through Enum and the int fields disagree.
        com.belvovio.comparison.internal.c.a.m.System.Enum.register(new SimpleEnum(ComparisonImageSaveFormat.class, Integer.class) {
            {
                addConstant("Jpeg", 104L);
                addConstant("Bmp", 102L);
                addConstant("Png", 101L);
                addConstant("Tiff", 100L);
            }
        });
    }
}
