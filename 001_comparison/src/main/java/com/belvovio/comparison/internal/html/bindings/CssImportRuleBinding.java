/*
 * Exposes a CSS import rule to scripts as an object named CSSImportRule whose parent type is
 * CSSRule. defineProperties registers three read-only properties, href, media and styleSheet. Each
 * goes through an anonymous getter whose untyped invoke casts the target and forwards to a private
 * method of this binding. href is returned as a wrapped string. media and styleSheet are handed to
 * SvgValueFactory for a script wrapper, or read as null when they cannot be wrapped.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssImportRule;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.wrappers.SvgValueFactory;

public class CssImportRuleBinding extends ElementBinding<CssImportRule>
{
	public CssImportRuleBinding(DomDocument ownerDocument)
	{
		super(ownerDocument);
	}

	@Override
	public String getName()
	{

		return "CSSImportRule";
	}

	@Override
	public String getParentTypeName()
	{

		return "CSSRule";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// Each property here is registered with a null setter, so scripts get no write path
		// through this binding.
		registry.define("href", 1, new ValueGetter()
			{
				public ScriptValue get(CssImportRule thisParam)
				{
					return CssImportRuleBinding.this.getHref(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					// The cast assumes the registry only calls this getter with a CssImportRule;
					// any other target throws ClassCastException.
					return get((CssImportRule)target);
				}
			}, null);
		registry.define("media", 1, new ValueGetter()
			{
				public ScriptValue get(CssImportRule thisParam)
				{
					return CssImportRuleBinding.this.getMedia(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((CssImportRule)target);
				}
			}, null);
		registry.define("styleSheet", 1, new ValueGetter()
			{
				public ScriptValue get(CssImportRule thisParam)
				{
					return CssImportRuleBinding.this.getStyleSheet(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((CssImportRule)target);
				}
			}, null);
	}

	private ScriptValue getHref(CssImportRule thisParam)
	{

		return wrapString(thisParam.getHref());
	}

	private ScriptValue getMedia(CssImportRule thisParam)
	{
		// The media object is only wrapped if the cast to EventDispatcher yields a value;
		// otherwise containerNode is null and the property reads as null rather than a wrapper.
		EventDispatcher containerNode = TypeUtils.safeCast(thisParam.getMedia(), EventDispatcher.class);
		return (containerNode != null) ? SvgValueFactory.getWrapper(containerNode, getScriptContext()).getScriptValue() : 
			null;
	}

	private ScriptValue getStyleSheet(CssImportRule thisParam)
	{
		// Same path as media: the style sheet must cast to EventDispatcher before SvgValueFactory
		// builds a wrapper for the current script context.
		EventDispatcher containerNode = TypeUtils.safeCast(thisParam.getStyleSheet(), EventDispatcher.class);
		return (containerNode != null) ? SvgValueFactory.getWrapper(containerNode, getScriptContext()).getScriptValue() : 
			null;
	}
}
