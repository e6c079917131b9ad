/*
 * Continues a raw block: the FlagState on top of the stack supplies the predicate. Each call
 * appends the whole line unescaped as text, adds a break for a newline terminator, and pops the
 * state once the predicate returns false for that line, so the line holding the end marker is
 * still written out. The builder lease is returned through finally.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.parsing.flow.FlagState;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

/**
 Appends the line content to the current flagged state and pops
 that state once its predicate rejects the content.
 */
public class PredicateContentHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        // The top state must be a FlagState with flags already set, as RawContentHandler does when
        // it opens the block.
        FlagState flagState = (FlagState)data.getContext().peekState();
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();

        try {
            CssStringBuilder builder = (CssStringBuilder)lease.getValue();
            InlineState inlineState = data.getState();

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

            // The predicate runs on the line after it has been appended, so closing the block
            // never drops the closing line's text.
            if (!flagState.flags.invoke(content).booleanValue()) {
                data.getContext().pop();
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }
}
