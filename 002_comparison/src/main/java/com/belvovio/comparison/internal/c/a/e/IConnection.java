package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.IDisposable;

public interface IConnection extends IDisposable
{
    boolean isDisposed();
}
