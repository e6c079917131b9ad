package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.utils.FontStyleSet;

class FreeTextTypeMapper {

    private static final FontStyleSet typeNames = new FontStyleSet("FreeTextCallout", "FreeTextTypeWriter");

    /**
     * Maps a free text type name to its code; 0 for an unknown name.
     */
    public static int getTypeCode(String type) {
        // "FreeTextCallout" gives 1 and "FreeTextTypeWriter" gives 2; any other name, unmatched,
        // gives 0.
        switch (typeNames.indexOf(type)) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
