/*
 * Describes a member serialized as an XML attribute: its name, its namespace, which defaults to an
 * empty string rather than null, and an optional mapped type.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

class XmlTypeMapMemberAttribute extends XmlTypeMapMember
{
	private String attributeName;
	private String namespace = "";
	private XmlTypeMapping mappedType;

	public XmlTypeMapMemberAttribute()
	{
	}

	public String getAttributeName()
	{
		return attributeName;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public XmlTypeMapping getMappedType()
	{
		return mappedType;
	}
}
