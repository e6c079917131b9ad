/*
 * Runs a function's statements in order, passing this node as parent and each statement's index as
 * lineNumber. BreakSignal statements steer the flow, and only a return signal hands back a value.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;

public class JsFunctionBody extends JNode
{
	
	@Override
	public final ExecResult evaluate(HtmlNode[] context, JNode parent, JNode value, int lineNumber, ValueList[] breakNumber)
	{
		ScriptParser.doNothing(StringUtils.concat(new String[]{"   Exec JFunction: ", this.name}));
		for (int i1 = 0; i1 < this.statements.size(); i1++)
		{
			JNode statement = (JNode) this.statements.get_Item(i1);
			ExecResult result = statement.evaluate(context, this, value, i1, breakNumber);
			// Results of ordinary statements are discarded. A break signal ends the run with null,
			// and a return signal yields that statement's own result.
			if (statement instanceof BreakSignal)
			{
				BreakSignal bs = (BreakSignal)statement;
				if ("continue".equals(bs.name))
				{
					continue;
				}
				else if ("break".equals(bs.name))
				{
					return null;
				}
				else if ("return".equals(bs.name))
				{
					return result;
				}
			}
		}
		
		return null;
	}
}
