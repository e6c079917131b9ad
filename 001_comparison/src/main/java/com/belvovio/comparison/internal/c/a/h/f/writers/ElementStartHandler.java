/*
 * Starts or continues a compact code element from an indented line, then writes the indentation
 * beyond four columns as text. If the current element is already compact, the state on top of the
 * stack is flushed; otherwise a new compact code element is wrapped in a DeferredQueue and pushed.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.CompactElement;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.core.api.html.markdown.lexing.Tokens;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.parsing.flow.DeferredQueue;
import com.belvovio.comparison.internal.core.api.html.markdown.system.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;

class ElementStartHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder args) {
        if (TypeUtils.isInstance(args.getContext().getCurrentElement(), CompactElement.class)) {
            ((DeferredQueue)args.getContext().peekState()).flush(args);
        } else {
            CompactElement element = (CompactElement)args.getContext().createElement(MarkdownElement.CODE_TYPE.getQualifiedName());
            element.setCompact(true);
            DeferredQueue queue = new DeferredQueue(element);
            args.getContext().push(queue);
        }

        Token token = args.getState().getStart();
        // The first token must be a WhitespaceToken or the cast fails; e.g. a width of 6 gives
        // indent(2), keeping two columns of the line's own indentation.
        args.getContext().appendText(indent(((Tokens.WhitespaceToken)token).getWidth() - 4));
    }
}
