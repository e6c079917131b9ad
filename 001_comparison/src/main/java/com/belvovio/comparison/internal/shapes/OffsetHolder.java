/*
 * Adds a settable long offset to the ElementSet contract.
 */
package com.belvovio.comparison.internal.shapes;

public interface OffsetHolder extends ElementSet
{
	long getOffset();
	void setOffset(long value);
}
