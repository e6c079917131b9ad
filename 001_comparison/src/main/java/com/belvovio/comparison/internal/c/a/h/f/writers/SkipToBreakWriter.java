/*
 * Consumes every token up to, but not including, the line terminator, then flushes the context's
 * queue; SkipWriter does the same skip without the flush.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.inline.InlineState;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

class SkipToBreakWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
		InlineState state = builder.getState();
		while (!TokenUtil.isTerminator(state.getCurrent())) {
			state.next();
		}
		
		builder.getContext().flushQueue();
	}
}
