/*
 * Effective-data form of the grayscale effect, held as one shared INSTANCE because the constructor
 * is private. applyTo repeats the loop from GrayScale.render exactly, so any change to the weights
 * or the byte order must be made in both places to keep them in agreement.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

import static com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks.tryCast;

public class GrayScaleEffectiveData extends EffectEffectiveData implements IGrayScaleEffectiveData {

    static GrayScaleEffectiveData INSTANCE = new GrayScaleEffectiveData();

    private GrayScaleEffectiveData() {
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types give false. Any GrayScaleEffectiveData equals any other.
        GrayScaleEffectiveData other = (GrayScaleEffectiveData) tryCast(obj, GrayScaleEffectiveData.class);
        if (other == null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    PixelData applyTo(PixelData data) {
        // The layout is the same as in GrayScale: stride 4, red at i+2, blue at i, alpha
        // untouched. The pixel data is modified in place, and the same object is returned.
        for (int i = 0; i < data.getPixels().length; i += 4) {
            int gray = TypeChecks.roundToInt(((data.getPixels()[i + 2] & 0xFF) * 0.2126) + ((data.getPixels()[i + 1] & 0xFF) * 0.7151) + ((data.getPixels()[i] & 0xFF) * 0.0722), 14);
            data.getPixels()[i + 2] = (byte) gray;
            data.getPixels()[i + 1] = (byte) gray;
            data.getPixels()[i] = (byte) gray;
        }
        return data;
    }
}
