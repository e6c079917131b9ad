/*
 * Defines the numeric format codes that FileFormatDetector returns by registering each name with
 * its long value in the y registry when the class loads. Code -1 is Undefined and matches the
 * detector's "not recognised" result; the other codes run from 0 to 58 with no gaps. The private
 * constructor keeps the class from being instantiated outside itself, so it serves only as the
 * owner of these constants.
 */
package com.belvovio.comparison.internal.c.common.files.formats;

import com.belvovio.comparison.internal.c.a.ms.a.y;

/**
 * Document file formats, registered as named long constants.
 */
public final class FileFormat extends y
{
    /**
     * Runs once when the class loads; the anonymous y.e subclass adds its constants in an instance
     * initializer, and the filled description goes to y.register with FileFormat as owner and Long
     * as value type.
     */
    static
    {
        // class FileFormat static constructor
        y.register(new y.e(FileFormat.class, Long.class)
        {

            {
                // -1 is what every detector method returns for an unrecognised stream, so a miss
                // corresponds to Undefined.
                addConstant("Undefined", -1L);
                addConstant("Doc", 0L);
                addConstant("Docm", 1L);
                addConstant("Docx", 2L);
                addConstant("Dot", 3L);
                addConstant("Dotm", 4L);
                addConstant("Dotx", 5L);
                addConstant("Rtf", 6L);
                addConstant("Txt", 7L);
                addConstant("Odt", 8L);
                addConstant("Ods", 9L);
                addConstant("Ott", 10L);
                addConstant("Xls", 11L);
                addConstant("Xlsx", 12L);
                addConstant("Xlsm", 13L);
                addConstant("Xlsb", 14L);
                addConstant("Csv", 15L);
                addConstant("Xls2003", 16L);
                addConstant("Ppt", 17L);
                addConstant("Pps", 18L);
                addConstant("Pptx", 19L);
                addConstant("Ppsx", 20L);
                addConstant("Odp", 21L);
                addConstant("Pdf", 22L);
                addConstant("Xml", 23L);
                addConstant("Htm", 24L);
                addConstant("Html", 25L);
                addConstant("Html5", 26L);
                addConstant("Epub", 27L);
                addConstant("Xps", 28L);
                addConstant("Tiff", 29L);
                addConstant("Tif", 30L);
                addConstant("Jpeg", 31L);
                addConstant("Jpg", 32L);
                addConstant("Png", 33L);
                addConstant("Gif", 34L);
                addConstant("Bmp", 35L);
                addConstant("Ico", 36L);
                addConstant("Psd", 37L);
                addConstant("Zip", 38L);
                addConstant("Rar", 39L);
                addConstant("Mpt", 40L);
                addConstant("Mpp", 41L);
                addConstant("Msg", 42L);
                addConstant("Eml", 43L);
                addConstant("Emlx", 44L);
                addConstant("Mht", 45L);
                addConstant("Vsd", 46L);
                addConstant("Vsdx", 47L);
                addConstant("Vss", 48L);
                addConstant("Vst", 49L);
                addConstant("Vsx", 50L);
                addConstant("Vtx", 51L);
                addConstant("Vdw", 52L);
                addConstant("Vdx", 53L);
                addConstant("Svg", 54L);
                addConstant("Js", 55L);
                addConstant("Dxf", 56L);
                addConstant("Dwg", 57L);
                addConstant("Djvu", 58L);
            }
        });
    }

    /**
     * Private so callers use the registered constants and never create instances.
     */
    private FileFormat()
    {
    }
}
