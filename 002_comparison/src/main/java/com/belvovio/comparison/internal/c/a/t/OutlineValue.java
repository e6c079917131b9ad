package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.LockObject;

/** 
 Represents a value item of an outline code definition.
*/
public class OutlineValue
{
	/** 
	 Gets the value of this instance.
	*/
	private String value;
	public final String getValue()
	{
		return this.value;
	}
	
	private GuidGenerator guid = GuidGenerator.newGuid().copy();
	GuidGenerator getGuid()
	{
		return this.guid;
	}
	
	private int valueId;
	public final int getValueId()
	{
		return this.valueId;
	}
	
	private Double numericValue = null;
	
	private Duration duration = null;
	
	private NullableBool nullableFlag = new NullableBool(false, false);
	
	private LockObject lock = new LockObject();
}
