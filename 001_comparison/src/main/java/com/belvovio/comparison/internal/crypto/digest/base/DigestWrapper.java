package com.belvovio.comparison.internal.crypto.digest.base;

import com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.Digest;

/**
 * 
 * Holds the digest kind it was created for.
 */
public class DigestWrapper implements com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.AlgorithmSpec {

    /** The delegate. */
    private final DigestKind delegate;

    /**
     * Internal use only.
     *
     * @param delegate
     *            the delegate
     */
    DigestWrapper(DigestKind delegate) {
        // The delegate is stored as given, with no null check.
        this.delegate = delegate;
    }

    /**
     * Gets the delegate.
     *
     * @return the delegate
     */
    public DigestKind getDelegate() {
        return delegate;
    }

    /**
     * Gets the delegate view.
     *
     * @return the delegate view
     */
    public Digest getDelegateView() {
        // This returns the same object as getDelegate, typed as Digest. No copy is made.
        return getDelegate();
    }
}
