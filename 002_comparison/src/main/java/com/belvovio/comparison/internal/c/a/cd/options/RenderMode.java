/*
 * Registers a render-mode enumeration of three Integer-backed values, 0 to 2, with EnumBase during
 * class initialization.
 */
package com.belvovio.comparison.internal.c.a.cd.options;

import com.belvovio.comparison.internal.cadcore.common.EnumBase;

/**
Rendering modes: solid, wireframe, or solid with edges.
*/
public final class RenderMode extends com.belvovio.comparison.internal.cadcore.common.EnumBase {
    /**
     * Named EnumTypeInfo subclass whose constructor declares the constants, used in place of an
     * anonymous initializer block.
     */
    private static final class RenderModeDefinition extends EnumTypeInfo {
        RenderModeDefinition() {
            super(RenderMode.class, Integer.class);
            addConstant("Solid", 0L);
            addConstant("Wireframe", 1L);
            addConstant("SolidWithEdges", 2L);

        }
    }

    private RenderMode() {
    }

    static {
        com.belvovio.comparison.internal.cadcore.common.EnumBase.register(new RenderModeDefinition());
    }
}
