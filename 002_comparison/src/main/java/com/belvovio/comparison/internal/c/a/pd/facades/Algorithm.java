package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Lists the valid algorithms that can be used for encrypting PDF file
 *
 */
public final class Algorithm extends EnumBase {
    static {

        // Registers RC4 as 0 and AES as 1; stored values depend on these codes.
        EnumBase.register(new EnumBase.EnumBuilder(Algorithm.class, Integer.class) {{
            addValue("RC4",
                    0L);
            addValue("AES",
                    1L);

        }});

    }

    private Algorithm() {
    }
}
