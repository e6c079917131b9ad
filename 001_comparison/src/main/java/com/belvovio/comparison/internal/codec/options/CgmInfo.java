/*
 * Export options whose reported image format is CGM; everything else is inherited from the base
 * options class.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

public class CgmInfo extends ExportOptionsBase {
    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        return ImageFormat.CGM;
    }
}
