/*
 * Holds an IntPtr handle, which the constructor sets to -1, and a wait handle reference that
 * starts null.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.IntPtr;

public final class RegisteredWaitHandle {
	private IntPtr handle;
	@SuppressWarnings("unused")
    private WaitHandle waitHandle = null;

	public RegisteredWaitHandle() {
		handle = new IntPtr(-1L);
	}
}
