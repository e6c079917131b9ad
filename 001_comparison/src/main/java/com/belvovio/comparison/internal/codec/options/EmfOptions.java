/*
 * Export options for EMF that report the Emf format and carry a compress flag.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class EmfOptions extends ExportOptionsBase {
    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.Emf;
    }

    /**
     * @return the compress flag; false by default
     */
    public final boolean getCompress() {
        return compress;
    }

    /**
     * Nothing in this class assigns it, so it keeps its false default.
     */
    private boolean compress;
}
