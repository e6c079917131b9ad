/*
 * Keyframe rule node: key text plus the style declaration it applies.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface CssKeyframeRule extends CssNode {
    String getKeyText();

    CssStyleDeclaration getStyle();
}
