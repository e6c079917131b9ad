/*
 * Keeps one short via ShortRecord.parse and does not override render.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

public final class ObjectRecord extends ShortRecord
{
	@Override
	public int getType()
	{
		return 263;
	}
}
