/*
 * Holds TIFF page settings as private fields with fixed defaults: zero margins, no grayscale,
 * gamma 0.33 and one sample per pixel. The class has no methods besides its constructor, so these
 * values keep their initial settings.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Class for TIFF page settings
 */

public final class TiffSettings {

    private Margins margins = new Margins(0, 0, 0, 0);

    private boolean grayscale = false;

    private int compressionType = 0;


    /**
     * Nested enum with two constants, Simple as 0 and Pixelated as 1, registered when this nested
     * class is first initialized.
     */
    public static final class IndexedConversionType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

        static {
            register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(
                    IndexedConversionType.class, Integer.class) {
                {
                    addConstant("Simple", 0L);
                    addConstant("Pixelated", 1L);
                }
            });
        }

        /**
         * Private constructor intended to forbid instantiation.
         */
        private IndexedConversionType() {
        }
    }


    private int colorDepth = 0;


    private int shapeType = 0;

    /**
     * Gamma correction parameter.
     */
    private float gamma = 0.33F;

    private int samplesPerPixel = 1;


    private int compressionLevel = 0;

    /**
     * Initializes a new instance of the {@link TiffSettings} class.
     */
    public TiffSettings() {

        // Replaces the field's four-zero Margins with the no-argument Margins, which passes the
        // same four zeros, so the value is unchanged.
        margins = new Margins();
    }
}
