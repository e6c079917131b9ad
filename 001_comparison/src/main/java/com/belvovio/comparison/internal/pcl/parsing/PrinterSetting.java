/*
 * Enumeration of printer setting names on EnumBase. A static block registers a table of 101
 * constants numbered 0 through 100 with no gaps, and Undefined holds 0. From Autocont at 8 to
 * Widea4 at 85 the names run in mostly alphabetical order. The later entries from 86 to 100 follow
 * no order, and neither do Ptsize through Display at 1 to 7. The private constructor means no
 * instances are made outside the class.
 */
package com.belvovio.comparison.internal.pcl.parsing;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Represents possible setting values
 */
public final class PrinterSetting extends EnumBase {
    static {
        // Runs once, when the JVM initializes PrinterSetting.
        register(new PrinterSettingTable());
    }

    private PrinterSetting() {

    }

    private static final class PrinterSettingTable extends EnumDefinition {
        PrinterSettingTable() {
            // Values are given as long literals and registered against Integer as the underlying
            // type.
            super(PrinterSetting.class, Integer.class);
            // Each number is written out by hand rather than derived from position, so a new
            // constant needs an unused value; with 0 through 100 all taken, the next free number
            // is 101.
            addConstant("Undefined", 0L);
            addConstant("Ptsize", 1L);
            // Language at 2 and Lang at 47 are separate constants with different numbers.
            addConstant("Language", 2L);
            addConstant("Name", 3L);
            addConstant("Start", 4L);
            addConstant("End", 5L);
            addConstant("Password", 6L);
            addConstant("Display", 7L);
            addConstant("Autocont", 8L);
            addConstant("Autoselect", 9L);
            addConstant("Binding", 10L);
            addConstant("Bitsperpixel", 11L);
            addConstant("Clearablewarnings", 12L);
            addConstant("Compressrasterstorage", 13L);
            addConstant("Contextswitch", 14L);
            addConstant("Copies", 15L);
            addConstant("Courier", 16L);
            addConstant("Cplock", 17L);
            addConstant("Density", 18L);
            addConstant("Disklock", 19L);
            addConstant("Duplex", 20L);
            addConstant("Economode", 21L);
            addConstant("Finish", 22L);
            addConstant("Formlines", 23L);
            addConstant("Hold", 24L);
            addConstant("Holdkey", 25L);
            addConstant("Holdtype", 26L);
            addConstant("Imageadapt", 27L);
            addConstant("Imagelocation", 28L);
            // Intray1 to Intray3 at 29 to 31 are distinct from the tray size constants that
            // follow.
            addConstant("Intray1", 29L);
            addConstant("Intray2", 30L);
            addConstant("Intray3", 31L);
            // The size entries cover eight trays: Intray1Size is 32, so Intray8Size is 32 + 7 =
            // 39.
            addConstant("Intray1Size", 32L);
            addConstant("Intray2Size", 33L);
            addConstant("Intray3Size", 34L);
            addConstant("Intray4Size", 35L);
            addConstant("Intray5Size", 36L);
            addConstant("Intray6Size", 37L);
            addConstant("Intray7Size", 38L);
            addConstant("Intray8Size", 39L);
            addConstant("Iobuffer", 40L);
            addConstant("Iosize", 41L);
            addConstant("Jobattr", 42L);
            addConstant("Jobid", 43L);
            addConstant("Jobidvalue", 44L);
            addConstant("Jobname", 45L);
            addConstant("Joboffset", 46L);
            addConstant("Lang", 47L);
            addConstant("Lowtoner", 48L);
            addConstant("Manualfeed", 49L);
            addConstant("Margins", 50L);
            addConstant("Mediasource", 51L);
            addConstant("Mediatype", 52L);
            addConstant("Mirror", 53L);
            addConstant("Mptray", 54L);
            addConstant("Orientation", 55L);
            addConstant("Outbin", 56L);
            addConstant("Outbinprocess", 57L);
            addConstant("Outlinepointsize", 58L);
            addConstant("Outtoner", 59L);
            addConstant("Pagelengthaccuracy", 60L);
            addConstant("Pageprotect", 61L);
            addConstant("Palettesource", 62L);
            addConstant("Paper", 63L);
            addConstant("Paperlength", 64L);
            addConstant("Paperwidth", 65L);
            addConstant("Parallel", 66L);
            addConstant("Personality", 67L);
            addConstant("Planesinuse", 68L);
            addConstant("Powersave", 69L);
            addConstant("Powersavetime", 70L);
            addConstant("Printarea", 71L);
            addConstant("Printquality", 72L);
            addConstant("Qty", 73L);
            addConstant("Refillduration", 74L);
            addConstant("Refillthreshold", 75L);
            addConstant("Refilltype", 76L);
            addConstant("Rendermode", 77L);
            addConstant("Reprint", 78L);
            addConstant("Resolution", 79L);
            addConstant("Resourcesave", 80L);
            addConstant("Resourcesavesize", 81L);
            addConstant("Ret", 82L);
            // Username at 83 comes before Timeout at 84, one of the breaks in alphabetical order.
            addConstant("Username", 83L);
            addConstant("Timeout", 84L);
            addConstant("Widea4", 85L);
            // From here on the names are not alphabetical. Fontnumber at 86 and Fontsource at 87
            // are separate from Font at 98.
            addConstant("Fontnumber", 86L);
            addConstant("Fontsource", 87L);
            addConstant("Linetermination", 88L);
            addConstant("Pitch", 89L);
            addConstant("Symset", 90L);
            addConstant("Adobembt", 91L);
            addConstant("Jamrecovery", 92L);
            addConstant("Prtpserrs", 93L);
            addConstant("Carriagereturn", 94L);
            addConstant("Characterset", 95L);
            addConstant("Topmargin", 96L);
            addConstant("Ankcondense", 97L);
            addConstant("Font", 98L);
            addConstant("Volume", 99L);
            // Offset at 100 is the highest value registered.
            addConstant("Offset", 100L);
        }
    }
}
