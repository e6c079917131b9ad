/*
 * Script variable that carries an HTML node, passed to the constructors in a one-element array
 * whose element 0 is read. Evaluating it runs its statements, then assigns the reference itself as
 * its value.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.CssUtils;

public class JsNodeReference extends JVariable
{
	public ValueList extraNodes = new ValueList();
	public HtmlNode node;
	
	public JsNodeReference(HtmlNode[] node1)
	{
		super("", 0);
		this.node = node1[0];
	}
	
	public JsNodeReference()
	{
		super("", 0);
	}
	
	public JsNodeReference(HtmlNode[] node1, String name, int kind)
	{
		super(name, 0);
		this.node = node1[0];
	}
	
	@Override
	public final ExecResult evaluate(HtmlNode[] context, JNode parent, JNode value, int lineNumber, ValueList[] breakNumber)
	{
		for (int i = 0; i < this.statements.size(); i++)
		{
			CssUtils.cast(this.statements.get_Item(Integer.valueOf(i)), JNode.class).evaluate(context, parent, this, lineNumber, breakNumber);
		}
		
		// Statements run first with this reference as their value; then the variable is assigned
		// itself, and the result's value is also this.
		this.setValue(context, new JNode[]{parent}, new JNode[]{value}, this, true, "");
		
		ExecResult result = new ExecResult();
		result.value = this;
		return result;
	}
}
