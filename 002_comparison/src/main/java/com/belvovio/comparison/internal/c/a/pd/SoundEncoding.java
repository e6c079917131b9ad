/*
 * Enum-style holder registering four sound encoding names with integer codes 0 to 3; code uses
 * these ints directly.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents a encoding of sound.
 */
public final class SoundEncoding extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
    static {
        register(new EnumBuilder(SoundEncoding.class, Integer.class) {{
            addValue("Raw", 0);
            addValue("Signed", 1);
            addValue("MuLaw", 2);
            addValue("ALaw", 3);
        }});
    }

    /**
     * Private, so the class only serves its static registration and cannot be instantiated.
     */
    private SoundEncoding() {
    }
}
