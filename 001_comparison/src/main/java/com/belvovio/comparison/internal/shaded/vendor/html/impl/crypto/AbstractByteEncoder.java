/*
 * Base class for cipher engines tied to an owner block of type T. It holds key bytes, nonce bytes
 * and a round count for subclasses, set through setParams, and subclasses supply createValue.
 * Three static helpers turn char arrays into byte arrays; each returns an empty array for null
 * input.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto;

import com.belvovio.comparison.internal.shaded.vendor.html.impl.security.CipherBlock;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.security.CipherEngine;
import com.belvovio.comparison.internal.shaded.vendor.html.impl.util.ByteUtils;

public abstract class AbstractByteEncoder<T extends CipherBlock>
    implements CipherEngine<T> {
    private final T owner;

    protected byte[] keyBytes;
    protected byte[] nonceBytes;
    protected int rounds;

    protected AbstractByteEncoder(T owner) {
        this.owner = owner;
    }

    /**
     * The arrays are stored by reference, so later changes by the caller to them are seen by this
     * engine.
     */
    public void setParams(byte[] keyBytes, byte[] nonceBytes, int rounds) {
        this.keyBytes = keyBytes;
        this.nonceBytes = nonceBytes;
        this.rounds = rounds;
    }

    public abstract EncodingHelper createValue(int cacheSize);


    public static byte[] charsToBytes(char[] cs) {
        if (cs != null) {
            byte[] b = new byte[cs.length];
            for (int i = 0; i != b.length; ++i) {
                // Keeps only the low 8 bits of each char; for example, 0x0141 becomes 0x41.
                b[i] = (byte) cs[i];
            }
            return b;
        } else {
            return new byte[0];
        }
    }

    public static byte[] charsToBytesSafe(char[] cs) {
        if (cs != null) {
            // Conversion is left to ByteUtils.toByteArray; only null is handled here.
            return ByteUtils.toByteArray(cs);
        } else {
            return new byte[0];
        }
    }

    // Big-endian two-byte chars followed by a terminating zero char.
    public static byte[] charsToUtf16Bytes(char[] cs) {
        // Empty input gets an empty array with no terminator, like null.
        if (cs != null && cs.length > 0) {
            // Allocates two bytes per char plus two for the terminator, which Java's zero-filled
            // array supplies; 3 chars give 8 bytes.
            byte[] b = new byte[(cs.length + 1) * 2];
            for (int i = 0; i != cs.length; ++i) {
                b[i * 2] = (byte) (cs[i] >>> 8);
                b[i * 2 + 1] = (byte) cs[i];
            }
            return b;
        } else {
            return new byte[0];
        }
    }
}
