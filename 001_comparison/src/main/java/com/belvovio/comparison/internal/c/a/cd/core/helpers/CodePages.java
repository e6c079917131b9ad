/*
 * Maps numeric charset codes to code page numbers through a static StringMap filled once when the
 * class loads. getCodePage does a single lookup in that table and falls back to the caller's
 * default for unknown codes. The class also holds several static byte-order-mark arrays, and one
 * of them is exposed through a getter. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.c.a.cd.core.collections.StringMap;
import com.belvovio.comparison.internal.c.a.cd.core.conversion.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;

/// <summary>
/// Code page globalization support routines
/// </summary>
public final class CodePages {
    private static final StringMap codePageMap;
    private static final byte[] utf7Preamble = new byte[]{(byte) 0x2B, (byte) 0x2F, (byte) 0x76, (byte) 0x38, (byte) 0x2D};
    private static final byte[] utf8Preamble = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    private static final byte[] utf16LePreamble = new byte[]{(byte) 0xFF, (byte) 0xFE};
    private static final byte[] utf16BePreamble = new byte[]{(byte) 0xFE, (byte) 0xFF};
    private static final byte[] utf32LePreamble = new byte[]{(byte) 0xFF, (byte) 0xFE, 0, 0};
    private static final byte[] utf32BePreamble = new byte[]{0, 0, (byte) 0xFE, (byte) 0xFF};
    private static final byte[][] preambles = new byte[][]{utf8Preamble, utf7Preamble, utf16LePreamble, utf16BePreamble};
    private static final AsciiDecoder[] encodings = new AsciiDecoder[]{
            AsciiDecoder.getUtf8Decoder(),
            AsciiDecoder.getUtf7Decoder(),
            AsciiDecoder.getUtf16LeDecoder(),
            AsciiDecoder.getUtf16BeDecoder()

    };

    static {
        // Keys 0 and 1 both map to 1252. Codes absent from this table, such as 2 or 82, make
        // getCodePage return the caller's default.
        codePageMap = new StringMap();
        codePageMap.put(0, 1252);
        codePageMap.put(1, 1252);
        codePageMap.put(77, 10000);
        codePageMap.put(78, 10001);
        codePageMap.put(79, 10003);
        codePageMap.put(80, 10008);
        codePageMap.put(81, 10002);
        codePageMap.put(83, 10005);
        codePageMap.put(84, 10004);
        codePageMap.put(85, 10006);
        codePageMap.put(86, 10081);
        codePageMap.put(87, 10021);
        codePageMap.put(88, 10029);
        codePageMap.put(89, 10007);
        codePageMap.put(128, 932);
        codePageMap.put(129, 949);
        codePageMap.put(130, 1361);
        codePageMap.put(134, 936);
        codePageMap.put(136, 950);
        codePageMap.put(161, 1253);
        codePageMap.put(162, 1254);
        codePageMap.put(163, 1258);
        codePageMap.put(177, 1255);
        codePageMap.put(178, 1256);
        codePageMap.put(186, 1257);
        codePageMap.put(204, 1251);
        codePageMap.put(222, 874);
        codePageMap.put(238, 1250);
        codePageMap.put(254, 437);
        codePageMap.put(255, 850);
    }

    /**
     * This method is used to map a charset code to a codepage, falling back to the given default
     */

    public static int getCodePage(int easeCodepageCode, int defaultCodepageCode) {
        // The lookup result is an Object, so a hit is converted to int through TypeUtils, and a
        // null result yields the default. Example: getCodePage(128, 1252) returns 932, and
        // getCodePage(82, 1252) returns 1252.
        Object map = CodePages.codePageMap.get(easeCodepageCode);
        return map != null ? TypeUtils.convertTo(map, int.class).intValue() : defaultCodepageCode;
    }

    /**
     * Returns the static array itself rather than a copy, so a caller that writes into it changes
     * what every later caller gets.
     */
    public static byte[] getUtf7Preamble() {
        return utf7Preamble;
    }

    private CodePages() {
    }
}
