/*
 * Gets and sets a marker's symbol and size as ints, and exposes its format.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMarker
{
	int getSymbol();

	void setSymbol(int value);

	IFormat getFormat();

	int getSize();

	void setSize(int value);
}
