/*
 * Moves rows of bytes between a byte array and a shared surface, in either direction, at a cursor
 * that advances by a fixed step after each call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.core.arrays.ArrayWrapper;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.imaging3.BufferUtil;

public class StripeWriter implements StripeSink {
	private final ByteBuffer2 surface;
	private final int pixelStride;
	private final int rowAdvance;
	private int cursor;

	public StripeWriter(ByteBuffer2 surface, int cursor, int pixelStride, int rowAdvance) {
		this.surface = surface;
		this.cursor = cursor;
		this.pixelStride = pixelStride;
		this.rowAdvance = rowAdvance;
	}

	@Override
	public void write(byte[] bytes, int offset, int rowCount, int extra) {
		// Copies rowCount times pixelStride bytes. The cursor then moves by rowAdvance whatever
		// rowCount is, and extra is ignored.
		BufferUtil.copy(surface, cursor, ArrayWrapper.wrap(bytes), offset, rowCount * pixelStride);
		cursor += rowAdvance;
	}

	@Override
	public void read(byte[] bytes, int offset, int rowCount, int extra) {
		BufferUtil.copy(ArrayWrapper.wrap(bytes), offset, surface, cursor, rowCount * pixelStride);
		cursor += rowAdvance;
	}
}
