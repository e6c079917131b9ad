/*
 * A payload-free record that adds only its type code to EmptyRecord and does not override render.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.wmf.records.base.EmptyRecord;

/**
 * No operation record
 */
public final class NoOpRecord extends EmptyRecord
{
	@Override
	public int getType()
	{
		return 53;
	}
}
