/*
 * Chooses the lookup-table implementation by input channel count: 3 gives the tri-linear table and
 * 4 the four-dimensional one.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.common.NotSupportedException;

class ColorLookupTableFactory {
    public static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision)
    {
        switch (inputChannels) {
            case 3:
                return (new ColorLookupTable(inputChannels, outputChannels, gridPoints, precision));
            case 4:
                return (new ColorLookupTable4D(inputChannels, outputChannels, gridPoints, precision));
        }
        // Any other count, such as 1 or 2, ends in NotSupportedException, never a null return.
        throw (new NotSupportedException("Only 3D and 4D CLUT are supported"));
    }
}
