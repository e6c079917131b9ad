/*
 * Converts relationship type names to integer indexes and back through a fixed table of four
 * names. An unknown name maps to 0 rather than failing, and toRelationshipName reads the table at
 * the index given.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RelationshipTypes
{
    private static final EnumValues RELATIONSHIP_TYPES;

    public static int toRelationshipIndex(final String s) {
        return RelationshipTypes.RELATIONSHIP_TYPES.contains(s) ? RelationshipTypes.RELATIONSHIP_TYPES.indexOf(s) : 0;
    }

    public static String toRelationshipName(final int index) {
        return RelationshipTypes.RELATIONSHIP_TYPES.nameAt(index);
    }

    static {
        RELATIONSHIP_TYPES = new EnumValues(1, new String[] { "parOf", "presOf", "presParOf", "unknownRelationship" });
    }
}
