/*
 * Emits an indented code block. Entering pushes state 12 and writes four spaces plus an Indent
 * instruction to the current span; exiting flushes the span and pops the state. The width and
 * priority methods depend on the neighbouring rules' block status and flag bits.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.shared.core.html.conversion.instructions.Indent;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class CodeBlockRule extends NodeHandler {
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.pushState(12);
		context.getSpan().append(context, "    ");
		context.getSpan().append(new Indent());
		return false;
	}
	
	@Override
	public boolean exitElement(XmlElement2 node, ParseContext context) {
		// The flush comes before popState, so pending span content is written while state 12 is
		// still pushed.
		context.getSpan().flush();
		context.popState();
		return false;
	}
	
	@Override
	public boolean isInline() {
		return false;
	}
	
	@Override
	public int getPrefixWidth(ParseContext context) {
		// Example: after a block rule the result is 3; otherwise, including when there is no
		// previous context, it is 2.
		if (context.getPrevious() != null && context.getPrevious().getCurrentRule().isBlock()) {
			return 3;
		}
		
		return 2;
	}
	
	@Override
	public int getPriority(ParseContext previous, ParseContext current) {
		// A previous rule with bit 0x10 whose input kind is 1 gives 3; anything else gives 2.
		if ((previous.getCurrentRule().getFlags() & 0x10) == 0x10 && previous.getInput().getKind() == 1) {
			return 3;
		}
		
		return 2;
	}
	
	@Override
	public int getOuterPriority(ParseContext current, ParseContext next) {
		return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 3 : 0;
	}
	
	@Override
	public int getInnerPriority(ParseContext current, ParseContext next) {
		return (next.getCurrentRule().getFlags() & 0x10000) == 0x10000 ? 2 : 0;
	}
}
