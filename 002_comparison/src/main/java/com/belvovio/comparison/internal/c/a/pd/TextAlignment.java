/*
 * Declares an integer-valued enumeration for text alignment through EnumBase registration, mapping
 * Left, Center and Right to 0, 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class TextAlignment extends EnumBase {
    // Registers the Left, Center and Right values.
    static
    {
        EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(TextAlignment.class, Integer.class) {
            {
            	addValue("Left",  0L);
            	addValue("Center",  1L);
            	addValue("Right",  2L);
            }
        });

    }

    /**
     * Private, so the type serves only as the registration key for its values.
     */
    private TextAlignment()
    {
    	
    }
}
