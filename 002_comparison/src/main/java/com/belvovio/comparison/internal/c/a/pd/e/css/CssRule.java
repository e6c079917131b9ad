/*
 * Exposes a native CSS Rule object to script. installProperties registers the type, cssText,
 * parentStyleSheet and parentRule properties, and invokeFunction serves each get_ or set_ accessor
 * by finding the accessor name in methodTable and switching on its position. installConstants puts
 * numbered rule-kind constants on the constructor and then defers to the base class. Only cssText
 * is registered with 3 rather than 1, and it is the only property that has both a get_ and a set_
 * entry.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.render.pdf.engine.cssom.Rule;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.ObjectTypes;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for a CSS rule.
 */
public class CssRule extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(Rule.class);

	/**
	 * Each name's position is its case label in invokeFunction, so inserting or reordering names
	 * shifts every later case.
	 */
	private static final FontStyleSet methodTable = new FontStyleSet("get_type", "get_cssText", "set_cssText", "get_parentStyleSheet", "get_parentRule");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public CssRule(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		addProperty("type", 1);
		addProperty("cssText", 3);
		addProperty("parentStyleSheet", 1);
		addProperty("parentRule", 1);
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
		// The cast assumes the wrapped object is a Rule; any other native object fails here with a
		// ClassCastException before dispatch.
		Rule rule = (Rule)_this.getNativeObject();
		// A name that matches no case leaves the switch and reaches the unknown-function throw
		// below.
		switch (methodTable.indexOf(name))
		{
			case 0: return createNumber(CssUtils.changeType(rule.getType(), 7));
			case 1: return createString(rule.getCssText());
			case 2:
				// The setter takes exactly one argument and stringifies it, so a script number is
				// stored as its string form.
				if (arguments.length != 1) throw new DeepCloneable("invalid arguments count.");
				rule.setCssText(arguments[0].toString());
				return getUndefined();
			// The wrapper type is derived from the parent object at run time, not fixed to one
			// interface.
			case 3: return wrapObject(rule.getParentStyleSheet(), ObjectTypes.getType(rule.getParentStyleSheet()));
			case 4: return wrapObject(rule.getParentRule(), ObjectTypes.getType(rule.getParentRule()));
		}

		throw new DeepCloneable("unknown function");
	}

	/// <summary>
	/// Installs custom constants for the CSSRule constructor.
	/// </summary>
	/// <param name="_constructor">The constructor to modify.</param>
	@Override
	protected void installConstants(ScriptValue _constructor)
	{
		// The constants run from 0 to 6 and go through the same changeType call as get_type, so a
		// script comparing rule.type with a constant sees both in one representation.
		defineConstant(_constructor, "CSS_INHERIT", createNumber(CssUtils.changeType((short)0, 7)));
		defineConstant(_constructor, "STYLE_RULE", createNumber(CssUtils.changeType((short)1, 7)));
		defineConstant(_constructor, "CHARSET_RULE", createNumber(CssUtils.changeType((short)2, 7)));
		defineConstant(_constructor, "IMPORT_RULE", createNumber(CssUtils.changeType((short)3, 7)));
		defineConstant(_constructor, "MEDIA_RULE", createNumber(CssUtils.changeType((short)4, 7)));
		defineConstant(_constructor, "FONT_FACE_RULE", createNumber(CssUtils.changeType((short)5, 7)));
		defineConstant(_constructor, "PAGE_RULE", createNumber(CssUtils.changeType((short)6, 7)));
		// The base constants are added after this class's own constants.
		super.installConstants(_constructor);
	}
}
