/*
 * When the class loads, it registers the vertical alignment names and their numeric values as a
 * Byte-backed enumeration in the shared TypeNames registry.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.runtime.types.TypeNames;

/**
 * An enumerated value that specifies the vertical text alignment
 */
public final class TextAlignment extends TypeNames {
    /**
     * The constructor is private, so no instances exist and only the static registration has any
     * effect.
     */
    private TextAlignment() {
    }

    static {
        TypeNames.register(new TypeNames.EnumDescriptor(TextAlignment.class, Byte.class) {
            {
                this.addConstant("NotDefined", -1L);
                this.addConstant("Top", 0L);
                this.addConstant("Center", 1L);
                this.addConstant("Bottom", 2L);
                this.addConstant("Justified", 3L);
                this.addConstant("Distributed", 4L);
            }
        });
    }
}
