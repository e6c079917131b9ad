/*
 * Wraps another NodeHandler as a DelegatingRule. enterElement pushes state 22, and both
 * enterElement and exitElement return true. Its priorities depend on the flags of the current or
 * other rule, such as emphasis (0x1), line break (0x800) or pass-through (0x10000).
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;

public class EmphasisHandler extends DelegatingRule {

	public EmphasisHandler(NodeHandler node) {
		this.setDelegate(node);
	}

	@Override
	public boolean enterElement(XmlElement2 element, ParseContext context) {
		context.pushState(22);
		return true;
	}

	@Override
	public boolean exitElement(XmlElement2 element, ParseContext context) {
		return true;
	}

	@Override
	public int getPriority(ParseContext context, ParseContext other) {
		// Gives priority 2 unless the current rule is itself emphasis (0x1), or is a line break
		// (0x800) while the input mode is 1.
		return (context.getCurrentRule().getFlags() & 0x1) != 0x1 && 
				((context.getCurrentRule().getFlags() & 0x800) != 0x800 || context.getInput().getMode() != 1) ? 2 : 0;
	}

	@Override
	public int getPrefixWidth(ParseContext context) {
		// Adds no prefix when the previous context's rule is also emphasis, so emphasis directly
		// following emphasis adds no width.
		return context.getPrevious() != null && (context.getPrevious().getCurrentRule().getFlags() & 0x1) == 0x1 ? 0
				: 2;
	}

	@Override
	public int getFlags() {
		return 0x1;
	}

	@Override
	public int getOuterPriority(ParseContext context, ParseContext other) {
		return (other.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}

	@Override
	public int getInnerPriority(ParseContext context, ParseContext other) {
		return (other.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}
}
