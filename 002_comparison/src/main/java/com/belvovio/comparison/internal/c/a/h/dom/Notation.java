/*
 * Represents a notation node holding a name, a public identifier and a system identifier, with
 * fixed node type 12.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class Notation extends Node
{
	/**
	 * There is no separate getter for this field; it is returned as the node name.
	 */
	private String name;

	private String publicId;

	private String systemId;

	@DOMNameAttribute
	public String getPublicId()
	{
		return publicId;
	}

	@DOMNameAttribute
	public String getSystemId()
	{
		return systemId;
	}

	@Override
	public String getNodeName()
	{
		return name;
	}

	@Override
	public int getNodeType()
	{
		// notation node
		return 12;
	}
}
