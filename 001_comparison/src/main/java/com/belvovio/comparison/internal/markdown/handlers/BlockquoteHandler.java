/*
 * Renders a quoted block, bracketed by ">>>" lines that enterElement and exitElement write. At
 * nesting level zero, enterElement also pushes a QuoteWriter that exitElement later pops. The two
 * calls must pair, because they push and pop the writer, the nesting level and state 9 in mirror
 * order.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.conversion.engine.markup.markdown.writers.QuoteWriter;

public class BlockquoteHandler extends NodeHandler {

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {

		// Level zero starts a fresh line if needed and pushes a QuoteWriter. A nonzero level is
		// only incremented, and exitElement undoes each case in the same way.
		if (context.getNestingLevel() == 0) {
			if (!context.isAtLineStart()) {
				context.getSpan().write(context, "\r\n");
			}
			context.getSpan().write(context, ">>>\r\n");
			context.getSpan().pushWriter(new QuoteWriter());
		} else {
			context.setNestingLevel(context.getNestingLevel() + 1);
		}

		context.pushState(9);

		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {

		// Ends the last quoted line before the closing marker, and also writes a line break when
		// the span is still empty.
		if (!context.isAtLineStart() || context.getSpan().isEmpty()) {
			context.getSpan().write(context, "\r\n");
		}

		if (context.getNestingLevel() == 0) {
			context.getSpan().popWriter();
		}

		context.getSpan().write(context, ">>>\r\n");

		if (context.getNestingLevel() != 0) {
			context.setNestingLevel(context.getNestingLevel() - 1);
		}

		context.popState();

		return false;
	}

	@Override
	public int getPrefixWidth(ParseContext context) {
		return 2;
	}

	@Override
	public int getPriority(ParseContext context, ParseContext other) {
		return 2;
	}


}
