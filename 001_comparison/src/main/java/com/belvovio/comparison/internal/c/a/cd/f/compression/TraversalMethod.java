/*
 * Registers the traversal method names with integer values 0 to 2 in EnumBase when the class is
 * first initialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TraversalMethod extends EnumBase {

    private TraversalMethod() {
    }

    private final static class Registration extends EnumBase.EnumDefinition {
        Registration() {
            super(TraversalMethod.class, Integer.class);
            addConstant("BASIC", 0L);
            addConstant("MeshTraversal", 1L);
            addConstant("KdTree", 2L);
        }
    }

    static {
        // The constants become available only once this static initializer has run.
        EnumBase.register(new TraversalMethod.Registration());
    }
}
