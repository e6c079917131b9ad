package com.belvovio.comparison.internal.imaging.bmp;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

/**
 * Write parameters for BMP images. Compression can be written and uses the
 * first known compression type in the default mode.
 */
public class BmpWriteParam extends ImageWriteParam {
	
    /**
     * Creates the parameters without a locale.
     */
    public BmpWriteParam() {
        // A null locale is passed through unchanged to ImageWriteParam.
        this(null);
    }

/**
 * Creates the parameters for the given locale.
 * 
 * @param locale the locale passed to <code>ImageWriteParam</code>.
 */
    public BmpWriteParam(Locale locale) {
        super(locale);
        // Compression is advertised as writable. In MODE_DEFAULT the preset type is the first name
        // in BmpConstants.compressionTypeNames.
        canWriteCompressed = true;
        compressionMode = MODE_DEFAULT;
        compressionType = BmpConstants.compressionTypeNames[0];
    }
}
