/*
 * Forces every pixel's alpha to either fully on or fully off, using one shared instance; apply
 * rewrites the pixel array in place and returns the same object rather than a copy.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.lib.shapes.platform.convert.BitOps;

class AlphaFlattener extends BaseEffect implements SharedEffect {

    static AlphaFlattener INSTANCE = new AlphaFlattener();

    private AlphaFlattener() {

    }

    @Override
    Coordinates apply(Coordinates image) {
        for (int i = 0; i < image.getPixels().length; i++) {
            // Masked to 0–255, so only exactly 255 counts as opaque; e.g. 0x80FF0000 becomes
            // 0x00FF0000.
            int alpha = (image.getPixels()[i] >> 24) & 0xff;

            // fully opaque pixels keep a full alpha byte, all others lose it
            image.getPixels()[i] = alpha >= 255
                    ? image.getPixels()[i] | BitOps.convertBoxed(Long.valueOf(4278190080L), 10)
                    : image.getPixels()[i] & 0xFFFFFF;
        }

        return image;
    }

    @Override
    RendererFactory createProcessor(Nestable owner) {
        return new AlphaFlattenerFactory(owner);
    }
}
