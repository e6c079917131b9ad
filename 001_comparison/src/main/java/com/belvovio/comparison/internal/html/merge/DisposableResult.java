/*
 * A validation result that owns a disposable result object and releases it only on explicit
 * disposal, before the base class cleans up.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.Disposable;

/**
 * @hide
 */
public final class DisposableResult<TResult extends Disposable> extends ValidationResult {
    @Override
    protected void dispose(boolean disposing) {
        if (disposing)
            result.dispose();

        super.dispose(disposing);
    }

    private TResult result;
}
