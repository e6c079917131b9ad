/*
 * Maps one byte to a calculation type from 0 to 3.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.conversion.BitUtils;

class CalculationTypeDecoder {
    // the type is held in the top three bits
    public static int decodeType(final byte b) {
        // Only 32, 64 and 128 after masking give 1 to 3; zero, or two bits set such as 96, falls
        // to 0.
        switch (BitUtils.toInt(b, 6) & 0xE0) {
            case 32: {
                return 1;
            }
            case 64: {
                return 2;
            }
            case 128: {
                return 3;
            }
            default: {
                return 0;
            }
        }
    }
}
