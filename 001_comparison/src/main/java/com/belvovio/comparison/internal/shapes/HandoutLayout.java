/*
 * Registers an Integer-backed enum-like type when the class loads, listing nine handout layout
 * presets with codes 0 to 8. Layouts with 4, 6 and 9 handouts each come in horizontal and vertical
 * forms. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

/**
 * Defines handout layout presets
 */
public final class HandoutLayout extends EnumBase {
    static {
        register(new EnumDefinition(HandoutLayout.class, Integer.class) {
            {
                addValue("Handouts1", 0L);
                addValue("Handouts2", 1L);
                addValue("Handouts3", 2L);
                addValue("Handouts4Horizontal", 3L);
                addValue("Handouts4Vertical", 4L);
                addValue("Handouts6Horizontal", 5L);
                addValue("Handouts6Vertical", 6L);
                addValue("Handouts9Horizontal", 7L);
                addValue("Handouts9Vertical", 8L);
            }
        });
    }

    private HandoutLayout() {
    }
}
