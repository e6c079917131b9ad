/*
 * Maps the render mode names "solid", "wireFrame" and "boundingCube" to integer codes through an
 * EnumValues table, and codes back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class RenderMode
{
    private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues modeTable = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1,
        new String[] {"solid","wireFrame","boundingCube"});
    
    /**
     * A name the table does not define yields 0 instead of reaching parse.
     */
    public static int parseRenderMode ( String value )
    {
        return modeTable.isDefined(value)
            ? modeTable.parse(value)
            : 0;
    }
    
    /**
     * Formatting delegates entirely to the table.
     */
    public static String formatRenderMode ( int value )
    {
        return modeTable.format(value);
    }
}
