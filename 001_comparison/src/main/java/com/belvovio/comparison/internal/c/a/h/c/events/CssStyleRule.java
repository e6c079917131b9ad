/*
 * Style rule node exposing a selector text for reading only, together with the declaration holding
 * its properties.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public interface CssStyleRule extends CssNode {
    @Exposed
    String getSelectorText();

    @Exposed
    CssStyleDeclaration getStyle();
}
