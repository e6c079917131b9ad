/*
 * Pairs a key cipher with a buffer one cipher block long, filled with random bytes when the
 * context is created: a block size of 128 bits gives 16 bytes. applyString encrypts a string into
 * that buffer. tryDecrypt may replace the buffer with what the cipher hands back. initialize
 * installs fresh key data and a new key encryptor that carries the buffer, and only then updates
 * the cipher.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.crypto.RandomSource;

class CipherContext {
    private final PasswordKeyCipher keyCipher;
    private byte[] buffer;

    public CipherContext(EncryptionSettings encryptor, EncryptionInfo encryptedKey) {
        keyCipher = new PasswordKeyCipher(encryptor.getKeyData(), encryptedKey);
        buffer = new byte[encryptor.getCipher().getBlockSize() / 8];
        RandomSource.getInstance().nextBytes(buffer);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void applyString(String value) {
        keyCipher.encrypt(value, buffer);
    }

    public boolean tryDecrypt(String userPassword) {
        // The one-element array lets the cipher return a replacement buffer, and the buffer is
        // reassigned from it whether or not decryption succeeded.
        byte[][] tmp = new byte[][]{buffer};
        boolean result = keyCipher.tryDecrypt(userPassword, tmp);
        buffer = tmp[0];
        return result;
    }

    void initialize(EncryptionSettings encryptor, AgileEncryptionInfo encryptedKey) {
        encryptor.setKeyData(new KeyDataInfo());
        encryptedKey.setKeyEncryptor(new EncryptionInfo());
        encryptedKey.getKeyEncryptor().setEncryptedKey(buffer);
        keyCipher.update(encryptor.getKeyData(), encryptedKey.getKeyEncryptor());
    }
}
