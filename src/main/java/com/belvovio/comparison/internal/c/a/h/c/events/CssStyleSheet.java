/*
 * Declares a style sheet that builds on CssHrefRule. It exposes its owner node, its rules as a
 * CssNodeList, and rule insertion and deletion by int index.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Reference;

@Internal
@Exposed
public interface CssStyleSheet extends CssHrefRule {
    @Exposed
    @Reference
    CssNode getOwnerNode();

    @Exposed
    CssNodeList getRules();

    /**
     * Takes an int index, while CssRuleContainer takes long. Both return long.
     */
    @Exposed
    long insertRule(String rule, int index);

    /**
     * Uses the same int index form as insertRule.
     */
    @Exposed
    void deleteRule(int index);
}
