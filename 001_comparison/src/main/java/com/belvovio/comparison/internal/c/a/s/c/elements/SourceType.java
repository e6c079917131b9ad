/*
 * Maps the source type names "table", "query" and "command" to integer codes through an EnumValues
 * table, and codes back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class SourceType
{
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues sourceTypeTable = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1,
        new String[] {"table","query","command"});
    
    /**
     * A name the table does not define yields 0 instead of reaching parse.
     */
    public static int parseSourceType ( String value )
    {
        return sourceTypeTable.isDefined(value)
            ? sourceTypeTable.parse(value)
            : 0;
    }
    
    /**
     * Formatting delegates entirely to the table.
     */
    public static String formatSourceType ( int value )
    {
        return sourceTypeTable.format(value);
    }
}
