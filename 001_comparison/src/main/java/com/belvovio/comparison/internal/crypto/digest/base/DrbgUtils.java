/*
 * Static helpers for the DRBG code. A table, filled once in the static block, maps digest
 * algorithm names to security strength in bits, and both strength lookups read from it. mgf1
 * builds a mask of an exact bit length from a seed by repeated hashing. Two nested entropy sources
 * supply fixed input: one returns a fresh two-byte array on each call, and the other is built from
 * a fixed byte string.
 */
package com.belvovio.comparison.internal.crypto.digest.base;

import java.util.Hashtable;

class DrbgUtils {
    static final Hashtable digestStrengths = new Hashtable();

    /**
     * Looks up the digest's getAlgorithmName(). A name that is absent from the table yields null,
     * and unboxing that null throws NullPointerException.
     */
    static int getStrength(com.belvovio.comparison.internal.crypto.digest.primitives.Digest digest) {
        return (Integer) digestStrengths.get(digest.getAlgorithmName());
    }

    /**
     * Uses the part of the cipher's algorithm name before the first "/" as the key. A name with no
     * "/" makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    static int getStrengthFromName(com.belvovio.comparison.internal.crypto.digest.primitives.BlockCipher cipher) {
        String algo = cipher.getAlgorithmName();
        return (Integer) digestStrengths.get(algo.substring(0, algo.indexOf("/")));
    }

    /**
     * length is in bits. Each round hashes a one-byte counter that starts at 1, then the four
     * bytes of length from high to low, then the seed, and appends the digest to the mask. With
     * length 440 and a 32-byte digest, the mask is 55 bytes and count is 1, so two rounds copy 32
     * bytes and then 23 bytes.
     */
    static byte[] mgf1(com.belvovio.comparison.internal.crypto.digest.primitives.Digest digest, byte[] seed, int length) {
        byte[] mask = new byte[(length + 7) / 8];
        int count = mask.length / digest.getDigestSize();
        int Counter = 1;
        byte[] digestBuf = new byte[digest.getDigestSize()];

        // Runs count + 1 rounds. When the mask length is an exact multiple of the digest size, the
        // last round copies zero bytes.
        for (int i = 0; i <= count; ++i) {
            // Only the counter's low byte is hashed, so the value wraps to 0 on the 256th round.
            digest.update((byte) Counter);
            digest.update((byte) (length >> 24));
            digest.update((byte) (length >> 16));
            digest.update((byte) (length >> 8));
            digest.update((byte) length);
            digest.update(seed, 0, seed.length);
            digest.doFinal(digestBuf, 0);
            int i_max = mask.length - i * digestBuf.length > digestBuf.length ? digestBuf.length : mask.length - i * digestBuf.length;
            System.arraycopy(digestBuf, 0, mask, i * digestBuf.length, i_max);
            ++Counter;
        }

        // When the bit length is not a whole number of bytes, shift the result right to drop the surplus bits.
        if (length % 8 != 0) {
            int shift = 8 - length % 8;
            int carry = 0;

            for (int j = 0; j != mask.length; ++j) {
                int current = mask[j] & 255;
                // Each output byte takes its own top bits shifted down plus the low bits of the
                // previous byte. For length 10, shift is 6, and the two bytes move right by 6 bits
                // as one number, which leaves the 10 kept bits at the low end.
                mask[j] = (byte) (current >>> shift | carry << 8 - shift);
                carry = current;
            }
        }

        return mask;
    }

    static boolean hasLengthAbove(byte[] bytes, int limit) {
        // A null array counts as not above the limit.
        return bytes != null && bytes.length > limit;
    }

    static {
        digestStrengths.put("SHA-1", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(128));
        digestStrengths.put("SHA-224", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(192));
        digestStrengths.put("SHA-256", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(256));
        digestStrengths.put("SHA-384", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(256));
        digestStrengths.put("SHA-512", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(256));
        digestStrengths.put("SHA-512/224", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(192));
        digestStrengths.put("SHA-512/256", com.belvovio.comparison.internal.crypto.util.Integers.valueOf(256));
    }

    static class ZeroEntropy implements com.belvovio.comparison.internal.crypto.digest.EntropySource {
        private int entropyLength = 0;

        public byte[] getEntropy() {
            return new byte[2];
        }

        public int entropySize() {
            return this.entropyLength;
        }
    }

    static class DefaultEntropy extends FixedEntropySource {
        DefaultEntropy() {
            super(com.belvovio.comparison.internal.crypto.util.encoders.Hex.decode("000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f202122232425262728292a2b2c2d2e2f303132333435363738393a3b3c3d3e3f404142434445464748494a4b4c4d4e4f505152535455565758595a5b5c5d5e5f606162636465666768696a6b6c6d6e6f707172737475767778797a7b7c7d7e7f808182838485868788898a8b8c8d8e8f909192939495969798999a9b9c9d9e9fa0a1a2a3a4a5a6a7a8a9aaabacadaeafb0b1b2b3b4b5b6b7b8b9babbbcbdbebfc0c1c2c3c4c5c6c7c8c9cacbcccdcecfd0d1d2d3d4d5d6d7d8d9dadbdcdddedfe0e1e2e3e4e5e6e7e8e9eaebecedeeeff0f1f2f3f4f5f6f7f8f9fafbfcfdfeff000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f202122232425262728292a2b2c2d2e2f303132333435363738393a3b3c3d3e3f404142434445464748494a4b4c4d4e4f505152535455565758595a5b5c5d5e5f606162636465666768696a6b6c6d6e6f707172737475767778797a7b7c7d7e7f808182838485868788898a8b8c8d8e8f909192939495969798999a9b9c9d9e9fa0a1a2a3a4a5a6a7a8a9aaabacadaeafb0b1b2b3b4b5b6b7b8b9babbbcbdbebfc0c1c2c3c4c5c6c7c8c9cacbcccdcecfd0d1d2d3d4d5d6d7d8d9dadbdcdddedfe0e1e2e3e4e5e6e7e8e9eaebecedeeeff0f1f2f3f4f5f6f7f8f9fafbfcfdfeff"), true);
        }
    }
}
