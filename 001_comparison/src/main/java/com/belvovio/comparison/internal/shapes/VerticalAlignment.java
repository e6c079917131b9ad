/*
 * Registers six alignment codes with EnumBase, paired with Integer.class.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class VerticalAlignment extends EnumBase {
    private VerticalAlignment() {
    }

    static {
        EnumBase.register(new EnumBase.Definition(VerticalAlignment.class, Integer.class) {
            {
                // Default takes -1, so code 0 means Automatic, not Default.
                addValue("Default", - 1L);
                addValue("Automatic", 0L);
                addValue("Top", 1L);
                addValue("Center", 2L);
                addValue("Bottom", 3L);
                addValue("Baseline", 4L);
            }
        });
    }
}
