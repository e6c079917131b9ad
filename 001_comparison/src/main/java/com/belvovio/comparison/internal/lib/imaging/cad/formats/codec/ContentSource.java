/*
 * Defines an enum-like type on EnumBase whose named constants carry the integer values 0 to 10.
 * The values are set once when the class loads, and no instances are created from outside.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 Specifies the PCL XL encoding type.
 */
public final class ContentSource extends EnumBase {
    static {
        // Runs once, when the class is first loaded, so the constants exist before any lookup.
        register(new Constants());
    }

    private ContentSource() {
    }

    private static final class Constants extends EnumDefinition {
        Constants() {
            // Ties the constants to this class, with Integer as their value type.
            super(ContentSource.class, Integer.class);
            addConstant("UNENCODED", 0L);
            addConstant("RUN_LENGTH", 1L);
            addConstant("TIFF", 2L);
            addConstant("DELTA_ROW", 3L);
            addConstant("EMPTY_ROW", 4L);
            addConstant("ADAPTIVE", 5L);
            addConstant("DUPLICATE_ROW", 6L);
            addConstant("JPEG", 7L);
            addConstant("PCL6_UNENCODED", 8L);
            addConstant("PCL6_RUN_LENGTH", 9L);
            addConstant("PCL6_DELTA_ROW", 10L);
        }
    }
}
