/*
 * Stores one call's arguments in fields, and beginInvoke passes them straight to the wrapped
 * callback on the calling thread. callback must be set first.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.core.System.Remoting.DelegatingProxy;

class PlayRecordCallbackProxy extends DelegatingProxy {

	int recordType;
	int flags;
	int dataSize;
	IntPtr data;
	PlayRecordCallback callback;

	@Override
	public void beginInvoke() {
		callback.invoke(recordType, flags, dataSize, data);
	}
}
