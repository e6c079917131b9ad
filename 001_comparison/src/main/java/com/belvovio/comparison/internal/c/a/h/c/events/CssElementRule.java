/*
 * Disposable rule that hands out the StyleSheetHandle it belongs to; callers dispose it when done.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.drawing.StyleSheetHandle;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.Disposable;

public interface CssElementRule extends Disposable {
    StyleSheetHandle getStyleSheet();
}
