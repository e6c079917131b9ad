/*
 * Types a list of AlignedValue2 entries; add builds each new entry from a position and an
 * alignment.
 */
package com.belvovio.comparison.internal.shapes;

public interface ValueList extends GenericList<AlignedValue2>
{
	AlignedValue2 getItem(int index);

	AlignedValue2 add(double position, int alignment);

	int indexOf(AlignedValue2 item);

	void clear();
}
