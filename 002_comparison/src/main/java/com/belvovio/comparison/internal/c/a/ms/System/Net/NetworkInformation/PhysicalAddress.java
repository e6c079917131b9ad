/*
 * Holds a hardware address as a byte array and compares it by value. equals checks the lengths
 * first and then each position. hashCode mixes the first six bytes. toString writes each byte with
 * the "{0:X2}" pattern, in array order, with no separator.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.ms.lang.Operators;
import java.util.Arrays;

public class PhysicalAddress {
    /**
     * Empty instance. It equals only a zero-length address, and its hash comes from the
     * Arrays.hashCode branch.
     */
    public static final PhysicalAddress None = new PhysicalAddress(new byte[0]);
    private byte[] bytes;

    public PhysicalAddress(byte[] bytes) {
        // Stores the caller's array without copying it, so later writes to that array change
        // equality, hash and text.
        this.bytes = bytes;
    }

    public boolean equals(Object obj) {
        PhysicalAddress address = Operators.as(obj, PhysicalAddress.class);
        if (address == null) {
            return false;
        } else if (this.bytes.length != address.bytes.length) {
            return false;
        } else {
            for (int i = 0; i < this.bytes.length; ++i) {
                int b0 = Operators.castToInt32(Byte.valueOf(this.bytes[i]), 6);
                int b1 = Operators.castToInt32(Byte.valueOf(address.bytes[i]), 6);
                if (b0 != b1) {
                    return false;
                }
            }

            return true;
        }
    }

    public int hashCode() {
        // Reads only the first six bytes; shorter arrays are hashed over all their bytes. Bytes 1
        // and 5 both land at shift 8.
        if (bytes.length < 6) {
            return Arrays.hashCode(bytes);
        }
        return Operators.castToInt32(bytes[5], 6) << 8 ^ Operators.castToInt32(bytes[4], 6)
                ^ Operators.castToInt32(bytes[3], 6) << 24 ^ Operators.castToInt32(bytes[2], 6) << 16
                ^ Operators.castToInt32(bytes[1], 6) << 8 ^ Operators.castToInt32(bytes[0], 6);
    }

    public String toString() {
        if (bytes == null) return "";

        msStringBuilder builder = new msStringBuilder();
        for (byte i : bytes) {
            builder.appendFormat("{0:X2}", Operators.boxing(Byte.valueOf(i)));
        }

        return builder.toString();
    }
}
