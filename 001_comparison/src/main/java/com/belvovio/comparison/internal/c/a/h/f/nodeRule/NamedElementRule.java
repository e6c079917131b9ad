/*
 * Matches an element whose looked-up float value is one of the CssValue items the rule was built
 * with; RuleCollection holds the items and containsItem tests membership.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.lib.web.html.engine.processing.ProcessingContext;
import com.belvovio.comparison.internal.lib.web.html.engine.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;
import com.belvovio.comparison.internal.lib.web.html.engine.styling.CssLookup;

public class NamedElementRule extends RuleCollection<CssValue> {

    public NamedElementRule(CssValue... properties) {
        super(properties);
    }

    public boolean isNamedElementInList(ProcessingContext context) {
        // Compares the node type to 1 without masking; any non-element node, or an element whose
        // float value is not among the items, yields false.
        if (context.getRootNode().getNodeType() == 1) {
            CssValue content = CssLookup.getProperty((XmlElement2) context.getRootNode(), PropertyKind.FLOAT);
            return items.containsItem(content);
        }
        return false;
    }

    @Override
    public boolean matches(Object context) {
        return isNamedElementInList((ProcessingContext) context);
    }
}
