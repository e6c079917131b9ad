/*
 * Import rule node exposing its href, the sheet that holds it, and the style sheet it pulls in
 * through getImportedSheet, which is marked @Reference.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Reference;

@Internal
@Exposed
public interface CssImportRule extends CssNode {
    @Exposed
    String getHref();

    @Exposed
    CssSheet getSheet();

    @Exposed
    @Reference
    CssStyleSheet getImportedSheet();
}
