package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class SubstitutionFontCategories extends EnumBase {

    /**
     Initializes a new instance of this class.
     */
    private SubstitutionFontCategories() {
    }

    static {
        // TheSameNamedEmbeddedFonts is 0 and AllEmbeddedFonts is 1; stored ints change meaning if
        // these values change.
        register(new EnumBase.EnumBuilder(SubstitutionFontCategories.class, Integer.class) {
            {
                addValue("TheSameNamedEmbeddedFonts", 0L);
                addValue("AllEmbeddedFonts", 1L);
            }
        });
    }
}
