package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Represents the page area types such as the visible area and the region usually printed.
 * */
public final class PageCoordinateType extends EnumBase {
    static {
        // The base type is Integer, with MediaBox as 0 and CropBox as 1.
        EnumBase.register(new EnumBase.Definition(PageCoordinateType.class, Integer.class) {
            {
                this.define("MediaBox", (long)0);
                this.define("CropBox", (long)1);
            }
        });
    }

    private PageCoordinateType() {}
}
