/*
 * Registers a flagged enum of calendar item flags with two named constants, 0 and 1. The private
 * constructor prevents instances, so the type serves only as a registered set of values.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Defines enum values that represent various flags
 * for calendar items.
 */

public final class AppointmentFlags extends com.belvovio.comparison.internal.c.a.e.system.Enum {
    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(AppointmentFlags.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }

    private AppointmentFlags() {
    }
}
