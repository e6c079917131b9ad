package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.generic.TypedList;

/** 
 List of value records
*/
public class PairSetList
{
	/** 
	 list of value records.
	*/
	private TypedList<PairValueRecord> pairSets = new TypedList<PairValueRecord>();

	/** 
	 Creates value record list.
	 
	 @param pairSets Pair sets
	*/
	PairSetList(TypedList<PairValueRecord> pairSets)
	{
		// The given list is stored as passed, replacing the empty list from the field initializer.
		this.pairSets = pairSets;
	}
}
