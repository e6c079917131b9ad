/*
 * Matches when the root node is of type 3, the type this code casts to Text2, and its text is
 * whitespace only.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.NodeRule;

public class TextNodeRule extends NodeRule {
    public boolean matches(ProcessingContext context) {
        // Checked before the cast so other node types return false rather than failing the Text2
        // cast.
        if (context.getRootNode().getNodeType() != 3) {
            return false;
        } else {
            Text2 textNode = (Text2)context.getRootNode();
            return textNode.isWhitespaceOnly();
        }
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
