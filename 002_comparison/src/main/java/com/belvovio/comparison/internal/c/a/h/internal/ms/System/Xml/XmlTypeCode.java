/*
 * Registers a numeric enumeration of 55 names with the shared Enum registry on first load of the
 * class, each bound to a consecutive value from 0 to 54, with Integer as the declared underlying
 * type. The class carries no state, and the static block is its only work. The private constructor
 * keeps it from being instantiated, so values are looked up and parsed through Enum alone.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 Identifies an element in a Schema Object Model (SOM) Item.
 */
public final class XmlTypeCode extends Enum
{
    static
    {
        // Constants are added inside the anonymous subclass's instance initializer, which runs
        // when the object is created and so before register is called.
        Enum.register(new Enum.SimpleEnum(XmlTypeCode.class, Integer.class)
        {
            {
                // Values are unique and consecutive. Inserting a name in the middle would shift
                // every later number and change what already stored numbers decode to.
                addConstant("None", 0L);
                addConstant("Item", 1L);
                addConstant("Node", 2L);
                addConstant("Document", 3L);
                addConstant("Element", 4L);
                addConstant("Attribute", 5L);
                addConstant("Namespace", 6L);
                addConstant("ProcessingInstruction", 7L);
                addConstant("Comment", 8L);
                addConstant("Text", 9L);
                // From AnyAtomicType at 10 onward the names are atomic types. The node-kind names
                // occupy values 2 through 9.
                addConstant("AnyAtomicType", 10L);
                addConstant("UntypedAtomic", 11L);
                addConstant("String", 12L);
                addConstant("Boolean", 13L);
                addConstant("Decimal", 14L);
                addConstant("Float", 15L);
                addConstant("Double", 16L);
                addConstant("Duration", 17L);
                addConstant("DateTime", 18L);
                addConstant("Time", 19L);
                addConstant("Date", 20L);
                addConstant("GYearMonth", 21L);
                addConstant("GYear", 22L);
                addConstant("GMonthDay", 23L);
                addConstant("GDay", 24L);
                addConstant("GMonth", 25L);
                addConstant("HexBinary", 26L);
                addConstant("Base64Binary", 27L);
                addConstant("AnyUri", 28L);
                addConstant("QName", 29L);
                addConstant("Notation", 30L);
                addConstant("NormalizedString", 31L);
                addConstant("Token", 32L);
                addConstant("Language", 33L);
                addConstant("NmToken", 34L);
                addConstant("Name", 35L);
                addConstant("NCName", 36L);
                addConstant("Id", 37L);
                addConstant("Idref", 38L);
                addConstant("Entity", 39L);
                addConstant("Integer", 40L);
                addConstant("NonPositiveInteger", 41L);
                addConstant("NegativeInteger", 42L);
                addConstant("Long", 43L);
                addConstant("Int", 44L);
                addConstant("Short", 45L);
                addConstant("Byte", 46L);
                addConstant("NonNegativeInteger", 47L);
                addConstant("UnsignedLong", 48L);
                addConstant("UnsignedInt", 49L);
                addConstant("UnsignedShort", 50L);
                addConstant("UnsignedByte", 51L);
                addConstant("PositiveInteger", 52L);
                addConstant("YearMonthDuration", 53L);
                addConstant("DayTimeDuration", 54L);
            }
        });
    }

    /**
     * Private and empty: no instance is ever created, and only the static registration matters.
     */
    private XmlTypeCode()
    {

    }
}
