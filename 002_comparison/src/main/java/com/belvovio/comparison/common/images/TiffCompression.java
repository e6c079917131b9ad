package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * The TIFF compression type for .tiff output.
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
@Public
public final class TiffCompression extends com.belvovio.comparison.internal.c.a.m.System.Enum {
/// Compression not used.
public static final int None = 0;
//    Byte-oriented run-length encoding technique (PackBits) used by Macintosh systems.
public static final int Rle = 1;
//Lempel-Ziv & Welch encoding.
public static final int Lzw = 2;
//1-dimensional Huffman run-length encoding used by facsimile devices compliant to The International Telecommunication Union (ITU) Recommendation T.4.
public static final int Ccitt3 = 3;
//2-dimensional enhancement to CCITT3.
public static final int Ccitt4 = 4;

    /**
     * The private constructor means the class is never instantiated and only holds the int codes.
     */
    private TiffCompression() {
    }

    static
    {
        // The registered values must match the constants.
        // ComparisonPdfImageSettings.getTiffCompressionCode switches on these constants, so
        // renumbering them changes its mapping.
        com.belvovio.comparison.internal.c.a.m.System.Enum.register(new SimpleEnum(TiffCompression.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Rle", 1L);
                addConstant("Lzw", 2L);
                addConstant("Ccitt3", 3L);
                addConstant("Ccitt4", 4L);
            }
        });
    }
}
