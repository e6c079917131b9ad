/*
 * Disposable connection that also reports whether it is already disposed.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.runtime.IDisposable;

public interface IConnection extends IDisposable
{
    boolean isDisposed();
}
