/*
 * Registers seven integer page layout constants, SinglePage at 0 through Default at 6, when the
 * class is initialized. The private constructor keeps other code from creating instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Specifies the page layout to be used when the document is opened.
 */
public final class PageLayout extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
    static {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(PageLayout.class, Integer.class) {
            {
                addConstant("SinglePage", 0L);
                addConstant("OneColumn", 1L);
                addConstant("TwoColumnLeft", 2L);
                addConstant("TwoColumnRight", 3L);
                addConstant("TwoPageLeft", 4L);
                addConstant("TwoPageRight", 5L);
                // Default is 6, not 0, so an int layout field left at Java's zero default means
                // SinglePage.
                addConstant("Default", 6L);
            }
        });
    }

    private PageLayout(){}
}
