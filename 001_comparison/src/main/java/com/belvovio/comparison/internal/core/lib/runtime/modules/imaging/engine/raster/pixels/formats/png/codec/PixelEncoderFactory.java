/*
 * Picks the sample expander for a PNG bit depth. Depths 1, 2 and 4 get scalers that honour
 * keepRaw, 16 gets one that ignores it, and any other depth, including 8, yields null.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

class PixelEncoderFactory {
    public static PixelEncoder createEncoder(int bitDepth, int width, int height, boolean keepRaw) {
        PixelEncoder encoder;
        switch (bitDepth) {
            case 1:
                encoder = new OneBitScaler(width, height, keepRaw);
                break;
            case 2:
                encoder = new TwoBitScaler(width, height, keepRaw);
                break;
            case 4:
                encoder = new FourBitScaler(width, height, keepRaw);
                break;
            case 16:
                encoder = new SixteenBitScaler(width, height);
                break;
            default:
                encoder = null;
                break;
        }
        return encoder;
    }
}
