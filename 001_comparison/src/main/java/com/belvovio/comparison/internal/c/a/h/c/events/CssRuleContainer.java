/*
 * Node holding child rules: it exposes its sheet and rule list, inserts a rule from text at a
 * position and deletes one by position.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public interface CssRuleContainer extends CssNode {
    @Exposed
    CssSheet getSheet();

    @Exposed
    CssNodeList getRules();

    @Exposed
    long insertRule(String rule, long index);

    @Exposed
    void deleteRule(long index);
}
