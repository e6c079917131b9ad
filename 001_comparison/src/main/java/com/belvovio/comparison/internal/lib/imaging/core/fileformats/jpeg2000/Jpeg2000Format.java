/*
 * Gives integer codes to the three JPEG2000 file formats and registers them with EnumBase under
 * names, so each code can be matched with its name.
 */
package com.belvovio.comparison.internal.lib.imaging.core.fileformats.jpeg2000;

import com.belvovio.comparison.internal.lib.imaging.core.runtime.EnumBase;

/**
 * Class that defines different JPEG2000 formats.
 */
public final class Jpeg2000Format extends EnumBase {
    /**
     * J2K file format.
     */
    public static final int J2K_TYPE = 0;
    /**
     * JP2 file format.
     */
    public static final int JP2_TYPE = 1;
    /**
     * JPT file format.
     */
    public static final int JPT_TYPE = 2;

    /**
     * Private so no instances exist; callers use only the static int codes.
     */
    private Jpeg2000Format() {
    }

    static {
        // Runs once when the class is first initialised, so the names are registered only after
        // Jpeg2000Format is loaded.
        EnumBase.register(new FormatRegistrar());
    }

    private static final class FormatRegistrar extends EnumConstantWrapper {
        FormatRegistrar() {
            super(Jpeg2000Format.class, Integer.class);
            // Each name is paired with one of the int codes above, cast to long for addConstant.
            addConstant("J2K", (long) Jpeg2000Format.J2K_TYPE);
            addConstant("Jp2", (long) Jpeg2000Format.JP2_TYPE);
            addConstant("Jpt", (long) Jpeg2000Format.JPT_TYPE);
        }
    }
}
