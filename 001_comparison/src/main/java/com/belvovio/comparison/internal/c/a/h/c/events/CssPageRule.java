/*
 * Page rule node whose only content is the style declaration returned by getStyle.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public interface CssPageRule extends CssNode {
    @Exposed
    CssStyleDeclaration getStyle();
}
