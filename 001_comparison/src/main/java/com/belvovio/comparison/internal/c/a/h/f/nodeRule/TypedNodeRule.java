/*
 * Matches a type-1 root that is an HtmlInputElement whose type string parses into one of the
 * CssPropertyKind values in the set. The parse handler comes from ConverterRegistry, looked up by
 * the CssPropertyKind class. evaluate casts and delegates.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.css.unit.CssPropertyKind;
import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.registry3.ConverterRegistry;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.engine.markup.html.formatting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.RuleCollection;

public class TypedNodeRule extends RuleCollection<CssPropertyKind> {
    public TypedNodeRule(CssPropertyKind... kinds) {
        super(kinds);
    }

    public boolean matches(ProcessingContext context) {
        if (context.getRootNode().getNodeType() != 1) {
            return false;
        } else {
            HtmlInputElement inputElement = TypeUtils.asType(context.getRootNode(), HtmlInputElement.class);
            if (inputElement != null) {
                try {
                    // The string is parsed first and only the parsed kind is looked up. A type
                    // string that appears in no set still reaches the parser.
                    return this.items.containsItem(ConverterRegistry.getHandler(CssPropertyKind.class).parse(inputElement.getType()));
                } catch (UnsupportedTypeException e) {
                    return false;
                }
            } else {
                // A type-1 root that is not an HtmlInputElement returns false.
                return false;
            }
        }
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
