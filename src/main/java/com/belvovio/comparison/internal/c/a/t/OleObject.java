package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents an OLE object.
*/
public class OleObject
{
	/** 
	 Initializes a new instance of the OleObject class.
	*/
	OleObject()
	{
	}
}
