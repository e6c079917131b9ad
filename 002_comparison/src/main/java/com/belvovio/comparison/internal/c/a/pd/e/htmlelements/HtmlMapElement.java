package com.belvovio.comparison.internal.c.a.pd.e.htmlelements;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.render.pdf.engine.elements.HtmlCollection;
import com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement;
import com.belvovio.comparison.internal.core.render.pdf.engine.elements.MapElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for MapElement, adding areas and name on top of HtmlElement.
 */
public class HtmlMapElement extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(MapElement.class);

	/**
	 * Case numbers in invokeFunction are positions in this list.
	 */
	private static final FontStyleSet methodTable = new FontStyleSet("get_areas", "get_name", "set_name");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public HtmlMapElement(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		// areas is added with 1 and has only get_areas; name is added with 3 and has both get_name
		// and set_name.
		addProperty("areas", 1);
		addProperty("name", 3);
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
		MapElement element = (MapElement)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			// Areas are always wrapped as an HtmlCollection, whatever their runtime type.
			case 0: return wrapObject(element.getAreas(), CssUtils.typeOf(HtmlCollection.class));
			case 1: return createString(element.getName());
			// The new name is the first argument converted with toString.
			case 2: element.setName(arguments[0].toString()); return getUndefined();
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
