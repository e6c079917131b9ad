package com.belvovio.comparison.internal.c.a.opentype;

/** 
 Pair with value records.
*/
public class PairValueRecord
{
	/** 
	 first pair record.
	*/
	private ValueRecord first;

	/** 
	 second pair record.
	*/
	private ValueRecord second;

	/** 
	 Create pair of value records
	 
	 @param first first pair record
	 @param second second pair record
	*/
	PairValueRecord(ValueRecord first, ValueRecord second)
	{
		// Both records are stored as given. Nothing here checks them.
		this.first = first;
		this.second = second;
	}
}
