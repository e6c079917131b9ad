/*
 * Script node that stores literal text and evaluates to null.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;

public final class JsLiteral extends JNode
{
	public String literal = "";
	
	public JsLiteral(String value)
	{
		super();
		this.literal = value;
	}
	
	@Override
	public final ExecResult evaluate(HtmlNode[] context, JNode parent, JNode value, int lineNumber, ValueList[] breakNumber)
	{
		return null;
	}
}
