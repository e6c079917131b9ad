/*
 * Holds a wait handle, null at first, and a timeout set to WaitHandle's -1 no-limit value.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.FloatSize;

public final class WaitHandleHolder {
	private WaitHandle currentHandle = null;
	private FloatSize timeout;

	public WaitHandleHolder() {
		timeout = new FloatSize(-1L);
	}
}
