/*
 * Gives the byte size of a value for each supported property type code; any other code throws
 * ArgumentOutOfRangeException2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

class TypeCodes {
    public static int maskLowBits(int type) {
        // Keeps the low 12 bits, so 4099 (0x1003) becomes 3.
        return type & 0xFFF;
    }

    public static int getSize(int type) {
        // Codes with 0x1000 added are listed separately: 4098 and 2 both give 2, while 4354
        // (0x1102) gives 8 and 258 gives 4.
        switch (type) {
            case 2:
            case 4098:
                return 2;
            case 3:
            case 4:
            case 10:
            case 13:
            case 4099:
            case 4100:
                return 4;
            case 5:
            case 6:
            case 7:
            case 20:
            case 64:
            case 4101:
            case 4102:
            case 4103:
            case 4116:
            case 4160:
                return 8;
            case 11:
                return 1;
            case 30:
            case 31:
            case 258:
            case 4126:
            case 4127:
                return 4;
            case 72:
            case 4168:
                return 16;
            case 4354:
                return 8;
            default:
                throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }
}
