/*
 * Hands out new zero-filled byte arrays and ignores releases, leaving the arrays to the garbage
 * collector.
 */
package com.belvovio.comparison.internal.mail;

public class ByteArrayAllocator {

    public byte[] allocate(int size) {
        return new byte[size];
    }

    public void release(byte[] data) {
        // Do nothing.
    }

    public static ByteArrayAllocator create() {
        return new ByteArrayAllocator();
    }
}
