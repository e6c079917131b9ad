/*
 * Joins the async-result and disposable contracts for tasks and declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.i.asynctask;

import com.belvovio.comparison.internal.c.a.i.system.IAsyncResult;
import com.belvovio.comparison.internal.c.a.i.system.IDisposable;

public interface IAsyncTask extends IAsyncResult, IDisposable {
}
