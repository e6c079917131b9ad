/*
 * Exposes SVGViewElement to script under SVGElement. viewTarget, viewBox and preserveAspectRatio
 * are getter-only: each compute method keeps the element's value only if it is a DomObject and
 * wraps it with ValueConverter in the binding's context, yielding null otherwise. zoomAndPan is
 * the only read-write property. It moves an int between script and the element, boxed on read and
 * converted then unboxed on write.
 */
package com.belvovio.comparison.internal.thirdparty.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.thirdparty.engine.html.BrowsingContext;
import com.belvovio.comparison.internal.thirdparty.engine.html.dom.DomObject;
import com.belvovio.comparison.internal.thirdparty.engine.html.dom.svg.SvgViewElement;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Getter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.delegates.Setter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.operators.Operators;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.platform.system.Convert;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.MemberRegistry;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.values.ScriptValue;

public class SvgViewElementBinding extends ElementBinding<SvgViewElement> {
	public SvgViewElementBinding(BrowsingContext context) {
		super(context);
	}

	@Override
	public String getName() {
		return "SVGViewElement";
	}

	@Override
	public String getParentName() {
		return "SVGElement";
	}

	@Override
	protected void registerMembers(MemberRegistry registry) {
		// The null setter slot leaves viewTarget without any way to be assigned from script;
		// viewBox and preserveAspectRatio below follow the same shape.
		registry.defineProperty("viewTarget", 1, new Getter() {
			public ScriptValue get(SvgViewElement element) {
				return SvgViewElementBinding.this.computeViewTarget(element);
			}

			@Override
			public Object invoke(Object target) {
				// Casts the untyped target; a target that is not an SvgViewElement throws
				// ClassCastException here.
				return this.get((SvgViewElement) target);
			}
		}, null);
		registry.defineProperty("viewBox", 1, new Getter() {
			public ScriptValue get(SvgViewElement element) {
				return SvgViewElementBinding.this.computeViewBox(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgViewElement) target);
			}
		}, null);
		registry.defineProperty("preserveAspectRatio", 1, new Getter() {
			public ScriptValue get(SvgViewElement element) {
				return SvgViewElementBinding.this.computePreserveAspectRatio(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgViewElement) target);
			}
		}, null);
		// Unlike the three properties above, zoomAndPan receives a Setter, so assignments from
		// script reach writeZoomAndPan.
		registry.defineProperty("zoomAndPan", 3, new Getter() {
			public ScriptValue get(SvgViewElement element) {
				return SvgViewElementBinding.this.readZoomAndPan(element);
			}

			@Override
			public Object invoke(Object target) {
				return this.get((SvgViewElement) target);
			}
		}, new Setter() {
			public void set(SvgViewElement element, ScriptValue value) {
				SvgViewElementBinding.this.writeZoomAndPan(element, value);
			}

			@Override
			public void invoke(Object target, Object value) {
				// Both casts run before writeZoomAndPan, so a wrong target or value type fails
				// without changing the element.
				this.set((SvgViewElement) target, (ScriptValue) value);
			}
		});
	}

	private ScriptValue computeViewTarget(SvgViewElement element) {
		DomObject value = Operators.tryCast(element.getViewTarget(), DomObject.class);
		// A view target that tryCast does not yield as a DomObject comes back as a Java null
		// rather than a wrapped object.
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	private ScriptValue computeViewBox(SvgViewElement element) {
		DomObject value = Operators.tryCast(element.getViewBox(), DomObject.class);
		// Same filter-and-wrap as computeViewTarget, applied to the element's viewBox value.
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	private ScriptValue computePreserveAspectRatio(SvgViewElement element) {
		DomObject value = Operators.tryCast(element.getPreserveAspectRatio(), DomObject.class);
		// Same pattern for preserveAspectRatio, wrapped with the same browsing context as the
		// other getters.
		return value != null ? ValueConverter.wrap(value, getContext()).asScriptValue() : null;
	}

	private ScriptValue readZoomAndPan(SvgViewElement element) {
		// Boxes the element's int so toScriptValue receives an object.
		return toScriptValue(Operators.box(element.getZoomAndPan()));
	}

	private void writeZoomAndPan(SvgViewElement element, ScriptValue value) {
		// The value is reduced to a primitive first, then Convert changes it to int and
		// Operators.unbox returns the boxed form. intValue() yields the plain int passed to
		// setZoomAndPan.
		element.setZoomAndPan(Operators.unbox(Convert.changeType(value.toPrimitive(), Operators.typeOf(int.class)),
				int.class).intValue());
	}
}
