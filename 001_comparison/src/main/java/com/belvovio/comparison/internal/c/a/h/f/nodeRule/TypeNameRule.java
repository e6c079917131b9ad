/*
 * Matches a type-1 root that is an ObjectElement whose type string is in the set. evaluate casts
 * and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class TypeNameRule extends RuleCollection<String> {
    public TypeNameRule(String... typeNames) {
        super(typeNames);
    }

    public boolean matches(ProcessingContext context) {
        if (context.getRootNode().getNodeType() != 1) {
            return false;
        } else {
            ObjectElement objectElement = TypeUtils.asType(context.getRootNode(), ObjectElement.class);
            // A root that asType does not yield as an ObjectElement returns false. The type string
            // is compared as read, without the transform the name rule applies.
            return objectElement != null ? this.items.containsItem(objectElement.getType()) : false;
        }
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
