/*
 * Converts bullet type names to byte codes and back through a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BulletTypes
{
    public static byte parseBulletType(final String value) {
        // Unlike the sibling parse methods, there is no isDefined check here, and the int result
        // is narrowed to byte, which keeps its low 8 bits.
        return (byte)BulletTypes.BULLET_TYPE_NAMES.parse(value);
    }
    
    public static String formatBulletType(final byte bulletType) {
        return BulletTypes.BULLET_TYPE_NAMES.format(bulletType);
    }
    
    private static final EnumValues BULLET_TYPE_NAMES;
    
    static {
        BULLET_TYPE_NAMES = new EnumValues(new String[] { "pt", "img" });
    }
}
