/*
 * Resamples a list of values into 256 evenly spaced entries and maps an input in 0 to 1 to the
 * entry at its scaled position.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.c.a.h.f.a.a.FloatFormatter;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

public class TransferTable implements TransferFunction {
    private float[] table = new float[256];

    public TransferTable(float[] table) {
        int length = table.length;
        // Spread the given values over 256 lookup steps
        for (int i = 0; i <= 255; i++) {
            // With four values, i equal to 128 gives 2.008, so index 2; i equal to 255 gives
            // exactly 4, which is clamped to 3 below.
            int index = TypeUtils.toInt(FloatFormatter.round(i * length / 255.0f), 14);
            if (index == length) {
                index = length - 1;
            }
            this.table[i] = table[index];
        }
    }

    @Override
    public float remap(float value) {
        // An input of 0.5 gives 127.5, which is truncated to entry 127.
        return this.table[TypeUtils.toInt(FloatFormatter.truncate(value * 255.0f), 14)];
    }

}
