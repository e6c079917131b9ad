package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.engine.markup.html.formatting.context.ProcessingContext;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.NodeRule;

/**
 * Matches when the context has a buffer and that buffer's content is non-null. It needs no value
 * set, so it extends NodeRule directly.
 */
public class NonNullRule extends NodeRule {
    public boolean matches(ProcessingContext context) {
        // The buffer null test must come first, or the getContent call would be made on a missing
        // buffer.
        return context.getBuffer() != null && context.getBuffer().getContent() != null;
    }

    @Override
    public boolean evaluate(Object value) {
        return this.matches((ProcessingContext)value);
    }
}
