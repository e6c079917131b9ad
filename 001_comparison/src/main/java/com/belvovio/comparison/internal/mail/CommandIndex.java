/*
 * Holds a list of DataRecord values together with one integer index.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class CommandIndex extends EmptyList<DataRecord>
{
	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int value)
	{
		index = value;
	}

	/**
	 * -1 means no index has been assigned yet.
	 */
	private int index = -1;
}
