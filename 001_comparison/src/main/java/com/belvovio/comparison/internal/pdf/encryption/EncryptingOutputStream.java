/*
 * Wraps a BinaryWriter so that every byte written passes through RC4 first. The constructor keys
 * one Rc4Cipher from a slice of the key array, and each later write, including single bytes, is
 * transformed by that same cipher instance.
 */
package com.belvovio.comparison.internal.pdf.encryption;

import com.belvovio.comparison.internal.engine.core.html.system.crypto.Rc4Cipher;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.FloatFormatter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.engine.core.html.system.streams.WrappingStream;

public class EncryptingOutputStream extends WrappingStream {
    private final Rc4Cipher rc4;
    private final byte[] singleByte = new byte[1];

    public EncryptingOutputStream(BinaryWriter output, byte[] key, int keyOffset, int keyLength) {
        super(output);

        rc4 = new Rc4Cipher();
        rc4.initialize(key, keyOffset, keyLength);
    }

    @Override
    public void write(byte[] input, int offset, int count) {
        // The scratch buffer is at most 4192 bytes; e.g. count 10000 is sent as chunks of 4192,
        // 4192 and 1616, and count 0 writes nothing.
        byte[] encrypted = new byte[FloatFormatter.min(count, 4192)];
        while (count > 0) {
            int processing = FloatFormatter.min(count, encrypted.length);
            rc4.transform(input, offset, processing, encrypted, 0);
            innerStream.write(encrypted, 0, processing);
            count -= processing;
            offset += processing;
        }
    }

    @Override
    public void writeByte(byte b) {
        // Reuses a one-element buffer so single-byte writes take the same cipher path as bulk
        // writes.
        singleByte[0] = b;
        this.write(singleByte, 0, 1);
    }
}
