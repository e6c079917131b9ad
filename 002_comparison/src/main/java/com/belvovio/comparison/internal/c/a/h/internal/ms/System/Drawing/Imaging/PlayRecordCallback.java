/*
 * Abstract delegate for callbacks that receive one record's type, flags and data size, plus a
 * pointer to its data.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.MulticastDelegate;

public abstract class PlayRecordCallback extends MulticastDelegate {
	public abstract void invoke(int recordType, int flags, int dataSize, IntPtr data);
}
