package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public  class ProcessingInstruction extends CharacterData
{
	private String target;

	/** 
	 Initializes a new instance of the ProcessingInstruction class.
	 
	 @param target The target.
	 @param data The data.
	 @param doc The document this node is created from.
	*/
	public ProcessingInstruction(String target,String data,Document doc)
	{
		super(data,doc);
		setTarget(target);
	}
	
	/** 
	 Gets the target.
	 
	 @return The target.
	*/
	@DOMNameAttribute
	public String getTarget()
	{
		return target;
	}
	
	/** 
	 Sets the target.
	 
	 @param value The target.
	*/
	@DOMNameAttribute
	private void setTarget(String value)
	{
		target = value;
	}

	@Override
	public String getNodeName()
	{
		// A null target is reported as an empty name, so this method never returns null.
		if (getTarget() != null)
		{
			return getTarget();
		}
		return  StringExtensions.Empty;
	}

	@Override
	public int getNodeType()
	{
		// processing instruction node
		return 7;
	}

	@Override
	public String getNodeValue()
	{
		return getData();
	}

	@Override
	public void setNodeValue(String value)
	{
		// Null clears the data. The range from 0 to getLength() is replaced, so none of the old
		// data survives.
		String s = value;
		if ((s == null))
		{
			s =  StringExtensions.Empty;
		}
		replaceData(0, getLength(), s);
	}

	@Override
	public String getTextContent()
	{
		return getData();
	}

	/**
	 * Same as setNodeValue, because for this node type the text content and the node value are
	 * both the data.
	 */
	@Override
	public void setTextContent(String value)
	{
		String s = value;
		if ((s == null))
		{
			s =  StringExtensions.Empty;
		}
		replaceData(0, getLength(), s);
	}
}
