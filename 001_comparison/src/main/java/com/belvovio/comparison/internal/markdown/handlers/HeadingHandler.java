/*
 * Writes an ATX heading prefix. enterElement pushes state 4, writes as many '#' as the subclass's
 * headingLevel returns and then a space, and exitElement pops the state. Subclasses supply only
 * the level; the prefix width and priority of 2, the two blank lines and the pass-through
 * priorities are shared.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public abstract class HeadingHandler extends NodeHandler {

	/**
	 * @return the heading level
	 */
	protected abstract int headingLevel();

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(4);

		// one '#' per heading level
		for (int i = 0; i < this.headingLevel(); ++i) {
			context.getSpan().write(context, "#");
		}

		context.getSpan().write(context, " ");

		return false;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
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

	@Override
	public int getBlankLines() {
		return 2;
	}

	@Override
	public int getOuterPriority(ParseContext context, ParseContext other) {
		// Gives priority 2 only against a pass-through rule (flag 0x10000), and 0 otherwise;
		// getInnerPriority below uses the same rule.
		return (other.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}

	@Override
	public int getInnerPriority(ParseContext context, ParseContext other) {
		return (other.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}
}
