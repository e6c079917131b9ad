/*
 * Matches when the root node's parent is a type-1 node whose CHILD_KIND property, read through
 * AttributeReader, is one of the CssValue items. evaluate casts its argument to ProcessingContext
 * and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.formatting.attributes.AttributeReader;
import com.belvovio.comparison.internal.engine.markup.html.formatting.properties.PropertyKind;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class ChildOfChildRule extends RuleCollection<CssValue> {
    public ChildOfChildRule(CssValue... values) {
        super(values);
    }

    public boolean matches(ProcessingContext context) {
        // The null test covers a root with no parent, and the type test keeps the XmlElement2 cast
        // to type-1 parents. Both of those cases return false.
        return context.getRootNode().getParentNode() != null && context.getRootNode().getParentNode().getNodeType() == 1 ? this.items.containsItem(AttributeReader.getPropertyValue((XmlElement2) context.getRootNode().getParentNode(), PropertyKind.CHILD_KIND)) : false;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
