package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.render.pdf.engine.elements.DListElement;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for DListElement, adding only compact on top of HtmlElement.
 */
public class HtmlDListElement extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(DListElement.class);

	/**
	 * Case 0 reads compact and case 1 writes it; the switch relies on this order.
	 */
	private static final FontStyleSet methodTable = new FontStyleSet("get_compact", "set_compact");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public HtmlDListElement(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		// Added with 3, matching the get_compact and set_compact pair in methodTable.
		addProperty("compact", 3);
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
		DListElement dList = (DListElement)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0: return createBoolean(dList.getCompact());
			// The first argument is converted with toBoolean, so any script value is accepted.
			case 1: dList.setCompact(arguments[0].toBoolean()); return getUndefined();
		}

		throw new DeepCloneable("unknown function");
	}

	/// <summary>
	/// Returns the base type of the element interface.
	/// </summary>
	@Override
	protected NullValueNode getBaseType()
	{
		// Makes HtmlElement the base interface of this binding.
		return CssUtils.typeOf(HtmlElement.class);
	}
}
