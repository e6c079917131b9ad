/*
 * Data stream that also reports its total length.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

import com.belvovio.comparison.internal.vendor.imaging.lib.core.io.DataStream;

public interface LengthedStream extends DataStream {
	public long getLength();
}
