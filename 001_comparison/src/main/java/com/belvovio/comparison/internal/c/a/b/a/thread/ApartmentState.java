/*
 * Registers three integer-backed named values with EnumBase: STA as 0, MTA as 1 and Unknown as 2.
 * The private constructor blocks instantiation from outside the class.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.EnumBase;
import com.belvovio.comparison.internal.core.ported.dotnet.system.KeepAttribute;

@KeepAttribute
public final class ApartmentState extends EnumBase {

    static {
        EnumBase.register(new EnumBase.EnumInfo(ApartmentState.class, Integer.class) {
            {
                addValue("STA", 0L);
                addValue("MTA", 1L);
                addValue("Unknown", 2L);
            }
        });
    }

    private ApartmentState() {
    }
}
