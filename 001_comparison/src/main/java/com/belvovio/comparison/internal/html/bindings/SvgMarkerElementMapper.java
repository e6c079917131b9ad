/*
 * Binds a MarkerElement to script as SVGMarkerElement with six numeric constants, nine properties
 * and two methods. The properties follow one pattern: an anonymous ValueGetter casts the receiver
 * to MarkerElement and calls a compute method. That method reads one value, narrows it to
 * EventDispatcher with TypeUtils.castTo and wraps it through SvgValueFactory with the context
 * inherited from ElementBinding. The two methods go through ValueSetter delegates that cast the
 * argument object to ScriptValue[] and change the element's orientation directly, bypassing the
 * wrapping path.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.libs.engine.html.dom.svg.MarkerElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.libs.engine.html.script.common.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.libs.engine.html.script.wrappers.SvgValueFactory;

public class SvgMarkerElementMapper extends ElementBinding<MarkerElement>
{
	public SvgMarkerElementMapper(DomDocument domDocument)
	{
		super(domDocument);
	}

	@Override
	public String getName()
	{
		return "SVGMarkerElement";
	}

	@Override
	public String getBaseElementName()
	{
		return "SVGElement";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry)
	{
		// The marker-units group and the orient group reuse the values 0, 1 and 2, so, for
		// example, SVG_MARKERUNITS_USERSPACEONUSE and SVG_MARKER_ORIENT_AUTO both hold 1 and are
		// told apart only by name.
		registry.defineConstant("SVG_MARKERUNITS_UNKNOWN", wrapConstant(TypeUtils.numberValue(0, 8)));
		registry.defineConstant("SVG_MARKERUNITS_USERSPACEONUSE",
			wrapConstant(TypeUtils.numberValue(1, 8)));
		registry.defineConstant("SVG_MARKERUNITS_STROKEWIDTH", wrapConstant(TypeUtils.numberValue(2, 8)));
		registry.defineConstant("SVG_MARKER_ORIENT_UNKNOWN", wrapConstant(TypeUtils.numberValue(0, 8)));
		registry.defineConstant("SVG_MARKER_ORIENT_AUTO", wrapConstant(TypeUtils.numberValue(1, 8)));
		registry.defineConstant("SVG_MARKER_ORIENT_ANGLE", wrapConstant(TypeUtils.numberValue(2, 8)));
		// Each property registration passes 1 and a trailing null, the same pair used by the other
		// element bindings.
		registry.defineProperty("refX", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				// A receiver that is not a MarkerElement makes this cast throw ClassCastException.
				return computeRefX((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("refY", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeRefY((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("markerUnits", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeMarkerUnits((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("markerWidth", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeMarkerWidth((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("markerHeight", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeMarkerHeight((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("orientType", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeOrientType((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("orientAngle", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeOrientAngle((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("viewBox", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computeViewBox((MarkerElement)element);
			}
		}, null);
		registry.defineProperty("preserveAspectRatio", 1, new ValueGetter()
		{
			@Override
			public Object invoke(Object element)
			{
				return computePreserveAspectRatio((MarkerElement)element);
			}
		}, null);
		// Methods are registered with defineMethod and a ValueSetter, so they return nothing to
		// script and act only by changing the element.
		registry.defineMethod("setOrientToAuto", new ValueSetter()
		{
			@Override
			public void invoke(Object element, Object args)
			{
				// The argument object is cast to ScriptValue[]; anything else throws
				// ClassCastException here.
				applyOrientToAuto((MarkerElement)element, (ScriptValue[])args);
			}
		});
		registry.defineMethod("setOrientToAngle", new ValueSetter()
		{
			@Override
			public void invoke(Object element, Object args)
			{
				applyOrientToAngle((MarkerElement)element, (ScriptValue[])args);
			}
		});
	}

	private ScriptValue computeRefX(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getRefX(), EventDispatcher.class);
		// A null from castTo returns null without calling SvgValueFactory.create; all nine getters
		// share this guard.
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeRefY(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getRefY(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeMarkerUnits(MarkerElement element)
	{
		// markerUnits is wrapped through SvgValueFactory like the other getters, not built with
		// TypeUtils.numberValue as the constants above are.
		EventDispatcher scriptable = TypeUtils.castTo(element.getMarkerUnits(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeMarkerWidth(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getMarkerWidth(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeMarkerHeight(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getMarkerHeight(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeOrientType(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getOrientType(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeOrientAngle(MarkerElement element)
	{
		// Reads the angle held by the element; setOrientToAngle below writes it.
		EventDispatcher scriptable = TypeUtils.castTo(element.getOrientAngle(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computeViewBox(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getViewBox(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private ScriptValue computePreserveAspectRatio(MarkerElement element)
	{
		EventDispatcher scriptable = TypeUtils.castTo(element.getPreserveAspectRatio(), EventDispatcher.class);
		return scriptable != null
			? SvgValueFactory.create(scriptable, getContext()).toScriptValue()
			: null;
	}

	private void applyOrientToAuto(MarkerElement element, ScriptValue[] args)
	{
		// The script arguments are ignored, so extra values passed to setOrientToAuto have no
		// effect.
		element.setOrientAuto();
	}

	private void applyOrientToAngle(MarkerElement element, ScriptValue[] args)
	{
		// Needs at least one argument: an empty array throws ArrayIndexOutOfBoundsException, and a
		// first value that is not an AngleValue throws ClassCastException. Arguments after the
		// first are ignored.
		element.setOrientAngle((AngleValue)args[0].getValue());
	}
}
