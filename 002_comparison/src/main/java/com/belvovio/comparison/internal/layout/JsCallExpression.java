/*
 * Evaluates a call by resolving its name through ScriptParser.findVariable, which fills the
 * calling object and the callee. When the callee is a JsFunctionBody, the call's arguments are
 * bound to its parameters and its body runs. Any other callee, including none, yields null.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;

public final class JsCallExpression extends JNode
{
	
	@Override
	public final ExecResult evaluate(HtmlNode[] context, JNode parent, JNode value, int lineNumber, ValueList[] breakNumber)
	{
		JNode[] codeObject = new JNode[]{parent};
		JNode[] calledObject = new JNode[]{null};
		ScriptParser.findVariable(context, codeObject, this.name, this, calledObject);
		JNode obj = codeObject[0];
		JNode calledObj = calledObject[0];
		if (calledObj instanceof JsFunctionBody)
		{
			JsFunctionBody jfunc = (JsFunctionBody)calledObj;
			
			//handle arguments
			if (jfunc.arguments.size() == this.arguments.size())
			{
				for (int i = 0; i < jfunc.arguments.size(); i++)
				{
					if (this.arguments.get_Item(i) instanceof JVariable)
					{
						codeObject[0] = obj;
						JNode[] valueRef = new JNode[]{value};
						((JVariable)jfunc.arguments.get_Item(i)).setValue(context, codeObject, valueRef, ((JVariable)this.arguments.get_Item(Integer.valueOf(i))).getValue4(context, obj, value, lineNumber, breakNumber, true), false, "");
						obj = codeObject[0];
						value = valueRef[0];
					}
					else if (this.arguments.get_Item(i) instanceof JExpression)
					{
						codeObject[0] = obj;
						JNode[] valueRef = new JNode[]{value};
						((JVariable)jfunc.arguments.get_Item(i)).setValue(context, codeObject, valueRef, ((JExpression)this.arguments.get_Item(Integer.valueOf(i))).execute(context, obj, value, lineNumber, breakNumber), false, "");
						obj = codeObject[0];
						value = valueRef[0];
					}
				}
			}
			else if (jfunc.arguments.size() == 0)
			{
				// A function declaring no parameters gets the call's arguments appended to its own
				// list, which mutates the shared function node.
				for (int i2 = 0; i2 < this.arguments.size(); i2++)
				{
					jfunc.arguments.addItem(jfunc.arguments.size(), this.arguments.get_Item(i2));
				}
			}
			
			return jfunc.evaluate(context, obj, value, lineNumber, breakNumber);
		}
		
		return null;
	}
}
