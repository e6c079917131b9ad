/*
 * Converts geographic address-type names to integer codes and back through one static EnumValues
 * table of twelve names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GeoAddressTypeMap
{
    private static final EnumValues VALUES;
    
    // Unknown names map to 0.
    public static int toCode(final String s) {
        // contains is checked before indexOf, so indexOf is only asked about names the table
        // holds.
        return GeoAddressTypeMap.VALUES.contains(s) ? GeoAddressTypeMap.VALUES.indexOf(s) : 0;
    }
    
    public static String toName(final int n) {
        return GeoAddressTypeMap.VALUES.nameAt(n);
    }
    
    static {
        VALUES = new EnumValues(1, new String[] { "Address", "AdminDistrict", "AdminDistrict2", "AdminDistrict3", "Continent", "CountryRegion", "Locality", "Ocean", "Planet", "PostalCode", "Region", "Unsupported" });
    }
}
