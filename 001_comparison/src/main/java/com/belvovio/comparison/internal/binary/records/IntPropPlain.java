/*
 * Holds an int value and a Property descriptor, with Integer.MIN_VALUE and an unset Property
 * together meaning unset, and clones by constructing a new instance.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.DeepCloneable;

public class IntPropPlain implements DeepCloneable
{
	private int value;
	private Property info;
	
	public IntPropPlain(int value)
	{
		this.value = value;
		this.info = new Property(Integer.MIN_VALUE, "", "");
	}
	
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
	
	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		
		if (obj instanceof IntPropPlain)
		{
			IntPropPlain other = (IntPropPlain)obj;
			equals = this.value == other.getValue() && this.info.equals(other.getProperty());
		}
		
		return equals;
	}
	
	/**
	 * Hashes on the value alone, which stays consistent with equals because equal objects always
	 * share the value.
	 */
	@Override
	public int hashCode()
	{
		return this.value;
	}
	
	/**
	 * Builds a fresh instance with the same value and gives it a deep clone of the Property, so
	 * the two never share it.
	 */
	@Override
	public Object deepClone() throws Exception
	{
		IntPropPlain obj = new IntPropPlain(this.value);
		obj.info = (Property)this.info.deepClone();
		
		return obj;
	}
}
