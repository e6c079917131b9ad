/*
 * Base Disposable whose public dispose() runs the protected dispose(true) hook, empty here, then
 * passes itself to ResourceReleaser.release.
 */
package com.belvovio.comparison.internal.engine.web.core.common.disposables;

import com.belvovio.comparison.internal.engine.web.core.common.compat.system.Disposable;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.ResourceReleaser;

public class EmptyDisposable implements Disposable {
    /**
     * One shared no-op instance, which Disposables.empty hands out.
     */
    public static final Disposable EMPTY = new EmptyDisposable();
    
    protected void dispose(boolean disposing) {
    }
    
    @Override
    public void dispose() {
        dispose(true);
        ResourceReleaser.release(this);
    }
}
