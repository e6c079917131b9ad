/*
 * Matches a type-1 root only when both its PAIR_FIRST_KIND and PAIR_SECOND_KIND properties are
 * found in the same CssValue set. evaluate casts and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.formatting.attributes.AttributeReader;
import com.belvovio.comparison.internal.engine.markup.html.formatting.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class PairedNodeRule extends RuleCollection<CssValue> {
    public PairedNodeRule(CssValue... values) {
        super(values);
    }

    public boolean matches(ProcessingContext context) {
        // The && short-circuits, so the second property is read only when the first is in the set.
        // Example: with the set {a}, first a and second b returns false, and first a and second a
        // returns true.
        return context.getRootNode().getNodeType() == 1 ? this.items.containsItem(AttributeReader.getPropertyValue((XmlElement2) context.getRootNode(), PropertyKind.PAIR_FIRST_KIND)) && this.items.containsItem(AttributeReader.getPropertyValue((XmlElement2) context.getRootNode(), PropertyKind.PAIR_SECOND_KIND)) : false;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
