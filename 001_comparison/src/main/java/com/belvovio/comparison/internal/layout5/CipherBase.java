/*
 * Base for transforms that put the owner's key before the data, run the joined bytes through the
 * owner's stream and pad the output using the counter. Subclasses must set the counter and cipher
 * state before calling transformData or transformWithHeader.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.crypto.CipherStream;

abstract class CipherBase {
    private final byte mask;
    private int counter;
    private ElementRef cipherState;

    // Keeps the bitwise complement of the given mask
    protected CipherBase(final byte mask) {
        this.mask = (byte)(0xFF ^ (mask & 255));
    }

    protected final int getCounter() {
        return this.counter;
    }

    protected final void setCounter(final int value) {
        this.counter = value;
    }

    protected final ElementRef getCipherState() {
        return this.cipherState;
    }

    protected final void setCipherState(final ElementRef value) {
        this.cipherState = value;
    }

    final byte[] transformData(final byte[] data) {
        // Needs cipherState set beforehand, or the owner lookup fails. The key bytes come first
        // and the data follows.
        final byte[] cipherData = CollectionHelper.concatBytes(this.getCipherState().getOwner().getKey(), data);
        CipherStream cryptoTransform = null;
        try {
            cryptoTransform = this.getCipherState().getOwner().getStream();
            // The counter is widened as unsigned before padTo, so a counter of -1 is passed as
            // 4294967295. The stream is closed in the finally block even when transform throws,
            // and the null check covers getStream failing.
            return ByteArrayUtils.padTo(cryptoTransform.transform(cipherData), this.getCounter() & 0xFFFFFFFFL);
        }
        finally {
            if (cryptoTransform != null) {
                cryptoTransform.close();
            }
        }
    }

    protected final byte[] transformWithHeader(final ChangeFlags flags, final byte[] data) {
        // A null or disabled flags object adds an empty header. An enabled one appends four bytes
        // after the data: the level as a short at offset 0 and the count as a short at offset 2.
        final byte[] header = (flags != null && flags.isEnabled()) ? buildHeader(flags) : ArrayHelper.newByteArray();

        return this.transformData(CollectionHelper.concatBytes(data, header));
    }

    private static byte[] buildHeader(final ChangeFlags flags) {
        if (flags == null) {
            return ArrayHelper.newByteArray();
        }
        final byte[] result = new byte[4];
        BinaryValueConverter.writeShort(flags.getLevel(), result, 0);
        BinaryValueConverter.writeShort(flags.getCount(), result, 2);
        return result;
    }

    public final byte[] applyMask(final byte[] xhPayload) {
        // A null payload returns an empty array instead of failing. Otherwise xorBytes gets the
        // stored complement, so a constructor mask of 0x0F is applied as 0xF0.
        return (xhPayload == null) ? ArrayHelper.newByteArray() : ByteArrayUtils.xorBytes(xhPayload, this.mask);
    }
}
