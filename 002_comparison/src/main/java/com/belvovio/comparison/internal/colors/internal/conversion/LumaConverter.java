/*
 * Converts packed three-byte RGB pixels into one grayscale byte per pixel. The constructor fills
 * integer lookup tables once. For each triple, convert adds three table entries in 16.16 fixed
 * point and keeps the integer part, writing one output byte for every three input bytes.
 */
package com.belvovio.comparison.internal.colors.internal.conversion;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.converters.Artifact;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.GraphicsRenderer;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.FieldRecord;

public class LumaConverter extends Artifact {

    /**
     * Eight rows of 256 precomputed products, with row n starting at n*256; convert reads rows 0
     * to 2 for red, green and blue.
     */
    private final int[] lumaTable;

    public LumaConverter(GraphicsRenderer image) {
        this.image = image;
        this.outputFormat = FieldRecord.grayscale();

        this.lumaTable = new int[2048];

        for (int i = 0; i <= 255; i++) {
            lumaTable[i + 0] = toFixed(0.299) * i;
            lumaTable[i + 256] = toFixed(0.587) * i;
            // 128<<8 is 32768, which is 0.5 in 16.16 fixed point, so the sum in convert rounds to
            // nearest instead of truncating.
            lumaTable[i + 512] = toFixed(0.114) * i + (128 << 8);
            lumaTable[i + 768] = -toFixed(0.16874) * i;
            lumaTable[i + 1024] = -toFixed(0.33126) * i;
            lumaTable[i + 1280] = toFixed(0.5) * i + (128 << 16) + (128 << 8) - 1;
            lumaTable[i + 1536] = -toFixed(0.41869) * i;
            lumaTable[i + 1792] = -toFixed(0.08131) * i;
        }
    }


    @Override
    protected void convert(byte [] source, byte [] Dataest) {
        int dataestIdx = 0;
        for (int sourceIdx = 0, srcLen = source.length; sourceIdx < srcLen; sourceIdx += 3) {
            // The & 0xFF masks below turn Java's signed bytes into indices 0..255.
            int r = source[sourceIdx];
            int g = source[sourceIdx + 1];
            int b = source[sourceIdx + 2];

            // Example for white (255,255,255): (19595 + 38470 + 7471) * 255 + 32768 = 16744448,
            // and shifting right by 16 gives 255.
            int y = lumaTable[(r & 0xFF)] + lumaTable[(g & 0xFF) + 256] + lumaTable[(b & 0xFF) + 512];

            Dataest[dataestIdx++] = (byte) (y >> 16);
        }
    }

    private static int toFixed(double x) {
        // Rounds to the nearest 16.16 fixed-point value, e.g. 0.299 * 65536 = 19595.26, which
        // becomes 19595.
        return (int) (x * (1L << 16) + 0.5);
    }
}
