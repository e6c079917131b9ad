/*
 * Advances the inline state with TokenUtil.skipText, then handles one column of a following
 * whitespace token. A whitespace token one column wide is consumed; a wider one stays current with
 * its tab offset raised by 1.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.core.api.html.markdown.lexing.Tokens;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.core.api.html.markdown.tokens.Token;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;

class SkipSpaceHandler extends HtmlHandler {
    @Override
    public void process(ContentBuilder data) {
        InlineState inlineState = data.getState();
        TokenUtil.skipText(inlineState);
        Token token = inlineState.getCurrent();
        // whitespace token
        if (token.getType() == 1) {
            Tokens.WhitespaceToken whitespace = (Tokens.WhitespaceToken)token;
            // E.g. a width of 1 is consumed outright, while a width of 3 stays in place for later
            // handlers with addTabOffset(1) applied.
            if (whitespace.getWidth() == 1) {
                inlineState.getStart();
            } else {
                whitespace.addTabOffset(1);
            }
        }
    }
}
