/*
 * Before running the delegate's or the inherited enter logic, it clears the wrapped flag and sets
 * the in-block flag on the context. It takes its width, priority and flags from a private
 * ParagraphHandler.
 */
package com.belvovio.comparison.internal.markdown.handlers;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class ListItemRule extends DelegatingRule {
	/**
	 * Created once per rule instance and used only for these layout queries, never for visiting
	 * nodes.
	 */
	private ParagraphHandler innerRule;
	
	public ListItemRule() {
		this.innerRule = new ParagraphHandler();
	}
	
	@Override
	public boolean enterElement(XmlElement2 node, ParseContext context) {
		context.setWrapped(false);
		context.setInBlock(true);
		return super.enterElement(node, context);
	}
	
	@Override
	public int getPrefixWidth(ParseContext context) {
		return innerRule.getPrefixWidth(context);
	}
	
	@Override
	public int getPriority(ParseContext previous, ParseContext current) {
		return innerRule.getPriority(previous, current);
	}
	
	@Override
	public int getFlags() {
		return innerRule.getFlags();
	}
}
