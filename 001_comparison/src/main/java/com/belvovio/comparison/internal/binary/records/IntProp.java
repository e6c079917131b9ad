/*
 * Wraps an int value together with a Property descriptor, treating Integer.MIN_VALUE plus an unset
 * Property as the unset state.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.DeepCloneable;

public class IntProp implements DeepCloneable, Cloneable
{
	private int value;
	private Property info;
	
	public IntProp(int value)
	{
		this.value = value;
		this.info = new Property(Integer.MIN_VALUE, "", "");
	}
	
	/**
	 * Both parts must be unset, so a MIN_VALUE value with a populated Property still counts as
	 * set.
	 */
	boolean isUnset()
	{
		return this.value == Integer.MIN_VALUE && this.info.isUnset();
	}
	
	public int getValue()
	{
		return this.value;
	}
	
	public void setValue(int value)
	{
		this.value = value;
	}
	
	public Property getProperty()
	{
		return this.info;
	}
	
	/**
	 * Equality needs the same value and an equal Property; hashCode combines both, so value 2
	 * gives 62 plus the Property's hash.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		
		if (obj instanceof IntProp)
		{
			IntProp other = (IntProp)obj;
			equals = this.value == other.getValue() && this.info.equals(other.getProperty());
		}
		
		return equals;
	}
	
	@Override
	public int hashCode()
	{
		return 31 * this.value + this.info.hashCode();
	}
	
	/**
	 * Starts from a shallow field copy, then hands the clone to CloneHelper.copyFields before
	 * returning it.
	 */
	@Override
	public Object deepClone() throws Exception
	{
		Object clone = this.memberwiseClone();
	    CloneHelper.copyFields(clone);
	    
	    return clone;
	}
	
	/**
	 * Because the class implements Cloneable, Object.clone will not throw here; the catch only
	 * satisfies the checked exception.
	 */
	protected Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
