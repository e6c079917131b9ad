/*
 * ImageWriteParam for the bitmap writer that enables compression, starts in MODE_DEFAULT and
 * preselects the first entry of LayoutRenderer.compressionTypes.
 */
package com.belvovio.comparison.internal.imaging.bmp3;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

public class BmpImageWriteParam extends ImageWriteParam {

    public BmpImageWriteParam(){
        this(null);
    }

    public BmpImageWriteParam(Locale _locale) {
        super(_locale);

        canWriteCompressed = true;
        compressionMode = MODE_DEFAULT;
        compressionType = LayoutRenderer.compressionTypes[0];
    }
}
