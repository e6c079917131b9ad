/*
 * Interface for an object that owns a style sheet list; its single getter stays @Exposed even
 * though the type is marked @Hidden.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Hidden
public interface CssStyleSheetHolder {
    @Exposed
    CssRuleList getStyleSheet();
}
