/*
 * Narrows the inherited revision entry to a ChunkKeyWrapper, so getEntry and getChunkKey return
 * the same cast object.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

public class ChunkRevisionEntry extends com.belvovio.comparison.internal.c.a.n.b.context.RevisionEntry
{
	public final ChunkKeyWrapper getChunkKey()
	{
		return (ChunkKeyWrapper) super.getEntry();
	}

	@Override
	public com.belvovio.comparison.internal.c.a.n.b.context.ContextEntry getEntry() {
		return getChunkKey();
	}
}
