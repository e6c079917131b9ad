/*
 * Export options for FBX; only the reported format differs from the base defaults.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class FbxOptions extends ExportOptionsBase {

   /**
    * Gets the format.
    */
    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.FBX;
    }
}
