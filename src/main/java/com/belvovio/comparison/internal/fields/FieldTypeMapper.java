/*
 * Maps a raw field type byte to a type code: 0, 16, 48, 64 and 80 become 1, 2, 4, 5 and 6, and any
 * other byte, 32 among them, becomes 0.
 */
package com.belvovio.comparison.internal.fields;

class FieldTypeMapper
{
    public static int toFieldType(final byte type)
    {
        switch (type)
        {
            case 0:
                return 1;
            case 16:
                return 2;
            case 48:
                return 4;
            case 64:
                return 5;
            case 80:
                return 6;
            default:
                return 0;
        }
    }
}
