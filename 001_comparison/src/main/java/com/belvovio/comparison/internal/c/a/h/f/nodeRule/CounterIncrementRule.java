/*
 * Decides whether the node being processed is an element whose counter-increment value, looked up
 * through CssLookup, is anything other than the keyword none. matches is the NodeRule entry point
 * and forwards the context to that test.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.lib.web.html.engine.processing.ProcessingContext;
import com.belvovio.comparison.internal.lib.web.html.engine.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.NodeRule;
import com.belvovio.comparison.internal.lib.web.html.engine.styling.CssLookup;

public class CounterIncrementRule extends NodeRule {
    public boolean hasCounterIncrement(ProcessingContext context) {
        // Only element nodes (type 1 in the low 16 bits) carry styles, so text and other nodes
        // never match.
        if ((context.getRootNode().getNodeType() & 0xFFFF) != 1) {
            return false;
        }
        CssValue value = CssLookup.getProperty((XmlElement2) context.getRootNode(), PropertyKind.COUNTER_INCREMENT);
        if (CssValue.isEqual(value, CssValues.Keywords.none)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean matches(Object context) {
        // The argument must be a ProcessingContext; any other object makes the cast throw
        // ClassCastException.
        return hasCounterIncrement((ProcessingContext) context);
    }
}
