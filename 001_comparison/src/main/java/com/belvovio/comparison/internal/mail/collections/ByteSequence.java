package com.belvovio.comparison.internal.mail.collections;

import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.ported.lib.framework.dotnet.util.TypeUtils;

/**
 * Wraps the given array without copying, so changing it afterwards changes equals, hashCode and
 * toString.
 */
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

        // Sequences of different lengths are unequal before any byte is compared.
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
        // Needs at least six bytes. Later bytes never affect the hash, which keeps it consistent
        // with equals.
        return TypeUtils.castToInt(this.bytes[5], 6) << 8 ^
                TypeUtils.castToInt(this.bytes[4], 6) ^
                TypeUtils.castToInt(this.bytes[3], 6) << 24 ^
                TypeUtils.castToInt(this.bytes[2], 6) << 16 ^
                TypeUtils.castToInt(this.bytes[1], 6) << 8 ^
                TypeUtils.castToInt(this.bytes[0], 6);
    }

    @Override
    public String toString() {
        if (this.bytes == null) {
            return "";
        }
        CssStringBuilder builder = new CssStringBuilder();
        for (byte b : this.bytes) {
            // Two uppercase hex digits per byte: {0x0A, 0x1B} gives "0A1B".
            builder.appendFormat("{0:X2}", TypeUtils.boxByte(b));
        }
        return builder.toString();
    }

}
