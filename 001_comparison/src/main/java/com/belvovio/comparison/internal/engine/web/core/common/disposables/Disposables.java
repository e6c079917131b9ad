/*
 * Factory for Disposable values: a shared no-op instance, one that runs a given ButtonRecordData
 * callback when disposed, and a fresh Scope on each call.
 */
package com.belvovio.comparison.internal.engine.web.core.common.disposables;

import com.belvovio.comparison.internal.engine.web.core.common.compat.system.ButtonRecordData;
import com.belvovio.comparison.internal.engine.web.core.common.compat.system.Disposable;
import com.belvovio.comparison.internal.engine.web.core.common.guards.Guards;

public class Disposables {
    public static Disposable empty() {
        return EmptyDisposable.EMPTY;
    }
    
    public static Disposable create(ButtonRecordData dispose) {
        // A null callback is rejected here, before any DisposeAction is built.
        Guards.requireNonNull(dispose, "dispose");
        return new DisposeAction(dispose);
    }
    
    public static Scope newScope() {
        return new Scope();
    }
}
