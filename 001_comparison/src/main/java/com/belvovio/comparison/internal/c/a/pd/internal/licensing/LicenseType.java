/*
 * Declares three int license states, 0, 1 and 2, and registers their names with EnumBase so that
 * each value maps to a name.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensing;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class LicenseType extends EnumBase {
    public static final int NO_VENTURE = 0;
    public static final int EVALUATION = 1;
    public static final int LICENSED = 2;

    static {
        EnumBase.register(new EnumBase.ValueBuilder(LicenseType.class, Integer.class) {
            {
                this.addValue("NoVenture", 0L);
                this.addValue("Evaluation", 1L);
                this.addValue("Licensed", 2L);
            }
        });
    }

    /**
     * The private constructor means the class is used only through its constants.
     */
    private LicenseType() {
    }
}
