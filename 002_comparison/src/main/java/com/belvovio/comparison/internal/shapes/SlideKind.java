/*
 * Registers names for the five slide type numbers, 0 (MainMaster) through 4 (Notes), with
 * TypeNames under this class. The registration sits in a static block, so the names exist once the
 * class is initialized. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.core.TypeNames;

/**
 * slide type constants
 */
final class SlideKind extends TypeNames {
    static {
        TypeNames.register(new ConstantRegistry(SlideKind.class, Integer.class) {
            {
                addConstant("MainMaster", 0L);
                addConstant("Layout", 1L);
                addConstant("Slide", 2L);
                addConstant("MasterNotes", 3L);
                addConstant("Notes", 4L);
            }
        });
    }

    private SlideKind() {
    }
}
