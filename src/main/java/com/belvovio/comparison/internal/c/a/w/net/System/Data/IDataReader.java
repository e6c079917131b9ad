package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * A record source advanced one row at a time by read().
 */
public abstract interface IDataReader extends IDataRecord
{
	/** 
	 Advances the data reader to the next record.
	 
	 @return true if there are more rows; otherwise false.
	*/
	boolean read();
}
