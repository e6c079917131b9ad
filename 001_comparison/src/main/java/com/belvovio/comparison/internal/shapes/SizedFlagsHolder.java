/*
 * Adds a settable size and settable byte flags to the ElementSet contract.
 */
package com.belvovio.comparison.internal.shapes;

public interface SizedFlagsHolder extends ElementSet
{
	int getSize();
	void setSize(int value);
	byte getFlags();
	void setFlags(byte value);
}
