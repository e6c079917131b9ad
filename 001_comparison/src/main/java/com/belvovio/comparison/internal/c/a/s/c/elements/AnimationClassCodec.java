/*
 * Converts between animation class names and byte values through one shared EnumValues table of
 * six names; fromName narrows the parsed value to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AnimationClassCodec {

    private static final EnumValues animationClassNames = new EnumValues(new String[]{"entr", "exit", "emph", "path", "verb", "mediacall"});

    public static byte fromName(String value) {
        return (byte) animationClassNames.parse(value);
    }

    public static String toName(byte value) {
        return animationClassNames.getName(value);
    }
}
