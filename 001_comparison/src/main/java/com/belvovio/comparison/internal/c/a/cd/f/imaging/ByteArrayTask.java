/*
 * Wraps the byte array from ArrayAllocator.newByteArray in a one-element outer array, which is how
 * the generic allocate contract returns a single byte[].
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

/**
 * Byte array allocation task.
 */
final class ByteArrayTask extends ArrayAllocator.AllocationTask<byte[]> {

    public byte[][] allocateTyped(long itemsCount, boolean areStrict) {
        return new byte[][]{ArrayAllocator.newByteArray(itemsCount, areStrict)};
    }

    @Override
    public byte[][] allocate(long itemsCount, boolean areStrict) {
        return allocateTyped(itemsCount, areStrict);
    }
}
