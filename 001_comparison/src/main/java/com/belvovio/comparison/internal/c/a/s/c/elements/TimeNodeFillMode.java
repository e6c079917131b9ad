/*
 * Registers seven named values, NotDefined through fTransition and numbered 0 to 6, with the
 * EnumBase registry under this class, using Integer as the value type.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.slides.system.array.EnumBase;

public final class TimeNodeFillMode extends EnumBase
{
    static
    {
        register(
            new Definition(TimeNodeFillMode.class, Integer.class)
            {
                {
                    define("NotDefined", 0L);
                    define("fRemove", 1L);
                    define("fFreeze", 2L);
                    define("fHold", 3L);
                    define("fAuto", 4L);
                    define("fDefault", 5L);
                    define("fTransition", 6L);
                }
            });
    }
    
    /**
     * Private, so no instances are created; the values exist only through the static registration
     * above.
     */
    private TimeNodeFillMode()
    {
    }
}
