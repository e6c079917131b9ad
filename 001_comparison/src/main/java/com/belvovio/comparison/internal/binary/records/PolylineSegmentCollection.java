/*
 * Keeps PolylineSegment entries in the inherited inner list, removes one by reference and finds
 * the first whose IX equals a given value, returning null when none does.
 */
package com.belvovio.comparison.internal.binary.records;

public class PolylineSegmentCollection extends Collection<PolylineSegment>
{
	private ElementContainer owner;
	
	PolylineSegmentCollection(ElementContainer owner)
	{
		this.owner = owner;
	}
	
	void removeSegment(PolylineSegment s)
	{
		getInnerList().remove(s);
	}
	
	PolylineSegment findByIX(int ix)
	{
		PolylineSegment s = null;
		
		for (PolylineSegment p : getInnerList())
		{
			if (p.getIX() == ix)
			{
				s = p;
				break;
			}
		}
		
		return s;
	}
}
