/*
 * Disposable that also exposes the DisposeGuard used for disposal checks.
 */
package com.belvovio.comparison.internal.c.a.pd.disposal;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

public interface GuardedDisposable extends Disposable {

    DisposeGuard getGuard();
}
