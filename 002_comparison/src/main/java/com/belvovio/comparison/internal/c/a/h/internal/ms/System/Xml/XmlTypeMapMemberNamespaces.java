/*
 * A member kind that adds nothing beyond its class and a public no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

class XmlTypeMapMemberNamespaces extends XmlTypeMapMember
{
	public XmlTypeMapMemberNamespaces()
	{
	}
}
