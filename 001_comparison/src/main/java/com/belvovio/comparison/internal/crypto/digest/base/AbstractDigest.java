/*
 * Supplies digest results through one path: getDigest sizes a fresh array from getDigestSize and
 * lets the subclass fill it via writeDigest, while clone and copy both hand back copyDigest's
 * result.
 */
package com.belvovio.comparison.internal.crypto.digest.base;

import com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.DigestParameters;

/**
 * Base type for digests that write their result into a byte array.
 * 
 * @param <T>
 *            the generic type
 */
public abstract class AbstractDigest<T> implements com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.OutputDigest<T> {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    AbstractDigest() {}

    public final byte[] getDigest() {
        byte[] output = new byte[getDigestSize()];
        // Filling starts at offset 0, and the byte count writeDigest returns is ignored.
        writeDigest(output, 0);
        return output;
    }

    public abstract int getDigestSize();

    public abstract DigestParameters getParameters();

    public abstract int writeDigest(byte[] output, int outOff);

    public abstract AbstractDigest<T> copyDigest() throws CloneNotSupportedException;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Skips Object.clone's field copy, so subclasses need not implement Cloneable.
        return copyDigest();
    }

    /**
     * @see #clone()
     */
    public com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.OutputDigest copy() throws CloneNotSupportedException {
        return copyDigest();
    }
}
