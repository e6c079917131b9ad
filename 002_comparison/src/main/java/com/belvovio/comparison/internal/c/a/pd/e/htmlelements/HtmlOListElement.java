package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.html.OListElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for OListElement, adding compact, start and type on top of HtmlElement.
 */
public class HtmlOListElement extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(OListElement.class);

	/**
	 * Getter and setter pairs alternate, so even cases read a value and odd cases write one.
	 */
	private static final FontStyleSet methodTable = new FontStyleSet("get_compact", "set_compact", "get_start", "set_start", "get_type", "set_type");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public HtmlOListElement(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		addProperty("compact", 3);
		addProperty("start", 3);
		// All three are added with 3, matching their get_ and set_ entries in methodTable.
		addProperty("type", 3);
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
		OListElement olist = (OListElement)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0: return createBoolean(olist.getCompact());
			// Each setter converts its first argument to the native type: compact with toBoolean,
			// start with toInt32 and type with toString.
			case 1: olist.setCompact(arguments[0].toBoolean()); break;
			case 2: return createNumber(olist.getStart());
			case 3: olist.setStart(arguments[0].toInt32()); break;
			case 4: return createString(olist.getType());
			case 5: olist.setType(arguments[0].toString()); break;
			// Unknown names throw here, so the final return of undefined is reached only after a
			// setter.
			default: throw new DeepCloneable("unknown function");
		}

		return getUndefined();
	}

	/// <summary>
	/// Returns the base type of the element interface.
	/// </summary>
	@Override
	protected NullValueNode getBaseType()
	{
		return CssUtils.typeOf(HtmlElement.class);
	}
}
