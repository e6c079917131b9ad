/*
 * Matches when the root node is a type-1 node whose FIELD_KIND property, read through
 * AttributeReader, is one of the CssValue items. evaluate casts its argument to ProcessingContext
 * and delegates to matches.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.formatting.attributes.AttributeReader;
import com.belvovio.comparison.internal.engine.markup.html.formatting.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class FieldKindRule extends RuleCollection<CssValue> {
    public FieldKindRule(CssValue... values) {
        super(values);
    }

    public boolean matches(ProcessingContext context) {
        // The node type is checked before the XmlElement2 cast, so any root of another type simply
        // returns false.
        return context.getRootNode().getNodeType() == 1 ? this.items.containsItem(AttributeReader.getPropertyValue((XmlElement2) context.getRootNode(), PropertyKind.FIELD_KIND)) : false;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
