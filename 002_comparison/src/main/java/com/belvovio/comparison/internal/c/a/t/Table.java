package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ObjectUtils;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

public class Table
{
	
	public Table()
	{
		this(-1, 0);
	}
	
	Table(int uid, int index)
	{
		this.uid = uid;
		this.index = index;
		setLockFirstColumn(true);
		setFields(new TableFieldCollection(this));
	}
	
	/** 
	 Determines whether the specified Object instances are considered equal.
	 
	 @param obj The Object to compare with the current Object.
	 @return true if the specified Object is equal to the current Object; otherwise, false.
	*/
	@Override
	public boolean equals(Object obj)
	{
		Table t = IteratorUtils.tryCast(obj, Table.class);
		return (t != null && ObjectUtils.areEqual(t.getUid(), getUid()));
	}
	
	private int index;
	/** 
	 Gets the index position (starting at zero) of this table within the project.
	*/
	public final int getIndex()
	{
		return index;
	}
	
	private boolean lockFirstColumn;
	/** 
	 Sets whether the first column of the table is locked from horizontal scrolling.
	*/
	public final void setLockFirstColumn(boolean value)
	{
		lockFirstColumn = value;
	}
	
	private Project project;
	final void setProject(Project value)
	{
		project = value;
	}
	
	private TableFieldCollection fields;
	private void setFields(TableFieldCollection value)
	{
		fields = value;
	}
	
	private int uid;
	/** 
	 Gets integer field uniquely identifying this table from all other tables.
	*/
	public final int getUid()
	{
		return uid;
	}
	
	@Override
	public int hashCode()
	{
		int hash = 17;
		hash = (hash * 31) + this.getUid();
		hash = (hash * 31) + this.getIndex();
		return hash;
	}
}
