package com.belvovio.comparison.internal.shapes;

/*
 * Represents collection of items.
 */
public interface CellMarkerList extends GenericList<CellMarker>
{
	CellMarker getItem(int index);
}
