/*
 * Rule node pairing a selector text, which callers may both read and replace, with its style
 * declaration.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public interface CssSelectorRule extends CssNode {
    @Exposed
    String getSelectorText();

    @Exposed
    void setSelectorText(String selectorText);

    @Exposed
    CssStyleDeclaration getStyle();
}
