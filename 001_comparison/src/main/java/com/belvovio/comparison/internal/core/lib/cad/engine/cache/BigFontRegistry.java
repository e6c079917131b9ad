/*
 * Maps the header bytes of a big font file to a pair of strings, an encoding name and a font name,
 * and keeps three fixed lists of font names that callers test membership against. Everything is
 * built in two static initializers when the class loads, and the shown methods never change it, so
 * lookups need no setup call. getEncodingNames answers from the header table, while isBigFont,
 * isGbFont and isTssdchn answer only from the name lists. The two sources are kept separately, so
 * a font name found in the table need not appear in any list.
 */
package com.belvovio.comparison.internal.core.lib.cad.engine.cache;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Registry of encoding and font names for big fonts, keyed by the font file header.
 */
public final class BigFontRegistry {
    /**
     * Java arrays use identity for equals and hashCode, so the ByteArrayComparer given to the
     * constructor is what lets a newly read header find its entry. Each value holds the encoding
     * name at index 0 and the font name at index 1.
     */
    private static Dictionary2<byte[], String[]> encodingTable = new Dictionary2<>(new ByteArrayComparer());

    static {
        // Every key here starts with the same run of leading bytes, so entries are told apart only
        // by the bytes that follow that shared start.
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, 51, 32, 1, 0, -128, 0, -1, 0, 0,
                        0, 77, 0, -69, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 96
                }, new String[]
                {
                        "big5", "chineset"
                });
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, 39, 19, 1, 0, -128, 0, -98, 0, 0,
                        0, 23, 0, 91, -103, 0, 0, -65, -123, 36, 0, 54, -35, 4, 0, -65,
                        -120, 84, 0, -1, 4, 1, 0, -65, -119, 69, 0, -79, 68, 1, 0, -65,
                        -118, 104, 0, -127, -123, 1, 0, -65, -117, -83, 0, 118, -58, 1, 0, -65,
                        -116, 124, 0, -119, 7, 2, 0, -65, -115, 84, 0, 58, 68, 2, 0, -65
                }, new String[] {"shift_jis", "bigfont"});
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, -127, 40, 3, 0, -127, 0, -97, 0, -32, 0,
                        -22, 0, -3, 0, -2, 0, 0, 0, 37, 0, 51, 68, 1, 0, 121,
                        -125, 54, 0, 54, -115, 1, 0, -54, -125, 70, 0, 23, -97, 1, 0, 121,
                        -124, 30, 0, -35, -82, 1, 0, -54, -120, 32, 0, 0, -68, 1, 0, -54,
                        -119, 24, 0, 24, -36, 1, 0, 121, -119, 48, 0, -64, -51, 1, 0, 121
                }, new String[] {"shift_jis", "extfont"});
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, -51, 43, 2, 0, -127, 0, -96, 0, -32, 0,
                        -1, 0, 0, 0, 56, 0, -113, 94, 1, 0, 87, -103, 56, 0, -9,
                        24, 4, 0, 87, -102, 64, 0, 114, 58, 4, 0, 87, -101, 32, 0, 48,
                        91, 4, 0, 87, -100, 40, 0, -104, 121, 4, 0, 87, -99, 32, 0, -90,
                        -101, 4, 0, 87, -98, 32, 0, -74, -66, 4, 0, 87, -97, 40, 0, -118
                }, new String[] {"shift_jis", "extfont2"});
        // This header differs from the one above in only a few later bytes, and it maps to the
        // same encoding with the font name prefixed by "@".
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, -51, 43, 2, 0, -127, 0, -96, 0, -32, 0,
                        -1, 0, 0, 0, 59, 0, -113, 94, 1, 0, 87, -103, 56, 0, -64,
                        24, 4, 0, 87, -102, 64, 0, 59, 58, 4, 0, 87, -101, 32, 0, -7,
                        90, 4, 0, 87, -100, 40, 0, 97, 121, 4, 0, 87, -99, 32, 0, 111,
                        -101, 4, 0, 87, -98, 32, 0, 127, -66, 4, 0, 87, -97, 40, 0, 83
                }, new String[] {"shift_jis", "@extfont2"});
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, -51, 43, 3, 0, -95, 0, -93, 0, -90, 0,
                        -90, 0, -80, 0, -9, 0, 0, 0, 47, 0, -109, 94, 1, 0, -38,
                        -13, -77, 0, -85, -69, 17, 0, -38, -12, -45, 0, 94, -68, 17, 0, -38,
                        -11, -87, 0, 49, -67, 17, 0, -38, -10, -107, 0, -38, -67, 17, 0, -38,
                        -9, -49, 0, 111, -66, 17, 0, -38, -27, -55, 0, 62, -65, 17, 0, -82
                }, new String[] {"gb2312", "tssdchn"});
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, -51, 43, 3, 0, -95, 0, -93, 0, -90, 0,
                        -90, 0, -80, 0, -9, 0, 0, 0, 14, 0, -109, 94, 1, 0, -82,
                        -15, -12, 0, -89, 2, 16, 0, -38, -15, -44, 0, -43, 32, 16, 0, -82,
                        -14, 116, 0, 47, 69, 16, 0, -38, -14, -108, 0, -81, 93, 16, 0, -82,
                        -13, -40, 0, 39, -126, 16, 0, -38, -13, -76, 0, -37, -96, 16, 0, -82
                }, new String[] {"gb2312", "hztxt"});
        // This header is different from the one above but maps to the same pair, so a result of
        // gb2312 and hztxt does not show which of the two headers was read.
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, -51, 43, 3, 0, -95, 0, -93, 0, -90, 0,
                        -90, 0, -80, 0, -9, 0, 0, 0, 10, 0, -109, 94, 1, 0, -82,
                        -22, -42, 0, -61, -41, 17, 0, -38, -22, -108, 0, -103, -40, 17, 0, -82,
                        -21, 110, 0, 45, -39, 17, 0, -38, -21, -102, 0, -101, -39, 17, 0, -82,
                        -20, 22, 1, 53, -38, 17, 0, -38, -20, -64, 0, 75, -37, 17, 0, -82
                }, new String[] {"gb2312", "hztxt"});
        // The font name gbcbig is in none of the name lists, so isGbFont("gbcbig") is false while
        // isGbFont("gbcbig01"), from the next entry, is true.
        encodingTable.addItem(new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, 23, 30, 1, 0, -95, 0, -2, 0, 0, 0,
                        54, 0, -37, -16, 0, 0, -46, -95, 64, 0, -4, 0, 1, 0, -46,
                        -94, 67, 0, 43, 54, 1, 0, -16, -72, -113, 0, -4, -33, 6, 0, -16,
                        -71, 89, 0, 79, -31, 6, 0, -46, -90, 98, 0, 9, 102, 1, 0, -16,
                        -70, 99, 0, 117, -30, 6, 0, -16, -69, 60, 0, -73, -29, 6, 0, -16
                }, new String[] {"gb2312", "gbcbig"});
        encodingTable.addItem ( new byte[]
                {
                        65, 117, 116, 111, 67, 65, 68, 45, 56, 54, 32, 98, 105, 103, 102, 111, 110, 116, 32, 49, 46, 48,
                        13, 10, 26, 8, 0, 23, 30, 1, 0, -95, 0, -2, 0, 0, 0,
                        55, 0, -37, -16, 0, 0, -46, -95, 64, 0, -3, 0, 1, 0, -46,
                        -94, 67, 0, 44, 54, 1, 0, -16, -72, -113, 0, -57, -35, 6, 0, -16,
                        -71, 89, 0, 26, -33, 6, 0, -46, -90, 98, 0, -44, 99, 1, 0, -16,
                        -70, 99, 0, 64, -32, 6, 0, -16, -69, 60, 0, -126, -31, 6, 0, -16
                }, new String[] {"gb2312", "gbcbig01"});
    }

    /**
     * Declared without an initializer and assigned in the second static block, which Java runs
     * after the table block because static initializers run in textual order.
     */
    private static ItemList<String> bigFontNames;
    private static ItemList<String> gbFontNames;
    private static ItemList<String> tssdchnFonts;

    static {
        // Holds exactly the four font names that the table pairs with shift_jis, so for those
        // headers isBigFont agrees with the table.
        bigFontNames = new ItemList<>();
        bigFontNames.addItem("bigfont");
        bigFontNames.addItem("extfont");
        bigFontNames.addItem("extfont2");
        bigFontNames.addItem("@extfont2");

        // Holds three of the four gb2312 font names from the table; the list is written out by
        // hand and is not derived from the table.
        gbFontNames = new ItemList<>();
        gbFontNames.addItem("gbcbig01");
        gbFontNames.addItem("hztxt");
        gbFontNames.addItem("tssdchn");

        // tssdchn is also in gbFontNames, so one name can pass both isGbFont and isTssdchn.
        tssdchnFonts = new ItemList<>();
        tssdchnFonts.addItem("tssdchn");
    }

    /**
     * Checks font is tssdchn.
     *
     * @param fontName Name of the font.
     * @return if font name is tssdchn, returns true. Otherwise, false.
     */
    public static boolean isTssdchn(String fontName) {
        // The list has a single entry, so this is true only for the name tssdchn as matched by
        // ItemList.containsItem.
        return tssdchnFonts.containsItem(fontName);
    }

    /**
     * Checks font is big font.
     *
     * @param fontName Name of the font.
     * @return if font name is big font, returns true. Otherwise, false.
     */
    public static boolean isBigFont(String fontName) {
        // Only the four names listed above are checked; the header table is not consulted, so a
        // font found there is not a big font here unless its name is in this list.
        return bigFontNames.containsItem(fontName);
    }

    /**
     * Checks font is gb font.
     *
     * @param fontName Name of the font.
     * @return if font name is gb font, returns true. Otherwise, false.
     */
    public static boolean isGbFont(String fontName) {
        // Of the gb2312 font names in the table, only gbcbig01, hztxt and tssdchn give true.
        return gbFontNames.containsItem(fontName);
    }

    /**
     * Gets the encoding name and font name for a big font header.
     *
     * @param shapeHash Header bytes of the font file.
     * @return Encoding name and font name, or null if the header is unknown.
     */
    public static String[] getEncodingNames(byte[] shapeHash) {
        // A header with no matching entry gives null rather than an exception, so callers must
        // check for null before reading index 0 or 1. The key test and the fetch are two separate
        // lookups on a table that no shown method changes after loading.
        if (encodingTable.containsKey(shapeHash))
            return encodingTable.get_Item(shapeHash);
        return null;
    }
}
