/*
 * Defines sandbox flags as a registered flagged enum with Integer values. Each constant is a
 * distinct power of two, so flags combine with bitwise OR; for example, Forms | Scripts = 32 + 128
 * = 160.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class Sandbox extends Enum {
    /**
     * The private constructor blocks instances, so the constants exist only through the
     * registration below.
     */
    private Sandbox() { }

    static {
        Enum.register(new Enum.FlaggedEnum(Sandbox.class, Integer.class) {{
            // Zero stands for no flags set.
            addConstant("None", 0L);
            addConstant("Navigation", 1L);
            addConstant("AuxiliaryNavigation", 2L);
            addConstant("TopLevelNavigation", 4L);
            addConstant("Plugins", 8L);
            addConstant("Origin", 16L);
            addConstant("Forms", 32L);
            addConstant("PointerLock", 64L);
            addConstant("Scripts", 128L);
            addConstant("AutomaticFeatures", 256L);
            addConstant("Fullscreen", 512L);
            addConstant("DocumentDomain", 1024L);
            addConstant("Images", 2048L);
        }});
    }
}
