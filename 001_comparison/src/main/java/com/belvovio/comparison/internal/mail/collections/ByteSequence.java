/*
 * Wraps a byte array as a value: two sequences are equal when they hold the same bytes in the same
 * order, the hash mixes at most the first six bytes through byteAt, and toString renders the bytes
 * as hexadecimal text. The constructor stores the array as given rather than copying it, so later
 * changes to that array show through equals, hashCode and toString.
 */
package com.belvovio.comparison.internal.mail.collections;

import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.util.TypeUtils;

public class ByteSequence
{

    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);
    private byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object comparand) {
        ByteSequence seq = TypeUtils.safeCast(comparand, ByteSequence.class);
        if (seq == null) {
            return false;
        }

        // Unequal lengths end the comparison early, which also lets the loop below index seq.bytes
        // without running past its end.
        if (bytes.length != seq.bytes.length) {
            return false;
        }

        for (int i = 0; i < bytes.length; i++) {
            if (TypeUtils.unboxToInt(Byte.valueOf(bytes[i]), 6) !=
                    TypeUtils.unboxToInt(Byte.valueOf(seq.bytes[i]), 6)) {
                return false;
            }
        }
        return true;
    }

    // Hash over the first six bytes.
    @Override
    public int hashCode() {
        // Missing bytes count as zero. Later bytes never affect the hash, which keeps it consistent
        // with equals.
        return byteAt(5) << 8 ^
                byteAt(4) ^
                byteAt(3) << 24 ^
                byteAt(2) << 16 ^
                byteAt(1) << 8 ^
                byteAt(0);
    }

    private int byteAt(int index) {
        return index < this.bytes.length ? TypeUtils.castToInt(this.bytes[index], 6) : 0;
    }

    @Override
    public String toString() {
        // A null array gives an empty string instead of failing in the loop.
        if (this.bytes == null) {
            return "";
        }
        CssStringBuilder builder = new CssStringBuilder();
        for (byte b : this.bytes) {
            builder.appendFormat("{0:X2}", TypeUtils.boxByte(b));
        }
        return builder.toString();
    }

}
