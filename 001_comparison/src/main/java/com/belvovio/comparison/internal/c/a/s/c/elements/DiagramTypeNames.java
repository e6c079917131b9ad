/*
 * Maps diagram type names to integer codes and back through a shared EnumValues table. Unlike the
 * neighbouring name tables, parseDiagramType hands back indexOf's result directly, with no
 * contains check and no fallback to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DiagramTypeNames
{
    private static final EnumValues diagramTypeValues;
    
    public static int parseDiagramType(final String name) {
        return DiagramTypeNames.diagramTypeValues.indexOf(name);
    }
    
    public static String formatDiagramType(final int value) {
        return DiagramTypeNames.diagramTypeValues.nameOf(value);
    }
    
    static {
        diagramTypeValues = new EnumValues(new String[]{"composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx"});
    }
}
