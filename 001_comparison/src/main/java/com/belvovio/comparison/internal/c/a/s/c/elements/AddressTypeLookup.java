/*
 * Converts between address type names and integer indexes through one static EnumValues table that
 * both methods share.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

// Maps region level names to their indexes; unknown names give 0.
public class AddressTypeLookup {
    private static final EnumValues addressTypes = new EnumValues(1,
            new String[]{"dataOnly", "postalCode", "county", "state", "countryRegion", "countryRegionList", "world"});

    public static int indexOf(String name) {
        return addressTypes.contains(name) ? addressTypes.indexOf(name) : 0;
    }

    /**
     * Unlike indexOf, nameOf has no fallback of its own; the EnumValues table alone decides the
     * result for any index passed in.
     */
    public static String nameOf(int index) {
        return addressTypes.nameOf(index);
    }
}
