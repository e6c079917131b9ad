/*
 * Converts between the three click-type names sameClick, lastClick and nextClick and byte codes
 * through one static EnumLookup; fromName narrows the lookup's int index to a byte, and toName
 * maps a byte back to its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ClickTypes
{
    private static final EnumLookup clickTypeNames;
    
    public static byte fromName(final String name) {
        return (byte)ClickTypes.clickTypeNames.indexOf(name);
    }
    
    public static String toName(final byte value) {
        return ClickTypes.clickTypeNames.nameOf(value);
    }
    
    static {
        clickTypeNames = new EnumLookup(new String[] { "sameClick", "lastClick", "nextClick" });
    }
}
