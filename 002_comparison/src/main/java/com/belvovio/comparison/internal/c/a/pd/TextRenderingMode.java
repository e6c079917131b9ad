/*
 * Registers the eight text rendering modes, 0 to 7, as integer constants. Values 4 to 6 repeat 0
 * to 2 but also add the glyph path to clipping, and 7 only clips. The private constructor means
 * the modes exist only as registered integers, never as instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class TextRenderingMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumBuilder(TextRenderingMode.class, Integer.class) {
            {
                addConstant("FillText", 0L);
                addConstant("StrokeText", 1L);
                addConstant("FillThenStrokeText", 2L);
                addConstant("Invisible", 3L);
                addConstant("FillTextAndAddPathToClipping", 4L);
                addConstant("StrokeTextAndAddPathToClipping", 5L);
                addConstant("FillThenStrokeTextAndAddPathToClipping", 6L);
                addConstant("AddPathToClipping", 7L);
            }
        });
    }

    private TextRenderingMode() {
        super();
    }
}
