/*
 * Declares the file type enumeration as named long constants registered with the base Enum class,
 * and maps a value back to its name through that base class. The static initializer builds an
 * anonymous SimpleEnum whose instance initializer adds every constant, then hands it to
 * Enum.register, so the full set exists before any lookup. Undefined is -1 and the others run
 * consecutively from 0 to 158 in the order they are added.
 */
package com.belvovio.comparison.internal.c.g.f.domain;

public class FileType extends com.belvovio.comparison.internal.c.a.ms.System.Enum
{
    /**
     * Calling this static method initializes FileType first, so the static block below has
     * registered all constants before the lookup runs; for example a value of 22 is looked up
     * against the constant added as Pdf.
     */
    public static String getName(long value) {
        return com.belvovio.comparison.internal.c.a.ms.System.Enum.getName(FileType.class, value);
    }

    /**
     * Runs once, when the JVM initializes the class before the first static method call or other
     * first active use of FileType.
     */
    static
    {
        // The anonymous subclass's instance initializer runs during construction, so all
        // addConstant calls finish before register receives the object; Long.class is passed
        // alongside, matching the long literals used for every value.
        com.belvovio.comparison.internal.c.a.ms.System.Enum.register(new SimpleEnum(FileType.class, Long.class)
        {
            {
                // Undefined is the only negative value; every other constant is 0 or greater.
                addConstant("Undefined", -1L);
                // From here each value is one more than the previous, so a constant's value equals
                // its position in this run counted from zero.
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
                // Xls2003 has its own value, 16, distinct from Xls at 11, so the two names are not
                // aliases of one value.
                addConstant("Xls2003", 16L);
                addConstant("Ppt", 17L);
                addConstant("Pps", 18L);
                addConstant("Pptx", 19L);
                addConstant("Ppsx", 20L);
                addConstant("Odp", 21L);
                addConstant("Pdf", 22L);
                addConstant("Xml", 23L);
                // Htm and Html, and Html5 two lines below, are separate constants with values 24,
                // 25 and 26.
                addConstant("Htm", 24L);
                addConstant("Html", 25L);
                addConstant("Html5", 26L);
                addConstant("Epub", 27L);
                addConstant("Xps", 28L);
                // Spelling variants such as Tiff and Tif, or Jpeg and Jpg below, each get their
                // own value rather than sharing one, so each spelling maps to a distinct value.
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
                addConstant("Wmf", 59L);
                addConstant("Emf", 60L);
                addConstant("Dcm", 61L);
                addConstant("Otp", 62L);
                addConstant("Mobi", 63L);
                addConstant("Webp", 64L);
                addConstant("Ots", 65L);
                addConstant("Tex", 66L);
                addConstant("Dng", 67L);
                addConstant("Dgn", 68L);
                addConstant("Vssx", 69L);
                addConstant("Vstx", 70L);
                addConstant("One", 71L);
                addConstant("Vsdm", 72L);
                addConstant("Vssm", 73L);
                addConstant("Vstm", 74L);
                addConstant("Dwf", 75L);
                addConstant("Stl", 76L);
                addConstant("Ifc", 77L);
                addConstant("Potx", 78L);
                addConstant("Potm", 79L);
                addConstant("Pptm", 80L);
                addConstant("Ppsm", 81L);
                addConstant("Xltx", 82L);
                addConstant("Xltm", 83L);
                addConstant("Jp2", 84L);
                addConstant("Odg", 85L);
                addConstant("J2c", 86L);
                addConstant("J2k", 87L);
                addConstant("Jpx", 88L);
                addConstant("Jpf", 89L);
                addConstant("Jpm", 90L);
                addConstant("Ps", 91L);
                addConstant("Eps", 92L);
                addConstant("Pst", 93L);
                addConstant("Ost", 94L);
                addConstant("Cgm", 95L);
                addConstant("Plt", 96L);
                addConstant("Igs", 97L);
                addConstant("Pcl", 98L);
                addConstant("Tsv", 99L);
                addConstant("Vcf", 100L);
                addConstant("Tar", 101L);
                // Vcard at 102 is a separate constant from Vcf at 100.
                addConstant("Vcard", 102L);
                addConstant("Cdr", 103L);
                addConstant("Cs", 104L);
                addConstant("Vb", 105L);
                addConstant("Cmx", 106L);
                addConstant("Dib", 107L);
                addConstant("Pot", 108L);
                addConstant("Bz2", 109L);
                addConstant("Xlt", 110L);
                addConstant("Asm", 111L);
                addConstant("As", 112L);
                addConstant("As3", 113L);
                addConstant("Bat", 114L);
                addConstant("C", 115L);
                addConstant("Cc", 116L);
                addConstant("Cmake", 117L);
                addConstant("Cpp", 118L);
                addConstant("Css", 119L);
                addConstant("Cxx", 120L);
                addConstant("Diff", 121L);
                addConstant("Erb", 122L);
                addConstant("Groovy", 123L);
                addConstant("H", 124L);
                addConstant("Haml", 125L);
                addConstant("Hh", 126L);
                addConstant("Java", 127L);
                addConstant("Json", 128L);
                addConstant("Less", 129L);
                addConstant("Log", 130L);
                addConstant("M", 131L);
                addConstant("Make", 132L);
                addConstant("Md", 133L);
                addConstant("Ml", 134L);
                addConstant("Mm", 135L);
                addConstant("Php", 136L);
                addConstant("Pl", 137L);
                addConstant("Properties", 138L);
                addConstant("Py", 139L);
                addConstant("Rb", 140L);
                addConstant("Rst", 141L);
                addConstant("Sass", 142L);
                addConstant("Scala", 143L);
                addConstant("Scm", 144L);
                addConstant("Script", 145L);
                addConstant("Sh", 146L);
                addConstant("Sml", 147L);
                addConstant("Sql", 148L);
                addConstant("Vim", 149L);
                addConstant("Yaml", 150L);
                addConstant("Xlam", 151L);
                // Values follow insertion order, not grouping by name, so Jpc lands at 152, well
                // away from Jp2 and J2c through Jpm at 84 to 90.
                addConstant("Jpc", 152L);
                addConstant("Mpx", 153L);
                addConstant("Gzip", 154L);
                addConstant("Dwt", 155L);
                addConstant("Jls", 156L);
                addConstant("Oxps", 157L);
                // Fods holds the highest value, 158; with Undefined the list registers 160
                // constants.
                addConstant("Fods", 158L);
            }
        });
    }
}
