/*
 * Represents a comment node whose value and text content both read, and fully replace, the
 * character data inherited from CharacterData. It also carries a bogus flag that is set only
 * through its setter.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * The {@link Comment} interface represents the component containing the textual content
 * of a comment in any markup language
 */
@DOMObjectAttribute
@DOMNameAttribute
public class Comment extends CharacterData
{
    
	@Override
	public String getNodeName()
	{
		return nodeDocument.strCommentName; 
	}

	@Override
	public int getNodeType()
	{
		// 8 is the DOM comment node type.
		return 8;
	}

	@Override
	public String getNodeValue()
	{
		return this.getData();
	}
	
	@Override
	public void setNodeValue(String value)
	{
		String s = value;
		// Null is treated as empty, so replaceData(0, getLength(), "") clears the data; for data
		// "abc" this replaces all three characters.
		if (s == null)
		{
			s = StringExtensions.Empty;
		}
		this.replaceData(0, this.getLength(), s);
	}
	
	@Override
	public String getTextContent()
	{
		return this.getData();
	}
	
	@Override
	public void setTextContent(String value)
	{
		String s = value;
		if (s == null)
		{
			s = StringExtensions.Empty;
		}
		this.replaceData(0, this.getLength(), s);
	}
	
	
	public Comment(String data, Document doc)
	{
		super(data, doc);
	}
	/**
	 * Gets whether this is a bogus comment.
	 */
	public boolean getBogus()
	{
		return this.bogusField;
	}
	public void setBogus(boolean value)
	{
		this.bogusField = value;
	}
	private boolean bogusField;
}
