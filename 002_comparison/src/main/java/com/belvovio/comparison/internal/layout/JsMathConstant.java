/*
 * Resolves a member access on a script object, such as a Math constant. The checks run in a fixed
 * order: a same-named attribute on the context node wins first. An array target then gives an
 * empty result, and a Number target echoes the member name. A Math target maps the member to its
 * numeric constant, and any other target gives a result with no value.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.FontStyleSet;

public final class JsMathConstant extends JNode
{
	/**
	 * Index order matters: the switch below maps position 0 to E through 7 to SQRT2.
	 */
	private static final FontStyleSet constantNames = new FontStyleSet("E","LN2","LN10","LOG2E","LOG10E","PI","SQRT1_2","SQRT2");
	
	public JsMathConstant()
	{
	}
	
	public JsMathConstant(String tagName, JNode parent)
	{
		this.name = tagName;
		this.target = parent;
	}
	
	@Override
	public final ExecResult evaluate(HtmlNode[] context, JNode parent, JNode value, int lineNumber, ValueList[] breakNumber)
	{
		JVariable obj = CssUtils.cast(this.target, JVariable.class);
		// The lookup key is the lower-cased name, so an attribute "pi" on the context node
		// overrides Math.PI.
		if (context[0].attributes.containsKey(StringUtils.toLowerCase(this.name)))
		{
			ExecResult result = new ExecResult();
			result.producer = this;
			result.value = context[0].attributes.get_Item(StringUtils.toLowerCase(this.name)).toString();
			result.source = this.target;
			result.type = this.target.kind;
			return result;
		}
		else if (obj.isArray)
		{
			return new ExecResult();
		}
		else if ("Number".equals(this.target.name))
		{
			ExecResult result = new ExecResult();
			result.producer = this;
			result.value = this.name;
			result.source = this.target;
			result.type = this.target.kind;
			return result;
		}
		else if ("Math".equals(this.target.name))
		{
			ExecResult result = new ExecResult();
			result.producer = this;
			result.source = this.target;
			result.type = this.target.kind;
			// Each value string passes through FloatHelper.normalize. A name matching no case
			// returns the result without a value.
			switch (constantNames.indexOf(this.name))
			{
				case 0:
				{
					result.value = FloatHelper.normalize("2.718281828459045");
					return result;
				}
				
				case 1:
				{
					result.value = FloatHelper.normalize("0.6931471805599453");
					return result;
				}
				
				case 2:
				{
					result.value = FloatHelper.normalize("2.302585092994046");
					return result;
				}
				
				case 3:
				{
					result.value = FloatHelper.normalize("1.4426950408889634");
					return result;
				}
				
				case 4:
				{
					result.value = FloatHelper.normalize("0.4342944819032518");
					return result;
				}
				
				case 5:
				{
					result.value = FloatHelper.normalize("3.141592653589793");
					return result;
				}
				
				case 6:
				{
					result.value = FloatHelper.normalize("0.7071067811865476");
					return result;
				}
				
				case 7:
				{
					result.value = FloatHelper.normalize("1.4142135623730951");
					return result;
				}
				
			}
			
			return result;
		}
		else
		{
			ExecResult result = new ExecResult();
			result.producer = this;
			result.source = this.target;
			result.type = this.target.kind;
			return result;
		}
	}
}
