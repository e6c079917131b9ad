/*
 * Defines save formats as twenty int constants in a final class with a private constructor, and
 * registers the same name and number pairs through a SimpleEnum in the static block. Unlike the
 * other enum types here, the numbers are not consecutive.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonSaveFormat extends Enum {

    public static final int Auto = 0;
    public static final int CSV = 1;
    /**
     * Numbers 2 to 4 have no constant, so a format value cannot be used as an index into a dense
     * table of twenty entries.
     */
    public static final int Excel97To2003 = 5;
    public static final int Xlsx = 6;
    public static final int Xlsm = 7;
    public static final int Xltx = 8;
    public static final int Xltm = 9;
    public static final int Xlam = 10;
    public static final int TabDelimited = 11;
    public static final int Html = 12;
    public static final int Pdf = 13;
    public static final int ODS = 14;
    public static final int SpreadsheetML = 15;
    public static final int Xlsb = 16;
    public static final int MHtml = 17;
    /**
     * Numbers 18 and 19 are also unused, as are 23 to 29 before Dif.
     */
    public static final int XPS = 20;
    public static final int TIFF = 21;
    public static final int SVG = 22;
    public static final int Dif = 30;
    /**
     * Unknown is 255, well above the rest, so the largest value is 255 and not the count of
     * constants.
     */
    public static final int Unknown = 255;

    private ComparisonSaveFormat() {
    }

    static {
        // Each addConstant repeats its field's number exactly.
        register(new SimpleEnum(ComparisonSaveFormat.class, Integer.class) {

            {
                this.addConstant("Auto", 0L);
                this.addConstant("CSV", 1L);
                this.addConstant("Excel97To2003", 5L);
                this.addConstant("Xlsx", 6L);
                this.addConstant("Xlsm", 7L);
                this.addConstant("Xltx", 8L);
                this.addConstant("Xltm", 9L);
                this.addConstant("Xlam", 10L);
                this.addConstant("TabDelimited", 11L);
                this.addConstant("Html", 12L);
                this.addConstant("Pdf", 13L);
                this.addConstant("ODS", 14L);
                this.addConstant("SpreadsheetML", 15L);
                this.addConstant("Xlsb", 16L);
                this.addConstant("MHtml", 17L);
                this.addConstant("XPS", 20L);
                this.addConstant("TIFF", 21L);
                this.addConstant("SVG", 22L);
                this.addConstant("Dif", 30L);
                this.addConstant("Unknown", 255L);
            }
        });
    }
}
