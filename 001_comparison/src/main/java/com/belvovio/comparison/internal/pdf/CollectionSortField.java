/*
 * Enumeration-style type whose ten names, mapped to the values 0 through 9, are registered with an
 * Integer base type once, when the class loads.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class CollectionSortField  extends EnumBase {

    /**
     * Private, so no code outside the class can create further instances.
     */
    private CollectionSortField() {
    }

    static {
        register(new EnumBase.ValueRegistry(CollectionSortField.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("S", 1L);
                addValue("D", 2L);
                addValue("N", 3L);
                addValue("F", 4L);
                addValue("Desc", 5L);
                addValue("ModDate", 6L);
                addValue("CreationDate", 7L);
                addValue("Size", 8L);
                addValue("CompressedSize", 9L);
            }
        });
    }
}
