/*
 * Opens a block-quote element state and adds a break element, then advances with skipText and
 * handles a following whitespace token as SkipSpaceHandler does.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.core.api.html.markdown.lexing.Tokens;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.states.ElementState;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class SkipWhitespaceHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        ElementState state = new ElementState(data.getContext().createElement(MarkdownElement.BLOCK_QUOTE_TYPE.getQualifiedName()));
        data.getContext().push(state);
        // The break is added after the push, so it is added while the new block-quote state is on
        // top.
        data.getContext().addElementOfType(MarkdownElement.BREAK_TYPE);
        InlineState inlineState = data.getState();
        TokenUtil.skipText(inlineState);
        Token token = inlineState.getCurrent();
        // whitespace token
        if (token.getType() == 1) {
            Tokens.WhitespaceToken whitespace = (Tokens.WhitespaceToken)token;
            // A width of 1 is consumed; a wider token, e.g. width 4, stays current with its tab
            // offset raised by 1.
            if (whitespace.getWidth() == 1) {
                inlineState.getStart();
            } else {
                whitespace.addTabOffset(1);
            }
        }
    }
}
