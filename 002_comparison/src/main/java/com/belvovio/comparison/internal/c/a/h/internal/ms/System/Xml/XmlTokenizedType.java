/*
 * Registers a numeric enumeration with the shared Enum registry when the class is first loaded,
 * binding each name to a consecutive value from 0 to 12. The class holds no state and cannot be
 * instantiated, so constants are reached only through Enum.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 Identifies the tokenized type of an element, indicating how whitespace will be handled and possibly indicating the schema type of the element.
 */
public final class XmlTokenizedType extends Enum
{
    static
    {
        // The anonymous SimpleEnum subclass adds its constants in an instance initializer, so all
        // of them exist before register receives the object.
        Enum.register(new Enum.SimpleEnum(XmlTokenizedType.class, Integer.class)
        {
            {
                addConstant("CDATA", 0L);
                addConstant("ID", 1L);
                addConstant("IDREF", 2L);
                addConstant("IDREFS", 3L);
                addConstant("ENTITY", 4L);
                addConstant("ENTITIES", 5L);
                addConstant("NMTOKEN", 6L);
                addConstant("NMTOKENS", 7L);
                addConstant("NOTATION", 8L);
                addConstant("ENUMERATION", 9L);
                addConstant("QName", 10L);
                addConstant("NCName", 11L);
                addConstant("None", 12L);
            }
        });
    }

    private XmlTokenizedType()
    {
    }
}
