/*
 * Common shape for rule nodes whose content is one style declaration.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

public interface CssRuleWithStyle extends CssNode {
    CssStyleDeclaration getStyle();
}
