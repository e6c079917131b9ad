/*
 * Exposes the fieldset element to scripts as HTMLFieldSetElement under HTMLElement, typed on
 * HtmlFormOwnedElement, which supplies getForm. It registers one read-only form property. Its
 * getter casts the target and resolves the element's form into a script wrapper through
 * SvgValueFactory.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlFormOwnedElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.wrappers.SvgValueFactory;

public class HtmlFieldSetElementBinding extends ElementBinding<HtmlFormOwnedElement>
{
	public HtmlFieldSetElementBinding(DomDocument ownerDocument)
	{
		super(ownerDocument);
	}

	@Override
	public String getName()
	{

		return "HTMLFieldSetElement";
	}

	@Override
	public String getParentTypeName()
	{

		return "HTMLElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// The null setter makes form read-only from script.
		registry.define("form", 1, new ValueGetter()
			{
				public ScriptValue get(HtmlFormOwnedElement thisParam)
				{
					return HtmlFieldSetElementBinding.this.getForm(thisParam);
				}

				@Override
				public Object invoke(Object target)
				{
					return get((HtmlFormOwnedElement)target);
				}
			}, null);
	}

	private ScriptValue getForm(HtmlFormOwnedElement thisParam)
	{
		EventDispatcher containerNode = TypeUtils.safeCast(thisParam.getForm(), EventDispatcher.class);
		// A form that is absent or does not cast to EventDispatcher yields null instead of a
		// wrapper, so scripts then see form as null.
		return (containerNode != null) ? SvgValueFactory.getWrapper(containerNode, getScriptContext()).getScriptValue() : null;
	}
}
