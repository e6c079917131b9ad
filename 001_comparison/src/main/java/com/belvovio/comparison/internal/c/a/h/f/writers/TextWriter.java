/*
 * Enqueues a text node holding whatever indentation goes beyond four columns at the start of a
 * line. Only a leading whitespace token is examined and consumed; if its value is longer than four
 * characters, indent(width - 4) is appended, otherwise the text node is empty. The pooled builder
 * is released in finally on every path.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.parsing.flow.DeferredQueue;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token.WhitespaceToken;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokens.Token;

class TextWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();
        try {
        	CssStringBuilder sb = (CssStringBuilder) lease.getValue();
        	
            InlineState state = builder.getState();
            if (TokenUtil.isWhitespace(state.getCurrent())) {
            	Token token = state.next();
            	// For example a whitespace width of 6 yields indent(2); a token of four or fewer
            	// characters adds nothing but is still consumed.
            	if (token.getValue().length() > 4) {
                    // due to the lookahead construction, the entire whitespace
                    // block should be contained in the next token
                	WhitespaceToken firstWhitespace = (WhitespaceToken) token;
                    sb.append(indent(firstWhitespace.getWidth() - 4));
                }
            }

			// The cast requires the context's queue to be a DeferredQueue; any other type throws
			// ClassCastException.
			DeferredQueue deferred = (DeferredQueue) builder.getContext().getQueue();
            deferred.enqueue(builder.getContext().createText(sb.toString()));            
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
	}
	
}
