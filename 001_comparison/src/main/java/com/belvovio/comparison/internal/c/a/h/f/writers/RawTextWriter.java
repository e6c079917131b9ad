/*
 * Joins the values of all tokens up to the line terminator, unchanged and whitespace included, and
 * sets the result as the context's text. The string builder is leased from a shared pool and
 * released in the finally block, so it goes back to the pool even when reading a token throws.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.external.engine.html.markdown.tokens.Token;

class RawTextWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();
        try {
        	CssStringBuilder sb = (CssStringBuilder) lease.getValue();
        	
            InlineState state = builder.getState();
            // The terminator is checked with getCurrent before next(), so it is left unconsumed
            // for the caller.
            while (!TokenUtil.isTerminator(state.getCurrent())) {
            	Token token = state.next();
            	sb.append(token.getValue());
            }

            builder.getContext().setText(sb.toString());            
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
	}
}
