package com.belvovio.comparison.internal.imaging.png;

import com.belvovio.comparison.internal.core.graphics.images.system.EnumBase;

/**
 * Indicates the {@link PngImage}'s color type.
 */
final public class PngColorType extends EnumBase {
    /**
     * Each pixel is a grayscale sample.
     */
    public static final int GRAYSCALE = 0;
    /**
     * Each pixel is an R,G,B triple.
     */
    public static final int TRUECOLOR = 2;
    /**
     * Each pixel is a palette index.
     */
    public static final int INDEXED_COLOR = 3;
    /**
     * Each pixel is a grayscale sample, followed by an alpha sample.
     */
    public static final int GRAYSCALE_ALPHA = 4;
    /**
     * Each pixel is an R,G,B triple, followed by an alpha sample.
     */
    public static final int TRUECOLOR_ALPHA = 6;

    static {
        // Runs once, on class initialization, before any name lookup through this class.
        register(new PngColorTypeDescriptor());
    }

    /**
     * Never instantiated; the class only holds int constants.
     */
    private PngColorType() {
    }

    /**
     * Values follow the PNG specification's color type codes, so 1 and 5 are absent. PngImage
     * switches on these raw numbers.
     */
    private static final class PngColorTypeDescriptor extends EnumBase.Descriptor {
        PngColorTypeDescriptor() {
            super(PngColorType.class, Integer.class);

            // Registered names differ from the field names, for example "GrayscaleWithAlpha".
            // Lookups by name must use these strings.
            addConstant("Grayscale", GRAYSCALE);
            addConstant("Truecolor", TRUECOLOR);
            addConstant("IndexedColor", INDEXED_COLOR);
            addConstant("GrayscaleWithAlpha", GRAYSCALE_ALPHA);
            addConstant("TruecolorWithAlpha", TRUECOLOR_ALPHA);
        }
    }
}
