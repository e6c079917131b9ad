/*
 * Enum-style holder registering the two sound icon names, Speaker as 0 and Mic as 1.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents an icon type.
 */
public final class SoundIcon extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
    static {
        register(new EnumBuilder(SoundIcon.class, Integer.class) {{
            addValue("Speaker", 0);
            addValue("Mic", 1);
        }});
    }

    private SoundIcon() {
    }
}
