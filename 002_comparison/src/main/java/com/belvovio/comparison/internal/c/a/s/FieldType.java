/*
 * Defines field types as values compared by a string key. Shared predefined instances exist for
 * slide number, footer, header and fourteen date/time variants. equals and hashCode both go by
 * internalString alone, so new FieldType("footer") is equal to getFooter(). op_Equality and
 * op_Inequality add null handling on top of equals. getDateTimeTypes exposes the fourteen
 * date/time instances as one list, built once in the static block.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/**
 * Represents the field type enumeration.
 * 
 */
public final class FieldType implements IFieldType
{
    
    /**
     * Pass a non-null key, since hashCode calls internalString.hashCode() directly.
     */
    public FieldType(String internalString) 
    {
        this.internalString = internalString;
    }
    
    private String internalString;

    @Override
    public final String getInternalString(){ return internalString; }

    @Override
    public boolean equals(Object obj)
    {
        // Null and objects of other types are never equal; otherwise the keys decide.
        if (obj == null || !(TypeChecks.isInstance(obj, FieldType.class)))
        {
            return false;
        }
        
        return StringUtil.stringEquals(internalString, ((FieldType) obj).internalString);
    }

    @Override
    public int hashCode()
    {
        // Matches equals: equal keys give equal hash codes.
        return internalString.hashCode();
    }
    
    public static boolean op_Equality(FieldType lhs, FieldType rhs)
    {
        // A null left side equals only a null right side, so op_Equality(null, null) is true and
        // op_Equality(null, getFooter()) is false. A non-null left side defers to equals, which
        // returns false for a null right side.
        if (ObjectEquals.areEqual(lhs, null))
        {
            return ObjectEquals.areEqual(rhs, null);
        }
        
        return lhs.equals(rhs);
    }

    public static boolean op_Inequality(FieldType lhs, FieldType rhs)
    {
        // Negates op_Equality in both branches, so the two operators give opposite answers for the
        // same pair.
        if (ObjectEquals.areEqual(lhs, null))
        {
            return !ObjectEquals.areEqual(rhs, null);
        }
        
        return !lhs.equals(rhs);
    }

    /**
     * Uses slide number text.
     */
    private static FieldType slideNumber = new FieldType("slidenum");
    
    /**
     * Each getter returns the same shared instance on every call. Two values taken from getters
     * can be compared by reference, but a separately constructed type needs equals or op_Equality.
     */
    public static FieldType getSlideNumber()
    {
        return slideNumber;
    }

    /**
     * Uses footer text.
     */
    private static FieldType footer = new FieldType("footer");
    
    public static FieldType getFooter()
    {
        return footer;
    }
    
    /**
     * Uses header text.
     */
    private static FieldType header = new FieldType("header");
    
    public static FieldType getHeader()
    {
        return header;
    }
    
    private static FieldType dateTime = new FieldType("datetime");
    
    public static FieldType getDateTime()
    {
        return dateTime;
    }

    private static FieldType dateTime1 = new FieldType("datetime1");
    
    public static FieldType getDateTime1()
    {
        return dateTime1;
    }

    private static FieldType dateTime2 = new FieldType("datetime2");
    
    public static FieldType getDateTime2()
    {
        return dateTime2;
    }

    private static FieldType dateTime3 = new FieldType("datetime3");
    
    public static FieldType getDateTime3()
    {
        return dateTime3;
    }

    private static FieldType dateTime4 = new FieldType("datetime4");
    
    public static FieldType getDateTime4()
    {
        return dateTime4;
    }

    private static FieldType dateTime5 = new FieldType("datetime5");
    
    public static FieldType getDateTime5()
    {
        return dateTime5;
    }

    private static FieldType dateTime6 = new FieldType("datetime6");
    
    public static FieldType getDateTime6()
    {
        return dateTime6;
    }

    private static FieldType dateTime7 = new FieldType("datetime7");
    
    public static FieldType getDateTime7()
    {
        return dateTime7;
    }

    private static FieldType dateTime8 = new FieldType("datetime8");
    
    public static FieldType getDateTime8()
    {
        return dateTime8;
    }

    private static FieldType dateTime9 = new FieldType("datetime9");
    
    public static FieldType getDateTime9()
    {
        return dateTime9;
    }

    private static FieldType dateTime10 = new FieldType("datetime10");
    
    public static FieldType getDateTime10()
    {
        return dateTime10;
    }

    private static FieldType dateTime11 = new FieldType("datetime11");
    
    public static FieldType getDateTime11()
    {
        return dateTime11;
    }

    private static FieldType dateTime12 = new FieldType("datetime12");
    
    public static FieldType getDateTime12()
    {
        return dateTime12;
    }

    private static FieldType dateTime13 = new FieldType("datetime13");
    
    public static FieldType getDateTime13()
    {
        return dateTime13;
    }

    // All date/time field types.
    private static final List<FieldType> dateTimeTypes = new List<FieldType>(); 
    /**
     * Static initializers run in textual order, so this block must stay below the fourteen
     * date/time fields; placed above them, it would add null entries.
     */
    static
    {
        dateTimeTypes.addItem(dateTime);
        dateTimeTypes.addItem(dateTime1);
        dateTimeTypes.addItem(dateTime2);
        dateTimeTypes.addItem(dateTime3);
        dateTimeTypes.addItem(dateTime4);
        dateTimeTypes.addItem(dateTime5);
        dateTimeTypes.addItem(dateTime6);
        dateTimeTypes.addItem(dateTime7);
        dateTimeTypes.addItem(dateTime8);
        dateTimeTypes.addItem(dateTime9);
        dateTimeTypes.addItem(dateTime10);
        dateTimeTypes.addItem(dateTime11);
        dateTimeTypes.addItem(dateTime12);
        dateTimeTypes.addItem(dateTime13);
    }
    /**
     * Returns the shared list itself, so any change a caller makes is seen by every later caller.
     */
    static List<FieldType> getDateTimeTypes() { return dateTimeTypes; }
}
