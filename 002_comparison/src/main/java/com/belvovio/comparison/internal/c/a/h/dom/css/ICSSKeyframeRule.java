/*
 * Pairs one keyframe's selector text with its style declaration. Both are read-only.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

public interface ICSSKeyframeRule extends ICSSRule
{
    String getKeyText();

    ICSSStyleDeclaration getStyle();
}
