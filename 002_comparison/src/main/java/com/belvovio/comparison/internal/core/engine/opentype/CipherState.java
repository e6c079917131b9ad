package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.ops.BitOps;

/**
 * Byte cipher with a 16-bit running key. encrypt and decrypt advance the key from the same cipher
 * byte, so with equal starting keys each reverses the other.
 */
class CipherState {
    private int key;

    public CipherState(int key) {
        // Any selector other than 0 or 1 leaves the key at 0.
        switch (key) {
            case 0:
                this.key = 55665;
                break;

            case 1:
                this.key = 4330;
                break;
        }
    }

    public final byte encrypt(byte b) {
        // With key 55665 (0xD971), the byte is XORed with 0xD9.
        byte cipher = (byte)(BitOps.convert(b, 6) ^ BitOps.convert(((byte)(key >> 8)), 6));
        key = (((BitOps.convert(cipher, 6) + key) * 52845 + 22719) & 0xFFFF);
        return cipher;
    }

    public final byte decrypt(byte b) {
        byte plain = (byte)(BitOps.convert(b, 6) ^ BitOps.convert(((byte)(key >> 8)), 6));
        key = (((BitOps.convert(b, 6) + key) * 52845 + 22719) & 0xFFFF);
        return plain;
    }
}
