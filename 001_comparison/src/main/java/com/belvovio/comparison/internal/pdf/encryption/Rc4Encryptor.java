/*
 * Holds an RC4 key and its usable length and builds encrypting streams from it. encrypt runs a
 * whole array through a fresh stream into an in-memory buffer and returns the bytes.
 */
package com.belvovio.comparison.internal.pdf.encryption;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

public class Rc4Encryptor {
    private final byte[] key;
    private final int keyLength;

    public Rc4Encryptor(byte[] key, int keyLength) {
        this.key = key;
        this.keyLength = keyLength;
    }

    /**
     * Each call keys a new cipher, so the result never depends on earlier calls; the buffer is
     * disposed even if writing throws.
     */
    public byte[] encrypt(byte[] input) {
        ByteArrayStream stream = new ByteArrayStream();
        try {
            EncryptingOutputStream output = createOutputStream(stream);
            output.write(input, 0, input.length);
            return stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Only the first keyLength bytes of key are used, starting at offset 0.
     */
    public EncryptingOutputStream createOutputStream(BinaryWriter output) {
        return new EncryptingOutputStream(output, key, 0, keyLength);
    }
}
