package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.core.render.pdf.engine.elements.MetaElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for MetaElement with four string properties on top of HtmlElement.
 */
public class HtmlMetaElement extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(MetaElement.class);

	/**
	 * Getters and setters alternate in this list, so even cases read a value and odd cases write
	 * one.
	 */
	private static final FontStyleSet methodTable =
		new FontStyleSet("get_content", "set_content", "get_httpEquiv", "set_httpEquiv", "get_name", "set_name", "get_scheme", "set_scheme");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public HtmlMetaElement(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		// All four are added with 3, matching the get_ and set_ pair each has in methodTable.
		addProperty("content", 3);
		addProperty("httpEquiv", 3);
		addProperty("name", 3);
		addProperty("scheme", 3);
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
		MetaElement meta = (MetaElement)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0: return createString(meta.getContent());
			// Setters break out of the switch to the shared return of undefined, while getters
			// return directly.
			case 1: meta.setContent(arguments[0].toString()); break;
			case 2: return createString(meta.getHttpEquiv());
			case 3: meta.setHttpEquiv(arguments[0].toString()); break;
			case 4: return createString(meta.getName());
			case 5: meta.setName(arguments[0].toString()); break;
			case 6: return createString(meta.getScheme());
			case 7: meta.setScheme(arguments[0].toString()); break;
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
