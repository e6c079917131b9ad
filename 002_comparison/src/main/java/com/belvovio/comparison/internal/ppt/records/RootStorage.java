/*
 * DeviceContext subtype whose constructor sets ready and the header record type. It reports no
 * indexes and returns two children, cast to SlideSequenceAtom and ImageDataRecord.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.formats.ppt.runtime.bits.BitOps;

public class RootStorage extends DeviceContext
{
	boolean ready;
	/**
	 * Shared zero-length array returned by every getIndexes call.
	 */
	private static final int[] emptyIndexes = new int[] { };

	public RootStorage()
	{
		ready = true;

		this.getHeader().setRecordType(BitOps.toSigned(1008, 9));
	}

	/**  {@inheritDoc}  */
	@Override
	protected int[] getIndexes()
	{
		return emptyIndexes;
	}

	public SlideSequenceAtom getRootEntry()
	{
		return (SlideSequenceAtom)this.getPenOrBrush(true);
	}

	public ImageDataRecord getChildEntry()
	{
		return (ImageDataRecord)this.getChildByType(BitOps.toSigned(1063, 9));
	}



}
