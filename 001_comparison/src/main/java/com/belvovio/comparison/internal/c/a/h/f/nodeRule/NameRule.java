/*
 * Matches a type-1 root that is an ObjectElement and whose data, passed through
 * StringTransforms.transform, is one of the strings in the set. evaluate casts and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.html.ObjectElement;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.strings.StringTransforms;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class NameRule extends RuleCollection<String> {
    public NameRule(String... names) {
        super(names);
    }

    public boolean matches(ProcessingContext context) {
        // The cheap node-type test runs first, before any type conversion is attempted.
        if (context.getRootNode().getNodeType() != 1) {
            return false;
        } else {
            ObjectElement objectElement = TypeUtils.asType(context.getRootNode(), ObjectElement.class);
            // The null test handles a type-1 root that asType does not yield as an ObjectElement.
            // Such a root returns false. The transformed data is compared, not the raw value.
            return objectElement != null ? this.items.containsItem(StringTransforms.transform(objectElement.getData())) : false;
        }
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
