/*
 * Adds a RULE_TYPE element to the context, then consumes every token up to the line terminator, so
 * the rest of that line produces no output.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.elements.MarkdownElement;
import com.belvovio.comparison.internal.c.a.h.f.markup.TokenUtil;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;

class LineBreakWriter extends HtmlHandler {

	@Override
	public void process(ContentBuilder builder) {
		builder.getContext().addElement(MarkdownElement.RULE_TYPE);
		TokenUtil.skipUntilTerminator(builder.getState());
	}

}
