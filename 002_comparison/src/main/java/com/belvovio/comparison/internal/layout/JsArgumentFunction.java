/*
 * Script node whose value is the string form of the first argument's JVariable value.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.CssUtils;

public final class JsArgumentFunction extends JNode
{
	
	public JsArgumentFunction()
	{
	}
	
	public JsArgumentFunction(String tagName, JNode parent)
	{
		this.name = tagName;
		this.target = parent;
	}
	
	@Override
	public final ExecResult evaluate(HtmlNode[] context, JNode parent, JNode value, int lineNumber, ValueList[] breakNumber)
	{
		ExecResult result = new ExecResult();
		// With no arguments, the result carries only the default fields of a new ExecResult.
		if (this.arguments.size() > 0)
		{
			result.value = StringUtils.valueOf(CssUtils.cast(this.arguments.get_Item(Integer.valueOf(0)), JVariable.class).value);
		}
		
		return result;
	}
}
