/*
 * Exposes the two end points of a LineElement to script as x1, y1, x2 and y2. Each name gets its
 * own anonymous ValueGetter, which casts the receiver and calls a compute method. Each compute
 * method reads one coordinate, narrows it to EventDispatcher with TypeUtils.castTo and wraps it
 * through SvgValueFactory with the context inherited from ElementBinding. The four getters share
 * that context and differ only in which accessor they read.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.LineElement;
import com.belvovio.comparison.internal.libs.engine.html.script.common.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.libs.engine.html.script.wrappers.SvgValueFactory;

public class SvgLineElementMapper extends ElementBinding<LineElement>
{
	/**
	 * The DomDocument goes straight to ElementBinding; this class holds no fields of its own.
	 */
	public SvgLineElementMapper(DomDocument domDocument)
	{
		super(domDocument);
	}

	@Override
	public String getName()
	{
		return "SVGLineElement";
	}

	@Override
	public String getBaseElementName()
	{
		return "SVGGeometryElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// Every registration here passes 1 as the second argument and null as the last, so the
		// four properties stay uniform.
		registry.defineProperty("x1", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				// The cast assumes a LineElement receiver; any other object raises
				// ClassCastException before the coordinate is read.
				return computeX1((LineElement)element);
			}
		}, null);
		registry.defineProperty("y1", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeY1((LineElement)element);
			}
		}, null);
		registry.defineProperty("x2", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeX2((LineElement)element);
			}
		}, null);
		registry.defineProperty("y2", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeY2((LineElement)element);
			}
		}, null);
	}

	private ScriptValue computeX1(LineElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getX1(), EventDispatcher.class);
		// A null from castTo makes the method return null, so SvgValueFactory.create is only
		// reached with a non-null dispatcher.
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeY1(LineElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getY1(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeX2(LineElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getX2(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeY2(LineElement element)
	{
		// Same null short-circuit as the other three getters, applied to the y value of the second
		// end point.
		EventDispatcher scriptable = TypeUtils.castTo(element.getY2(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}
}
