package com.belvovio.comparison.internal.c.a.t;

/**
 Represents a field of a table.
 
*/
public class TableField
{
	public TableField()
	{
		setWidth(6);
	}
	
	private Table table;
	final void setTable(Table value)
	{
		table = value;
	}
	
	private int width;
	/** 
	 Sets width of the column.
	*/
	public final void setWidth(int value)
	{
		width = value;
	}
}
