/*
 * Consumes the rest of the line and appends it HTML-escaped, restoring only the leading
 * indentation beyond the width stored as the line number of the TokenState on top of the stack.
 * Quoted string tokens get a backslash in front, and a newline terminator adds a break element.
 * The builder lease is returned through finally.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.core.api.html.markdown.lexing.Tokens;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.parsing.flow.TokenState;
import com.belvovio.comparison.internal.core.api.html.markdown.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.markup.TextUtil;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

/**
 Appends the rest of the line as escaped text, keeping the
 indentation that goes beyond the current state's line offset.
 */
class TextContentHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();

        try {
            CssStringBuilder builder = (CssStringBuilder)lease.getValue();
            InlineState inlineState = data.getState();
            if (inlineState.getCurrent().getType() == 1) {
                Token token = inlineState.getStart();
                // The cast to TokenState is only reached when the line starts with whitespace, so
                // other lines do not need that state on top.
                TokenState state = (TokenState)data.getContext().peekState();
                // Uses the whitespace token's character count, e.g. stored width 2 and five
                // leading spaces restore three spaces, while one leading space restores none.
                if (token.getValue().length() > state.getLineNumber()) {
                    builder.appendRepeated(' ', token.getValue().length() - state.getLineNumber());
                }
            }

            while (!TokenUtil.isTerminator(inlineState.getCurrent())) {
                Token token = inlineState.getStart();

                // Type 3 tokens are StringTokens here; a quoted one gets a backslash before its
                // value.
                if (token.getType() == 3 && ((Tokens.StringToken)token).isQuoted()) {
                    builder.appendChar('\\');
                }

                builder.append(token.getValue());
            }
            // Escaping runs once on the assembled line, so the restored spaces and added
            // backslashes pass through it as well.
            data.getContext().appendText(TextUtil.escapeHtml(builder.toString()));

            if (inlineState.getCurrent().getType() == 2) {
                data.getContext().addElementOfType(MarkdownElement.BREAK_TYPE);
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }
}
