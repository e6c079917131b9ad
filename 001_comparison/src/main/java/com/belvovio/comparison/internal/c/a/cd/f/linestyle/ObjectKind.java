/*
 * Defines object-kind codes as named constants that are registered with EnumBase when the class
 * initializes. The values are sparse, so a code must be looked up and not used as an index.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 *
 Identifies type of object data
 * 
 */
public final class ObjectKind extends EnumBase {
    static {
        register(new Values());
    }

    private ObjectKind() {
    }

    private static final class Values extends EnumDefinition {
        Values() {
            super(ObjectKind.class, Integer.class);
            // Invalid takes -1, which lies below every other code.
            addConstant("Invalid", -1L);
            addConstant("Graphic", 0L);
            addConstant("Menu", 1L);
            addConstant("CBMenu", 2L);
            addConstant("MatrixMenu", 4L);
            addConstant("Point", 7L);
            addConstant("Parametric", 8L);
            addConstant("Block", 101L);
        }
    }

}
