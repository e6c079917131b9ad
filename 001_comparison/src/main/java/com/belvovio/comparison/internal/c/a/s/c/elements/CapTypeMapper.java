package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Provides mapping between line cap type strings and their enumeration values.
 *
 */
public class CapTypeMapper {
    private static final EnumValues CAP_NAMES = new EnumValues(new String[]{"round",
        "square", "flat"});

    /**
     * No isDefined check is made first, so an unknown name gets whatever toValue returns. The
     * result is narrowed to byte.
     */
    public static byte parseCapType(String value) {
        return (byte) CAP_NAMES.toValue(value);
    }

    public static String formatCapType(byte capType) {
        return CAP_NAMES.toName(capType);
    }
}
