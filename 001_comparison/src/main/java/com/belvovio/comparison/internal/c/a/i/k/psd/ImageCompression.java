package com.belvovio.comparison.internal.c.a.i.k.psd;

import com.belvovio.comparison.internal.c.a.i.core.EnumBase;

/**
 * Specifies an image compression algorithm.
 */
public final class ImageCompression extends EnumBase {
    /**
     * Raw image data.
     */
    public static final short RAW = 0;
    /**
     * Run-length encoded image data.
     */
    public static final short RLE = 1;
    /**
     * ZIP without prediction for image data.
     */
    public static final short ZIP_WITHOUT_PREDICTION = 2;
    /**
     * ZIP with prediction for image data.
     */
    public static final short ZIP_WITH_PREDICTION = 3;

    static {
        // Registers the name table used by EnumBase.
        register(new CompressionEnum());
    }

    private ImageCompression() {
    }

    private static final class CompressionEnum extends EnumConstantWrapper {
        CompressionEnum() {
            super(ImageCompression.class, Short.class);
            // Values must match the constants above. The registered name for 1 is all capitals,
            // unlike the others.
            addConstant("Raw", 0L);
            addConstant("RLE", 1L);
            addConstant("ZipWithoutPrediction", 2L);
            addConstant("ZipWithPrediction", 3L);
        }
    }
}
