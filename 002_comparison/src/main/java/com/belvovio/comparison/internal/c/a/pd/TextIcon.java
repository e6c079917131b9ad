/*
 * Eleven icon names, Note through Star, are registered for TextIcon in a static block with the l4v
 * registry, paired with the numbers 0 to 10 and typed as Integer, when the class loads.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Registers the icon names with their numeric values.
 */
public final class TextIcon extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v {
    static {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(TextIcon.class, Integer.class) {
            {
                lI("Note", 0L);
                lI("Comment", 1L);
                lI("Key", 2L);
                lI("Help", 3L);
                lI("NewParagraph", 4L);
                lI("Paragraph", 5L);
                lI("Insert", 6L);
                lI("Check", 7L);
                lI("Cross", 8L);
                lI("Circle", 9L);
                lI("Star", 10L);
            }
        });
    }

    /**
     * Private, so the class only holds its registered values and has no instances.
     */
    private TextIcon() {
    }
}
