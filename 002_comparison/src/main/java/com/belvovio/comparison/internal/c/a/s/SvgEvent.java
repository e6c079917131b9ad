/*
 * Registers nineteen SVG event names with the ConstantEnumBase registry as integer values when the
 * class is initialized; the private constructor means the class is used only as the key for those
 * constants.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents SVG event.
 */
public final class SvgEvent extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase {
    static {
        com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(SvgEvent.class, Integer.class) {
            {
                // Values are consecutive from OnFocusIn at 0 to OnRepeat at 18, so there is one
                // more constant than the largest value.
                addConstant("OnFocusIn", 0L);
                addConstant("OnFocusOut", 1L);
                addConstant("OnActivate", 2L);
                addConstant("OnClick", 3L);
                addConstant("OnMouseDown", 4L);
                addConstant("OnMouseUp", 5L);
                addConstant("OnMouseOver", 6L);
                addConstant("OnMouseMove", 7L);
                addConstant("OnMouseOut", 8L);
                addConstant("OnLoad", 9L);
                addConstant("OnUnload", 10L);
                addConstant("OnAbort", 11L);
                addConstant("OnError", 12L);
                addConstant("OnResize", 13L);
                addConstant("OnScroll", 14L);
                addConstant("OnZoom", 15L);
                addConstant("OnBegin", 16L);
                addConstant("OnEnd", 17L);
                addConstant("OnRepeat", 18L);
            }
        });
    }

    private SvgEvent() {
    }
}
