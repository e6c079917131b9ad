/*
 * Static factory. create returns a PageSegmentMatcher as the sink. wrapCursor and wrapTarget both
 * return a PageEndCursor when the target is a Canvas and an AlwaysTrueCheck otherwise.
 */
package com.belvovio.comparison.internal.c.a.pd.e.i.segments;

import com.belvovio.comparison.internal.core.api.pd.engine.fonts.AlwaysTrueCheck;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.GraphicsRenderer;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.Layout;
import com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.textfilter.PdfaValidatorBase;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.Canvas;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.Target;

public class SegmentCursorFactory {
    public static PageSegmentSink create(PdfaValidatorBase.SetFontNameOp source) {
        return new PageSegmentMatcher(source);
    }

    /**
     * Differs from wrapTarget only in reading the target from the layout, so a canvas reached
     * either way gets the same list-item visibility check.
     */
    public static GraphicsRenderer wrapCursor(Layout layout) {
        if (CssUtils.isInstance(layout.getTarget(), Canvas.class)) {
            return new PageEndCursor(CssUtils.cast(layout.getTarget(), Canvas.class));
        }
        return new AlwaysTrueCheck();
    }

    public static GraphicsRenderer wrapTarget(Target target) {
        if (CssUtils.isInstance(target, Canvas.class)) {
            return new PageEndCursor(CssUtils.cast(target, Canvas.class));
        }
        return new AlwaysTrueCheck();
    }
}
