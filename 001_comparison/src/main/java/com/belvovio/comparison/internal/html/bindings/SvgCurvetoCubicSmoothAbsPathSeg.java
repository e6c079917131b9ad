/*
 * Exposes a smooth cubic curve segment to scripts as SVGPathSegCurvetoCubicSmoothAbs, beneath the
 * parent type SVGPathSeg. Four properties are registered (x, y, x2 and y2); the binding registers
 * no x1 or y1. Each property gets a getter object and a setter object whose untyped invoke methods
 * cast the arguments and forward to the private accessors below. Reads box the float field for
 * toScriptValue, and writes coerce the script value's raw value to float first.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.SmoothCurveSegment;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Bound to SmoothCurveSegment, so the casts in every invoke below target that class; passing any
 * other node type throws ClassCastException.
 */
public class SvgCurvetoCubicSmoothAbsPathSeg extends ElementBinding<SmoothCurveSegment> {
	public SvgCurvetoCubicSmoothAbsPathSeg(DomDocument owner) {
		super(owner);
	}

	@Override
	public String getName() {
		return "SVGPathSegCurvetoCubicSmoothAbs";
	}

	@Override
	public String getParentTypeName() {
		return "SVGPathSeg";
	}

	/**
	 * Registration follows the same pattern as the relative cubic binding but stops after y2. A
	 * script reading x1 or y1 on this type finds no property registered under those names.
	 */
	@Override
	protected void registerProperties(PropertyRegistry registry) {
		registry.register("x", 3, new ValueGetter() {
			public ScriptValue getValue(SmoothCurveSegment node) {
				return SvgCurvetoCubicSmoothAbsPathSeg.this.getX(node);
			}

			// Casts the untyped node from the registry so that the typed getValue can run.
			@Override
			public Object invoke(Object o) {
				return getValue((SmoothCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(SmoothCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicSmoothAbsPathSeg.this.setX(node, value);
			}

			// Both casts must succeed before setValue runs, so a value that is not a ScriptValue
			// fails here and the segment is left unchanged.
			@Override
			public void invoke(Object o, Object o2) {
				setValue((SmoothCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("y", 3, new ValueGetter() {
			public ScriptValue getValue(SmoothCurveSegment node) {
				return SvgCurvetoCubicSmoothAbsPathSeg.this.getY(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((SmoothCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(SmoothCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicSmoothAbsPathSeg.this.setY(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((SmoothCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("x2", 3, new ValueGetter() {
			public ScriptValue getValue(SmoothCurveSegment node) {
				return SvgCurvetoCubicSmoothAbsPathSeg.this.getX2(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((SmoothCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(SmoothCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicSmoothAbsPathSeg.this.setX2(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((SmoothCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("y2", 3, new ValueGetter() {
			public ScriptValue getValue(SmoothCurveSegment node) {
				return SvgCurvetoCubicSmoothAbsPathSeg.this.getY2(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((SmoothCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(SmoothCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicSmoothAbsPathSeg.this.setY2(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((SmoothCurveSegment) o, (ScriptValue) o2);
			}
		});
	}

	/**
	 * The returned value holds the boxed float. For example, x set to 10f earlier reads back as a
	 * wrapped Float 10.0.
	 */
	private ScriptValue getX(SmoothCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getX()));
	}

	/**
	 * ValueConverter coerces the raw value to float, unbox yields a Float, and floatValue gives
	 * the primitive stored on the segment. The y, x2 and y2 setters repeat these steps for their
	 * own fields.
	 */
	private void setX(SmoothCurveSegment node, ScriptValue value) {
		node.setX(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getY(SmoothCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getY()));
	}

	private void setY(SmoothCurveSegment node, ScriptValue value) {
		node.setY(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getX2(SmoothCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getX2()));
	}

	private void setX2(SmoothCurveSegment node, ScriptValue value) {
		node.setX2(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getY2(SmoothCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getY2()));
	}

	private void setY2(SmoothCurveSegment node, ScriptValue value) {
		node.setY2(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}
}
