/*
 * Exposes a single href property to script for a LinkElement, reporting SVGMPathElement as its
 * name and SVGElement as its base. The registered getter casts the receiver and calls computeHref,
 * which narrows the href value to EventDispatcher and wraps it through SvgValueFactory with the
 * inherited context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.LinkElement;
import com.belvovio.comparison.internal.libs.engine.html.script.common.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.libs.engine.html.script.wrappers.SvgValueFactory;

public class SvgMPathElementMapper extends ElementBinding<LinkElement>
{
	public SvgMPathElementMapper(DomDocument domDocument)
	{
		super(domDocument);
	}

	@Override
	public String getName()
	{
		return "SVGMPathElement";
	}

	@Override
	public String getBaseElementName()
	{
		return "SVGElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		registry.defineProperty("href", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				// The cast assumes a LinkElement receiver; any other object throws
				// ClassCastException.
				return computeHref((LinkElement)element);
			}
		}, null);
	}

	private ScriptValue computeHref(LinkElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getHref(), EventDispatcher.class);
		// A null from castTo yields null, so SvgValueFactory.create only ever sees a non-null
		// dispatcher.
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}
}
