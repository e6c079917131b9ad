/*
 * Types a list of CellOwner entries with indexed access, a first-item getter, appending and
 * truncation by position.
 */
package com.belvovio.comparison.internal.shapes;

public interface CellList extends GenericList<CellOwner>
{
	CellOwner getItem(int rIndex);

	CellOwner getFirst();

	void truncate(int pos);

	void add(CellOwner run);
}
