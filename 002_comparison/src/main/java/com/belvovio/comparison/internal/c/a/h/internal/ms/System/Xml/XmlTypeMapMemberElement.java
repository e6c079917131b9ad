/*
 * Describes a member written as one of several alternative elements and picks which element info
 * fits a given value. The list is created lazily by getElementInfo, but findElement reads the
 * field directly, so the list must exist before findElement is called.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

class XmlTypeMapMemberElement extends XmlTypeMapMember
{
	private XmlTypeMapElementInfoList elementInfo;
	private String choiceMember;
    private TypeData choiceTypeData;

    public XmlTypeMapMemberElement()
    {
    }

    public XmlTypeMapElementInfoList getElementInfo()
    {
		if (elementInfo == null)
		{
			elementInfo = new XmlTypeMapElementInfoList();
		}

		return elementInfo;
    }

    public String getChoiceMember()
    {
		return choiceMember;
    }

    public TypeData getChoiceTypeData()
    {
		return choiceTypeData;
    }

    /**
     * With one entry, that entry is returned. With a choice member, the choice member's value on
     * ob selects the entry whose choice value equals it, using the numeric value for enums, so an
     * enum of value 2 matches a choice value equal to 2. Otherwise a null value takes the first
     * entry, and any other value takes the first entry whose type accepts it. Null means no entry
     * matched.
     */
    public XmlTypeMapElementInfo findElement(Object ob, Object memberValue)
    {
		if (elementInfo.size() == 1)
		{
			return (XmlTypeMapElementInfo)elementInfo.get_Item(0);
		}

		if (choiceMember != null)
		{
			Object enumValue = getValue(ob, choiceMember);
			for (XmlTypeMapElementInfo ei : (Iterable<XmlTypeMapElementInfo>)elementInfo)
			{
				if (Operators.typeOf(enumValue.getClass()).isEnum())
				{
					if (ei.getChoiceValue() != null && ei.getChoiceValue().equals(((com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum)enumValue).get_Value()))
					{
						return ei;
					}
				}
				else
				{
					if (ei.getChoiceValue() != null && ei.getChoiceValue().equals(enumValue))
					{
						return ei;
					}
				}
			}

			return null;
		}
		else
		{
			if (memberValue == null)
			{
				return (XmlTypeMapElementInfo)elementInfo.get_Item(0);
			}

			for (XmlTypeMapElementInfo ei : (Iterable<XmlTypeMapElementInfo>)elementInfo)
			{
				if (ei.getTypeData().getType().isInstanceOfType(memberValue))
				{
					return ei;
				}
			}
		}

		return null;
    }

    /**
     * Writes through the static by-name setter, so a numeric choice for an enum member is
     * converted and must be a defined value.
     */
    public void setChoice(Object ob, Object choice)
    {
		setValue(ob, choiceMember, choice);
    }
}
