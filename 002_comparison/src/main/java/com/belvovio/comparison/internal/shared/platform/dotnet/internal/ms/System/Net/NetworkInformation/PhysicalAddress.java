/*
 * A hardware address held as a byte array and compared by content. equals checks the length and
 * then each byte, hashCode mixes up to the first six bytes, and toString prints every byte as two
 * hex digits with no separator. All three read the array passed to the constructor.
 */
package com.belvovio.comparison.internal.shared.platform.dotnet.internal.ms.System.Net.NetworkInformation;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import java.util.Arrays;

public class PhysicalAddress {
    /**
     * A shared zero-length address: it equals any other empty address, hashes to 1 through
     * Arrays.hashCode and prints as an empty string.
     */
    public static final PhysicalAddress None = new PhysicalAddress(new byte[0]);

    private byte[] bytes;

    /**
     * Keeps the caller's array rather than a copy, so later writes to that array change equality,
     * hash and text.
     */
    public PhysicalAddress(byte[] address) {
        this.bytes = address;
    }

    @Override
    public boolean equals(Object comparand) {
        PhysicalAddress address = Operators.as(comparand, PhysicalAddress.class);
        if (address == null) {
            return false;
        }

        // Matching lengths also keep the loop inside both arrays.
        if (this.bytes.length != address.bytes.length) {
            return false;
        }

        for (int i = 43 - 43; i < this.bytes.length; i++) {
            if (Operators.castToInt32(this.bytes[i], 6) != Operators.castToInt32(address.bytes[i], 6)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Reads indices 0 to 5; shorter arrays are hashed over all their bytes. Subtraction binds
        // tighter than shift and shift tighter than XOR, giving b5<<8 ^ b4 ^ b3<<24 ^ b2<<16 ^
        // b1<<8 ^ b0.
        if (this.bytes.length < 6) {
            return Arrays.hashCode(this.bytes);
        }
        // Bytes 1 and 5 get the same 8-bit shift and bytes 0 and 4 are both unshifted, so swapping
        // byte 1 with byte 5 leaves the hash unchanged, and bytes past index 5 never affect it.
        return Operators.castToInt32(this.bytes[5], 6) << 82 - 74
            ^ Operators.castToInt32(this.bytes[4], 6)
            ^ Operators.castToInt32(this.bytes[3], 6) << 34 - 10
            ^ Operators.castToInt32(this.bytes[2], 6) << 100 - 84
            ^ Operators.castToInt32(this.bytes[1], 6) << 82 - 74
            ^ Operators.castToInt32(this.bytes[0], 6);
    }

    @Override
    public String toString() {
        // A null array gives the empty string; a zero-length array gets there too, because the
        // loop appends nothing.
        if (this.bytes == null) {
            return "";
        }

        msStringBuilder builder = new msStringBuilder();

        for (byte octet : this.bytes) {
            builder.appendFormat("{0:X2}", Operators.boxing(octet));
        }

        return builder.toString();
    }

}
