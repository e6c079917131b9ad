package com.belvovio.comparison.internal.crypto.digest.base;

import com.belvovio.comparison.internal.core.api.html.crypto.provider.bundle.engine.digest.ApprovedFactory;

/**
 * Base class for factories whose parameters are DigestWrapper types.
 * 
 * @param <T>
 *            the generic type
 */
public abstract class WrapperBase<T extends DigestWrapper> implements ApprovedFactory<T> {
    /**
     * Default constructor; runs the readiness check first.
     */
    WrapperBase() {
        // This runs before any subclass constructor body. If it throws, no factory is created.
        ApprovalState.ensureReady();
    }
}
