package com.belvovio.comparison.internal.c.a.t;

/** 
 Represents an outline mask of an outline code field.
*/
public class OutlineMask
{
	/** 
	 Gets the length of mask.
	 
	 @return The length of mask.
	*/
	private int length;
	public final int getLength()
	{
		return this.length;
	}
	
	/** 
	 Gets mask level.
	*/
	private int level;
	public final int getLevel()
	{
		return this.level;
	}
	public final void setLevel(int value)
	{
		this.level = value;
	}
	
	/** 
	 Gets separator.
	*/
	private String separator;
	public final String getSeparator()
	{
		return this.separator;
	}
	public final void setSeparator(String value)
	{
		this.separator = value;
	}
	
	/** 
	 Gets mask type.
	*/
	private int type;
	public final int getType()
	{
		return this.type;
	}
	
	/** 
	 ctor
	*/
	public OutlineMask()
	{
		this.setSeparator(StringDecoder.decode(new byte[]{(byte)-13}));
		this.setLevel(1);
	}
	
	final boolean isDefault()
	{
		return this.getLength() == 0 && this.getLevel() == 1 && this.getType() == 4 && StringDecoder.decode(new byte[]{(byte)-13}).equals(this.getSeparator());
	}
}
