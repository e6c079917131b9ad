package com.belvovio.comparison.internal.c.a.e;

/**
 * Defines values that represent the various actions
 * that can be performed using a calendar object.
 */

public final class AppointmentAction extends com.belvovio.comparison.internal.c.a.e.system.Enum {
    static {
        com.belvovio.comparison.internal.c.a.e.system.Enum.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.SimpleEnum(AppointmentAction.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private AppointmentAction() {
    }
}
