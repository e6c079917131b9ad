/*
 * Holds an RSA public key as BigIntegers and applies it to a data block with modPow.
 */
package com.belvovio.comparison.internal.licensing2;

import com.belvovio.comparison.internal.math.BigIntegerConverter;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.math.BigInteger;

public class RsaPublicKey {
    private final BigInteger modulus, exponent;

    public RsaPublicKey(byte[] modulusBytes, byte[] exponentBytes) {
        modulus = BigIntegerConverter.fromBytes(stripLeadingZeros(modulusBytes));
        exponent = BigIntegerConverter.fromBytes(stripLeadingZeros(exponentBytes));
    }

    byte[] encryptBlock(int[] data) {
        BigInteger b1 = BigIntegerConverter.fromBytes(CollectionUtils.intsToBytes(data));
        // toByteArray gives big-endian two's complement, so the result can carry an extra leading
        // zero byte or be shorter than the modulus.
        return b1.modPow(exponent, modulus).toByteArray();
    }

    BigInteger getModulus() {
        return modulus;
    }

    /**
     * {0,0,7} gives {7}, and an all-zero array gives an empty one. Without a leading zero, src
     * itself is returned.
     */
    private static byte[] stripLeadingZeros(byte[] src) {
        int pos = -1;
        for (int i = 0; i < src.length && src[i] == 0; i++) {
            pos = i;
        }
        if (++pos > 0) {
            byte[] result = new byte[src.length - pos];
            System.arraycopy(src, pos, result, 0, result.length);
            return result;
        } else
            return src;
    }

}
