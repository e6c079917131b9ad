/*
 * Advances the token state until TokenUtil.isTerminator accepts the current token, then closes
 * text in the context.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.ButtonRecordData;

class SkipToTerminator extends ButtonRecordData {

    public void execute(ContentBuilder builder) {
        // Runs zero times if the current token is already a terminator; there is no other exit, so
        // a terminator must come before the tokens run out.
        while (!TokenUtil.isTerminator(builder.getState().currentToken())) {
            builder.getState().advance();
        }
        builder.getContext().closeText();

    }

    @Override
    public void invoke(Object o) {
        execute((ContentBuilder) o);
    }
}
