/*
 * Exposes the start and end coordinates of a LinearGradientElement to script as x1, y1, x2 and y2,
 * reporting SVGGradientElement as its base. An anonymous ValueGetter registered for each name
 * casts the receiver to LinearGradientElement and calls the matching compute method. That method
 * reads the coordinate, narrows it to EventDispatcher with TypeUtils.castTo and wraps it through
 * SvgValueFactory using the shared context from ElementBinding, returning a ScriptValue or null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.LinearGradientElement;
import com.belvovio.comparison.internal.libs.engine.html.script.common.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.libs.engine.html.script.wrappers.SvgValueFactory;

public class SvgLinearGradientElementMapper extends ElementBinding<LinearGradientElement>
{
	/**
	 * No state is kept here; the DomDocument is handed to ElementBinding unchanged.
	 */
	public SvgLinearGradientElementMapper(DomDocument domDocument)
	{
		super(domDocument);
	}

	@Override
	public String getName()
	{
		return "SVGLinearGradientElement";
	}

	@Override
	public String getBaseElementName()
	{
		return "SVGGradientElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// All four registrations pass 1 and a trailing null alike, so adding a coordinate means
		// copying this block with a new name and compute method.
		registry.defineProperty("x1", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				// A receiver that is not a LinearGradientElement makes this cast throw
				// ClassCastException.
				return computeX1((LinearGradientElement)element);
			}
		}, null);
		registry.defineProperty("y1", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeY1((LinearGradientElement)element);
			}
		}, null);
		registry.defineProperty("x2", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeX2((LinearGradientElement)element);
			}
		}, null);
		registry.defineProperty("y2", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeY2((LinearGradientElement)element);
			}
		}, null);
	}

	private ScriptValue computeX1(LinearGradientElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getX1(), EventDispatcher.class);
		// When castTo gives null the getter yields null, and SvgValueFactory.create is only called
		// with a non-null dispatcher.
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeY1(LinearGradientElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getY1(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeX2(LinearGradientElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getX2(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeY2(LinearGradientElement element)
	{
		// Mirrors the other three getters; only the accessor differs.
		EventDispatcher scriptable = TypeUtils.castTo(element.getY2(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}
}
