/*
 * Read-only view of an asynchronous operation: its caller state, wait handle and completion flags.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.enumsupport.threading.ContextFactory;

public interface AsyncResult {

	public Object getAsyncState();

	public ContextFactory getWaitHandle();

	public boolean getCompletedSynchronously();

	public boolean isCompleted();
}
