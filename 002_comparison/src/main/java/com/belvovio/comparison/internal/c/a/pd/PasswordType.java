package com.belvovio.comparison.internal.c.a.pd;

/**
 Represents password information for PDF document.
 */
public final class PasswordType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
    static {
        // The four password kinds map to 0 through 3, backed by Integer; None is 0.
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(PasswordType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("User", 1L);
                addConstant("Owner", 2L);
                addConstant("Inaccessible", 3L);
            }
        });
    }

    private PasswordType(){}
}
