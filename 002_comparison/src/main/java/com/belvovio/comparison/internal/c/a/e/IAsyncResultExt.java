package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.IAsyncResult;

/**
 Represents the result of an asynchronous operation.
 */
public interface IAsyncResultExt extends IAsyncResult
{
}
