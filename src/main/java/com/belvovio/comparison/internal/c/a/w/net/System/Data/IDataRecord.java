package com.belvovio.comparison.internal.c.a.w.net.System.Data;

/**
 * Field access by ordinal. The shown reader accepts 0 to field count minus one.
 */
public abstract interface IDataRecord
{
	/** 
	 Gets the number of fields in the current record.
	 
	*/
	int getFieldCount();

	/** 
	 Returns the value of the specified field
	 
	 @param i The index of the field to find.
	*/
	Object get(int i);

	/** 
	 Return the name of the field specified by ordinal
	 
	 @param i The index of the field to find.
	*/
	String getName(int i);

	/** 
	 Return the value of the specified field.
	 
	 @param i The index of the field to find.
	*/
	Object getValue(int i);
}
