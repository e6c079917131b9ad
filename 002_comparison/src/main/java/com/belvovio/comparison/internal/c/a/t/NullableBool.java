package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Utils;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

public class NullableBool  extends com.belvovio.comparison.internal.c.a.t.private_.ir.NullableBase<NullableBool>
{
	private boolean value;
	private boolean defined;
	
	public NullableBool()
	{}
	
	public NullableBool(boolean value)
	{
		this(value, true);
	}
	
	public NullableBool(boolean value, boolean isDefined)
	{
		this.value = value;
		this.defined = isDefined;
	}
	
	@Override
	public NullableBool Clone()
	{
		com.belvovio.comparison.internal.c.a.t.NullableBool res = new com.belvovio.comparison.internal.c.a.t.NullableBool();
		this.CloneTo(res);
		return res;
	}
	
	public void CloneTo(NullableBool that)
	{
		that.value = this.value;
		that.defined = this.defined;
	}
	
	public Object clone()
	{
		return this.Clone();
	}
	
	public boolean equals(Object obj)
	{
		if (! IteratorUtils.isInstance(obj, NullableBool.class))
			return false;
		com.belvovio.comparison.internal.c.a.t.NullableBool that = IteratorUtils.cast(obj, NullableBool.class).Clone();
		return this.getValue() == that.getValue() && this.isDefined() == that.isDefined();
	}
	
	public final boolean getValue()
	{
		return this.value;
	}
	
	/** 
	 Sets the value of the current instance.
 If the current instance is undefined, assigning a value makes it defined.
	*/
	public final void setValue(boolean value)
	{
		this.value = value;
		this.defined = true;
	}
	
	public int hashCode()
	{
		int result = 17;
		result = 31 * result + Utils.getHashCode(this.getValue());
		result = 31 * result + Utils.getHashCode(this.isDefined());
		return result;
	}
	
	/** 
	 Gets a value indicating whether the current instance is defined.
	 @value true if instance is in Defined state,
 otherwise - in Undefined state.
	*/
	public final boolean isDefined()
	{
		return this.defined;
	}
	
	/** 
	 Returns a string representation of the value of the current instance,
 or a fixed string if the value is not defined.
	*/
	public String toString()
	{
		return this.isDefined() ? Utils.booleanToString(this.getValue()) : StringDecoder.decode(new byte[]{});
	}
	
	public static boolean to_Boolean(NullableBool val)
	{
		return val.getValue();
	}
}
