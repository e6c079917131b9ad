/*
 * Defines the launch action operations as registered integer constants: Undefined 0, Open 1, Print
 * 2.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class LaunchActionOperation extends EnumBase {
    static {
        register(new EnumBuilder(LaunchActionOperation.class, Integer.class) {
            {
                this.addConstant("Undefined", 0L);
                this.addConstant("Open", 1L);
                this.addConstant("Print", 2L);
            }
        });
    }

    /**
     * Values exist only as the registered constants.
     */
    private LaunchActionOperation() {
        super();
    }
}
