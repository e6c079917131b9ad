/*
 * Wraps a SymmetricCipher set to mode 1 with the given block size, and builds one encryptor and
 * one decryptor at construction that every later call reuses. encrypt writes its first argument
 * through a CryptoStream layered over a BinaryReader on its second argument. decrypt reads
 * key.length bytes from a stream over its first argument into its second. Each call opens and
 * closes its own stream, so no stream state carries over between calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.core.io.BinaryReader;
import com.belvovio.comparison.internal.system.core.security.crypto.CryptoStream;
import com.belvovio.comparison.internal.system.core.security.crypto.FieldRecord;
import com.belvovio.comparison.internal.system.core.security.crypto.SymmetricCipher;

class AesCipher {
    private FieldRecord decryptor;
    private FieldRecord encryptor;
    private SymmetricCipher cipher;

    public AesCipher(int keyType, byte[] key, int blockSize) {
        this.cipher = new SymmetricCipher();
        this.cipher.setMode(1);
        this.cipher.setBlockSize(blockSize);
        int length = 0;
        // keyType 0, 1 and 2 size a new byte array of 16, 24 or 32 bytes that is passed as the
        // second argument to both transforms; any other keyType leaves the length at 0.
        switch (keyType) {
            case 0:
                length = 16;
                break;
            case 1:
                length = 24;
                break;
            case 2:
                length = 32;
                break;
        }
        this.decryptor = this.cipher.createDecryptor(key, new byte[length]);
        this.encryptor = this.cipher.createEncryptor(key, new byte[length]);
    }

    public void encrypt(byte[] key, byte[] data) {
        BinaryReader reader = new BinaryReader(data);
        CryptoStream stream = new CryptoStream(reader, this.encryptor, 1);
        stream.write(key, 0, key.length);
        stream.close();
    }

    public void decrypt(byte[] key, byte[] data) {
        BinaryReader binaryReader = new BinaryReader(key);
        CryptoStream stream = new CryptoStream(binaryReader, this.decryptor, 0);
        stream.read(data, 0, key.length);
        stream.close();
    }
}
