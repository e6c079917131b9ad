package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.html.ModElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for ModElement, adding cite and dateTime on top of HtmlElement.
 */
public class HtmlModElement extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(ModElement.class);

	/**
	 * Getter and setter pairs alternate, so even cases read a value and odd cases write one.
	 */
	private static final FontStyleSet methodTable = new FontStyleSet("get_cite", "set_cite", "get_dateTime", "set_dateTime");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public HtmlModElement(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		// Both are added with 3, matching their get_ and set_ entries in methodTable.
		addProperty("cite", 3);
		addProperty("dateTime", 3);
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
		ModElement mod = (ModElement)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0: return createString(mod.getCite());
			// Each setter stores its first argument as a string and breaks to the shared return of
			// undefined.
			case 1: mod.setCite(arguments[0].toString()); break;
			case 2: return createString(mod.getDateTime());
			case 3: mod.setDateTime(arguments[0].toString()); break;
			// Unknown names throw here, so the final return is reached only after a setter.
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
