/*
 * Base for handlers that open a raw block: it pushes a FlagState whose predicate is the subclass's
 * matchesContent, then copies the first line verbatim as text, adding a break for a newline
 * terminator. If that first line already fails the predicate, the state is popped at once, so a
 * block that ends on its opening line spans one line. PredicateContentHandler applies the same
 * predicate to later lines through the flags field.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.core.api.html.markdown.functions.Func;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.parsing.flow.FlagState;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

abstract class RawContentHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        FlagState flagState = new FlagState(data.getContext().getCurrentElement());
        data.getContext().pushState(flagState);

        // Wraps matchesContent in a Func so code that only holds the FlagState can test lines
        // without knowing the subclass.
        flagState.flags = new Func() {
            public Boolean apply(String value) {
                return RawContentHandler.this.matchesContent(value);
            }

            @Override
            public Object invoke(Object o) {
                return apply((String)o);
            }
        };
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();

        try {
            CssStringBuilder builder = (CssStringBuilder)lease.getValue();
            InlineState inlineState = data.getState();

            // Consumes every token before the terminator; the terminator itself stays current for
            // the newline check below.
            while (!TokenUtil.isTerminator(inlineState.getCurrent())) {
                builder.append(inlineState.getStart().getValue());
            }

            String content = builder.toString();
            builder.setLength(0);

            data.getContext().appendText(content);

            // newline token
            if (inlineState.getCurrent().getType() == 2) {
                data.getContext().addElementOfType(MarkdownElement.BREAK_TYPE);
            }

            // E.g. for CommentContentHandler, an opening line "<!-- note -->" contains "-->",
            // matchesContent returns false, and the state is popped immediately.
            if (!flagState.flags.invoke(content).booleanValue()) {
                data.getContext().pop();
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    /**
     * Returns true while the block should stay open, that is while the line holds none of the
     * subclass's end markers.
     */
    protected abstract boolean matchesContent(String content);
}
