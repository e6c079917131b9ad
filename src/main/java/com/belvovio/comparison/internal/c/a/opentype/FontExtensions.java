/*
 * Static helpers returning the bare file-extension strings, without dots, for the supported font
 * file formats.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontExtensions
{

    public static String ttfExtension()
    {
        return "ttf";
    }
    public static String otfExtension()
    {
        return "otf";
    }
    public static String ttcExtension()
    {
        return "ttc";
    }
    public static String eotExtension()
    {
        return "eot";
    }
    public static String fntdataExtension()
    {
        return "fntdata";
    }
}
