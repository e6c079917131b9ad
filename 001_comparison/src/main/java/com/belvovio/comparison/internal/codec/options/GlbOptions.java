/*
 * Export options for GLB that report the GLB format and inherit the vector flag.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class GlbOptions extends ModelOptions {

    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.GLB;
    }

}
