/*
 * Registers the ten line-ending styles of a line annotation with EnumBase as integer codes 0 to 9,
 * from None through Slash. LineAnnotation treats code 0 as having no ending, and the private
 * constructor blocks outside instantiation.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Represents line ending type of line annotation.
 */
public final class LineEnding extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(LineEnding.class, Integer.class) {
            {
                this.addValue("None", 0L);
                this.addValue("Square", 1L);
                this.addValue("Circle", 2L);
                this.addValue("Diamond", 3L);
                this.addValue("OpenArrow", 4L);
                this.addValue("ClosedArrow", 5L);
                this.addValue("Butt", 6L);
                this.addValue("ROpenArrow", 7L);
                this.addValue("RClosedArrow", 8L);
                this.addValue("Slash", 9L);
            }
        });
    }
    private LineEnding() {
    }
}
