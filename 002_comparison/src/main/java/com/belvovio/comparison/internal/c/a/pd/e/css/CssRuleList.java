package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.render.pdf.engine.cssom.Rule;
import com.belvovio.comparison.internal.core.render.pdf.engine.cssom.RuleList;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for a native RuleList, exposing item() and length.
 */
public class CssRuleList extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(RuleList.class);

	/**
	 * Case numbers in invokeFunction are positions in this list: 0 is item and 1 is get_length.
	 */
	private static final FontStyleSet methodTable = new FontStyleSet("item", "get_length");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public CssRuleList(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		addFunction("item");
		addProperty("length", 1);
	}

	/// <summary>
	/// Returns the expected native type.
	/// </summary>
	@Override
	public NullValueNode getNativeType()
	{
		return nativeType;
	}

	/// <summary>
	/// Processes function calls for the current instance.
	/// </summary>
	/// <param name="name">The function name.</param>
	/// <param name="_this">The "this" object.</param>
	/// <param name="arguments">The array with arguments.</param>
	/// <returns>The result.</returns>
	@Override
	protected ScriptValue invokeFunction(String name, ScriptValue _this, ScriptValue[] arguments)
	{
		RuleList list = (RuleList)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0:
				// item takes exactly one argument, which is converted with toInt32 before the
				// lookup.
				if (arguments.length != 1) throw new DeepCloneable("invalid arguments count.");
				// The result is always wrapped as Rule, whatever the runtime type of the returned
				// rule.
				return wrapObject(list.item(arguments[0].toInt32()), CssUtils.typeOf(Rule.class));
			
			case 1:
				// The length goes through changeType before it reaches script.
				return createNumber(CssUtils.changeType(list.getLength(), 11));
		}

		throw new DeepCloneable("unknown function");
	}
}
