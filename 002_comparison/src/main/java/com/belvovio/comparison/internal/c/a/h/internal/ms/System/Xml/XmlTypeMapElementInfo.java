/*
 * Holds the mapping of one XML element to a member: its name, namespace, position, nullability, an
 * optional choice value and an optional mapped type. The data-type accessors prefer the mapped
 * type when one is set and fall back to the plain type data otherwise. Two infos are equal only
 * when their names, XML types, namespace, index, type data, nullability and choice value all
 * agree.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

class XmlTypeMapElementInfo
{
    private String elementName;
    private String namespace;
	private int index;
    private XmlTypeMapMember member;
    private Object choiceValue;
    private boolean nullable;
    private XmlTypeMapping mappedType;
    private TypeData typeData;
    private boolean wrappedElement;
    private int explicitOrder;

	public TypeData getTypeData()
	{
		return typeData;
	}

    public Object getChoiceValue()
    {
        return choiceValue;
    }

    public String getElementName()
    {
		return elementName;
    }

    public String getNamespace()
    {
		return namespace;
    }

    /**
     * With no mapped type the element has a built-in type, so the XML Schema namespace is
     * returned; otherwise the mapped type's namespace is returned.
     */
    public String getDataTypeNamespace()
    {
		if (mappedType == null)
		{
			return "http://www.w3.org/2001/XMLSchema";
		}
		return mappedType.getXmlTypeNamespace();
    }

    /**
     * Uses the same fallback as the namespace, so typeData must be non-null whenever no mapped
     * type is set.
     */
    public String getDataTypeName()
    {
		if (mappedType == null)
		{
			return getTypeData().getXmlType();
		}
		return mappedType.getXmlType();
    }

    public XmlTypeMapping getMappedType()
    {
		return mappedType;
    }

    public boolean isNullable()
    {
		return nullable;
    }

    public XmlTypeMapMember getMember()
    {
		return member;
    }

    public boolean getMultiReferenceType()
    {
        if (mappedType != null)
        {
            return mappedType.getMultiReferenceType();
        }
        
        return false;
    }

    public boolean getWrappedElement()
    {
		return wrappedElement;
    }

    /**
     * The literal "<text>" marks text content rather than a real element. Angle brackets cannot
     * occur in an XML name, so it never clashes with one.
     */
    public boolean isTextElement()
    {
		return "<text>".equals(getElementName());
    }

    public boolean isUnnamedAnyElement()
    {
		return StringExtensions.equals(getElementName(), StringExtensions.Empty);
    }

    public int getExplicitOrder()
    {
		return explicitOrder;
    }

    @Override
	public boolean equals(Object other)
    {
		if (other == null)
		{
			return false;
		}

		XmlTypeMapElementInfo info = (XmlTypeMapElementInfo)other;
		if (!StringExtensions.equals(elementName, info.elementName))
		{
			return false;
		}
		if (!StringExtensions.equals(typeData.getXmlType(), info.typeData.getXmlType()))
		{
			return false;
		}
		if (!StringExtensions.equals(namespace, info.namespace))
		{
			return false;
		}
		if (index != info.index)
		{
			return false;
		}
		// Type data is compared by reference. Two infos built from equal but distinct TypeData
		// objects are unequal, even though their XML type names matched above.
		if (typeData != info.typeData)
		{
			return false;
		}
		if (nullable != info.nullable)
		{
			return false;
		}
        
        // Choice values are equal when both are null or when choiceValue.equals the other's. The
        // next check rejects a null here against a non-null there.
        if (choiceValue != null && !choiceValue.equals(info.choiceValue))
        {
            return false;
        }

		if (choiceValue == null && info.choiceValue != null)
		{
			return false;
		}
		return true;
    }

    @Override
	public int hashCode()
    {
		return super.hashCode();
    }
}
