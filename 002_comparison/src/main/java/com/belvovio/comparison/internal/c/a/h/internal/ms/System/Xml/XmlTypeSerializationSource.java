/*
 * Acts as a key whose equality combines type, name and namespace with the base class's checks. Its
 * hash uses the type alone, so sources for one type with different names share a hash value.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;

class XmlTypeSerializationSource extends SerializationSource
{
	private Type type;
	private String name;
	private String namespace;

    @Override
	public boolean equals(Object other)
    {
		// Any object that is not an XmlTypeSerializationSource, including null, compares unequal.
		XmlTypeSerializationSource op = other instanceof XmlTypeSerializationSource ? (XmlTypeSerializationSource)other : null;
		if (op == null)
		{
			return false;
		}
		if (!type.equals(op.type))
		{
			return false;
		}
		if (!StringExtensions.equals(namespace, op.namespace))
		{
			return false;
		}
		if (!StringExtensions.equals(name, op.name))
		{
			return false;
		}
		return super.baseEquals(op);
    }

    @Override
	public int hashCode()
    {
		return type.hashCode();
    }
}
