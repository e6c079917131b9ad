/*
 * Pairs an algorithm identifier with raw key bytes and reports the key size in bits.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto;

import com.belvovio.comparison.internal.shaded.vendor.html.impl.security.AlgorithmIdentifier;

public class KeyMaterial {
    private final AlgorithmIdentifier algorithm;
    private final byte[] keyData;

    public KeyMaterial(AlgorithmIdentifier algorithm, byte[] keyData) {
        this.algorithm = algorithm;
        this.keyData = keyData;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public int getKeyBitLength() {
        // Byte count times eight, so a 32-byte key gives 256; null key data throws
        // NullPointerException.
        return keyData.length * 8;
    }

}
