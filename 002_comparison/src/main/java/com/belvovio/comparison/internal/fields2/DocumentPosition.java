/*
 * Holds a Range and an int index that are set once in the constructor and only read afterwards.
 */
package com.belvovio.comparison.internal.fields2;

final class DocumentPosition
{
	private Range document;
	private int index;

	DocumentPosition(Range document, int index)
	{
		this.document = document;
		this.index = index;
	}

	final Range getDocument()
	{
		return this.document;
	}

	final int getIndex()
	{
		return this.index;
	}
}
