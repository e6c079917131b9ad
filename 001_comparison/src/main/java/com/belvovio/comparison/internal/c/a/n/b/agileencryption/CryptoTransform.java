/*
 * Turns a fixed key and iv into encryptor or decryptor transforms for an algorithm chosen by the
 * caller. Each transform is keyed with the stored key, and its second cipher argument comes from
 * per-call data. transform pads that data to the cipher block length before use. transformHash
 * first hashes the stored iv followed by the data, then hands the digest to transform. Every hash
 * and cipher object created here is disposed before the call returns.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.cryptography.CipherTransform;
import com.belvovio.comparison.internal.c.a.n.core.cryptography.HashAlgorithm;
import com.belvovio.comparison.internal.c.a.n.core.cryptography.SymmetricAlgorithm;
import com.belvovio.comparison.internal.c.a.n.core.lang.ArrayUtils;

class CryptoTransform implements CipherFactory {
    private final HashFactory hashFactory;
    private final CipherAlgorithm algorithm;
    private final byte[] key;
    private final byte[] iv;

    public CryptoTransform(HashFactory hashFactory, CipherAlgorithm algorithm, byte[] iv, byte[] key) {
        this.hashFactory = hashFactory;
        this.algorithm = algorithm;
        this.key = MathUtil.cast(ArrayUtils.wrap(key).deepClone(), byte[].class);
        this.iv = MathUtil.cast(ArrayUtils.wrap(iv).deepClone(), byte[].class);
    }

    @Override
    public int getKeySize() {
        // The algorithm reports key size in bits, so 256 bits gives 32 bytes.
        return algorithm.getKeySizeInBits() / 8;
    }

    @Override
    public int getBlockSize() {
        // The value is returned as the algorithm reports it; transform divides it by 8, so it is
        // treated as bits there.
        return algorithm.getBlockSize();
    }

    @Override
    public CipherTransform transformHash(byte[] data, boolean isEncrypt) {
        HashAlgorithm hash = hashFactory.createHash();
        try {
            // The iv goes in as a non-final block and the data as the final block, so the digest
            // covers iv then data, e.g. a 16-byte iv and 4-byte data hash as 20 bytes in that
            // order.
            hash.transformBlock(iv, 0, iv.length, null, 0);
            hash.transformFinalBlock(data, 0, data.length);
            return transform(hash.getHash(), isEncrypt);
        } finally {
            if (hash != null) {
                // Runs in finally, so the hash is released even when hashing or transform throws.
                hash.dispose();
            }
        }
    }

    @Override
    public CipherTransform transform(byte[] data, boolean isEncrypt) {
        // The data is padded to blockSize / 8 bytes (a block size of 128 gives 16). The padded
        // array becomes the second argument, next to the stored key, of the encryptor or
        // decryptor.
        data = CryptoStreamHelper.padWithIpad(data, getBlockSize() / 8);
        SymmetricAlgorithm cipher = algorithm.createCipher();
        try {
            return isEncrypt
                ? cipher.createEncryptor(key, data)
                : cipher.createDecryptor(key, data);
        } finally {
            if (cipher != null) {
                // The cipher is disposed after creating the transform, and also when creation
                // throws.
                cipher.dispose();
            }
        }
    }
}
