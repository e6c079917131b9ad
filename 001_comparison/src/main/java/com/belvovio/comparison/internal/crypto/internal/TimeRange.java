/*
 * Reads a byte source and then two positions from its input during init, and createSpan returns a
 * reader over that span; isEmpty checks only the source and ignores start and end.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class TimeRange extends BaseRange {
	private ByteSource buffer;
	private long start;
	private long end;

	@Override
	protected final void init() throws Exception {
		this.buffer = getInput().readByteSource();
		this.start = getInput().readPosition();
		this.end = getInput().readPosition();
	}

	@Override
	public final DataReader createSpan() {
		return TypeCast.createReader(this.buffer, this.start, this.end);
	}

	@Override
	public final boolean isEmpty() {
		return this.buffer.isEmpty();
	}
}
