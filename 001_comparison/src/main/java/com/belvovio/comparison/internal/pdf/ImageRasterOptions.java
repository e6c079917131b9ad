/*
 * Holds the settings for rasterizing an image: a resolution given to the constructor and a scale
 * factor that the shown constructor sets to 1.0. It also carries a nested RasterMode table of
 * named integer values.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Options for rasterizing images.
 */
public final class ImageRasterOptions extends com.belvovio.comparison.internal.pdf.StyleBase {
    public int getDpi() {
        return dpi;
    }

    private int dpi;
    private double scaleFactor;

    public double getScaleFactor() {
        return scaleFactor;
    }

    public ImageRasterOptions(int dpi) {
        this.dpi = dpi;
        this.scaleFactor = 1.0;
    }

    public static final class RasterMode extends EnumBase {

        private RasterMode() {
        }

        static {
            // Pairs each RasterMode name with an integer value from 0 to 3 in the map passed to
            // EnumBase.register.
            EnumBase.register(new ValueMap(RasterMode.class, Integer.class) {
                {
                    add("Pure", 0L);
                    add("Raw", 1L);
                    add("Flatten", 2L);
                    add("MemorySaving", 3L);
                }
            });
        }
    }
}
