package com.belvovio.comparison.internal.c.a.s;

/**
* Represents collection of line formats.
* 
*/
public abstract interface ILineFormatCollection
	extends IGenericCollection<ILineFormat>
{

}
