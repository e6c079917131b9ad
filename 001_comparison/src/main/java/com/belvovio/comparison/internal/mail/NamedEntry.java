package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.core.mail.util.text.Struct;

/** 
 Represents the name-index pair information.
*/
@Struct
public final class NamedEntry extends PropertyContainer3
{
	private int index;
	private String name;

	/** 
	 Initializes a new instance of the <see cref="NamedEntry"/> class.
	*/
	NamedEntry()
	{
	}

	/** 
	 Initializes a new instance of the <see cref="NamedEntry"/> class.
	 
	 @param index Entry's index.
	 @param name The name.
	 @param revision The revision.
	*/
	NamedEntry(int index, String name, long revision)
	{
		this.index = index;
		this.setRevision(revision);
		this.name = name;
	}

	/** 
	 Initializes a new instance of the <see cref="NamedEntry"/> class.
	 
	 @param index Entry's index.
	 @param name The name.
	*/
	NamedEntry(int index, String name)
	{
		this.index = index;
		this.name = name;
	}

	/** 
	 Gets the index.
	*/
	public final int getIndex()
	{
		return this.index;
	}

	/** 
	 Gets the name.
	 
	 @return The name.
	*/
	public final String getName()
	{
		return this.name;
	}

	final void setName(String value)
	{
		this.name = value;
	}

	/** 
	 Returns a string that represents this instance.
	 
	 @return A string that represents this instance.
	*/
	@Override
	public String toString()
	{
		return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{this.getIndex(), this.getName(), this.getTitle()});
	}
}
