/*
 * Maps a type to its XML type name and namespace. It finds, among itself and its derived mappings,
 * the one that fits a runtime type or an element name. Both lookups check this mapping first, then
 * derivedMappings in order, and return the first match or null.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

public class XmlTypeMapping extends XmlMapping
{
    private TypeData typeData;
	private String xmlType;
    private String xmlTypeNamespace;
	private boolean multiReferenceType;
    private ArrayList derivedMappings;

	public String getTypeFullName()
	{
		return typeData.getFullTypeName();
	}

	TypeData getTypeData()
	{
		return typeData;
	}

	String getXmlType()
	{
		return xmlType;
	}

	String getXmlTypeNamespace()
	{
		return xmlTypeNamespace;
	}

	boolean getMultiReferenceType()
	{
		return multiReferenceType;
	}

	XmlTypeMapping getRealTypeMap(Type objectType)
	{
		// For schema type 2 this mapping is returned for any object type, and the derived search
		// is skipped.
		if (getTypeData().getSchemaType() == 2)
		{
			return this;
		}

		// Types are compared with ==, by identity, both here and in the derived loop.
		if (getTypeData().getType() == objectType)
		{
			return this;
		}
		for (int n = 0; n < derivedMappings.size(); n++)
		{
			XmlTypeMapping map = (XmlTypeMapping)derivedMappings.get_Item(n);
			if (map.getTypeData().getType() == objectType)
			{
				return map;
			}
		}
		return null;
	}

	XmlTypeMapping getRealElementMap(String elementName, String ns)
	{
		// The name and the namespace must both match, so a derived mapping with the same name in
		// another namespace is skipped.
		if (StringExtensions.equals(this.xmlType, elementName) && StringExtensions.equals(this.xmlTypeNamespace, ns))
		{
			return this;
		}
		for (XmlTypeMapping map : (Iterable<XmlTypeMapping>)derivedMappings)
		{
			if (StringExtensions.equals(map.xmlType, elementName) && StringExtensions.equals(map.xmlTypeNamespace, ns))
			{
				return map;
			}
		}
		return null;
    }
}
