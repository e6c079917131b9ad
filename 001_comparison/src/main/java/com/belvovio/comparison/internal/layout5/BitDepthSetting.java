/*
 * Holds a bit depth for a levelled setting; the constructor stores 1, and only values from 1 to 31
 * are ever stored.
 */
package com.belvovio.comparison.internal.layout5;

public class BitDepthSetting extends BaseLevelled {
    public BitDepthSetting() {
        this.setBitDepth(1);
    }

    private int bitDepth;

    public final void setBitDepth(int value) {
        // A value below 1 or above 31, such as 0 or 32, throws ValueOutOfRangeException and leaves
        // the stored depth unchanged; 31 is stored.
        if (value < 1 || value > 31)

            throw new com.belvovio.comparison.internal.layout5.errors.ValueOutOfRangeException(
                    StringDecoder2
                            .decode(new byte[]{
                            }),
                    StringDecoder2
                            .decode(new byte[]{
                            }));

        this.bitDepth = value;
    }
}
