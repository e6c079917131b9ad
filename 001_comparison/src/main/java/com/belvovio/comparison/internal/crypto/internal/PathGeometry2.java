/*
 * A range whose geometry is only bounds and a length read from the source; loadGeometry must run
 * before toPath or isEmpty use them.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class PathGeometry2 extends BaseRange
{
	private ByteSource bounds;
	private long length;

	@Override
	protected final void loadGeometry() throws Exception {
		bounds = getSource().readBounds();
		length = getSource().readLength();
	}

	@Override
	public final DataReader toPath() {
		return TypeCast.wrap(bounds, length);
	}

	@Override
	public final boolean isEmpty() {
		return bounds.isEmpty();
	}
}
