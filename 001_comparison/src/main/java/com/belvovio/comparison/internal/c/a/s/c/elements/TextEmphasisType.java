/*
 * Converts text emphasis mark names such as "dot" or "underscore" to integer codes and back
 * through one static EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextEmphasisType
{
    private static final EnumValues textEmphasisValues;
    
    public static int parse(final String name) {
        // A name outside the table, such as "circle", parses to 0 and never reaches indexOf.
        return TextEmphasisType.textEmphasisValues.contains(name) ? TextEmphasisType.textEmphasisValues.indexOf(name) : 0;
    }
    
    public static String format(final int value) {
        return TextEmphasisType.textEmphasisValues.getName(value);
    }
    
    static {
        textEmphasisValues = new EnumValues(1, new String[] { "none", "dot", "hyphen", "underscore", "middleDot" });
    }
}
