/*
 * Holds integer constants that name the save formats for slide documents. A static block registers
 * each name with its value through Enum.register when the class is initialised. The values are not
 * contiguous, and one value is shared by two names.
 */
package com.belvovio.comparison.slides.contracts.enums;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Indicates the file format of the slides document.
 */
@Deprecated
@Public
public final class ComparisonSaveFormat extends com.belvovio.comparison.internal.c.a.m.System.Enum {
    /**
     * Microsoft PowerPoint format (extensions are .pps and .ppt).
     */
    public static final int Pps = 0;
    /**
     * Ppt has the same value 0 as Pps, so an int by itself cannot tell these two formats apart.
     */
    public static final int Ppt = 0;
    /**
     * Adobe Portable Document Format.
     */
    public static final int Pdf = 1;
    /**
     * XPS (Microsoft XML Paper Specification) format.
     */
    public static final int Xps = 2;
    /**
     * Microsoft PowerPoint file.
     */
    public static final int Pptx = 3;
    public static final int Ppsx = 4;
    /**
     * "Tagged image file format". Also known as .tiff files.
     */
    public static final int Tiff = 5;
    /**
     * OpenDocument Presentation.
     */
    public static final int Odp = 6;
    public static final int Pptm = 7;
    /**
     * The numbering skips 8, 15 and 16, which have no constant.
     */
    public static final int Ppsm = 9;
    public static final int Potx = 10;
    public static final int Potm = 11;
    public static final int PdfNotes = 12;
    public static final int Html = 13;
    public static final int TiffNotes = 14;
    public static final int Otp = 17;


    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * constants.
     */
    private ComparisonSaveFormat() {
    }

    static {
        // Each field above has a matching addConstant call with the same name and value, passed as
        // a long. A new or changed constant needs both places updated, or the registered set will
        // no longer match the fields.
        com.belvovio.comparison.internal.c.a.m.System.Enum.register(new com.belvovio.comparison.internal.c.a.m.System.Enum.SimpleEnum(ComparisonSaveFormat.class, Integer.class) {
            {
                addConstant("Pps", 0L);
                addConstant("Ppt", 0L);
                addConstant("Pdf", 1L);
                addConstant("Xps", 2L);
                addConstant("Pptx", 3L);
                addConstant("Ppsx", 4L);
                addConstant("Tiff", 5L);
                addConstant("Odp", 6L);
                addConstant("Pptm", 7L);
                addConstant("Ppsm", 9L);
                addConstant("Potx", 10L);
                addConstant("Potm", 11L);
                addConstant("PdfNotes", 12L);
                addConstant("Html", 13L);
                addConstant("TiffNotes", 14L);
                addConstant("Otp", 17L);
            }
        });
    }
}
