package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Specifies showing/hiding preference for annotation icon depending on size ratio between annotation rectangle and the icon.
 */
public final class IconVisibility extends EnumBase {
    static {
        // Registers the four names with codes 0 to 3, backed by Integer; instances come only from
        // this registration.
        EnumBase.register(new EnumBuilder(IconVisibility.class, Integer.class) {
            {
                addValue("Always", 0L);
                addValue("IconIsBigger", 1L);
                addValue("IconIsSmaller", 2L);
                addValue("Never", 3L);
            }
        });
    }

    /**
     * Private so that no values exist beyond the registered ones.
     */
    private IconVisibility() {
        super();
    }
}
