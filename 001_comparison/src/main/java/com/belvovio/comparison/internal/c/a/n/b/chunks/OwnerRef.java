/*
 * Exposes the inherited context entry as a ChunkKeyWrapper through MathUtil.cast, and getEntry
 * returns that same narrowed value.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class OwnerRef extends com.belvovio.comparison.internal.c.a.n.b.context.ContextRecord
{
	public final ChunkKeyWrapper getChunkKey()
	{
		return com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil.cast(super.getEntry(), ChunkKeyWrapper.class);
	}

	@Override
	public com.belvovio.comparison.internal.c.a.n.b.context.ContextEntry getEntry() {
		return getChunkKey();
	}
}
