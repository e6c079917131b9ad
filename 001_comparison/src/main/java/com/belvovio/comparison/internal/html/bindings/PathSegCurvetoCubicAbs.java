/*
 * Exposes an absolute cubic curve path segment to scripts as SVGPathSegCurvetoCubicAbs, with six
 * read-write float properties x, y, x1, y1, x2 and y2. registerProperties gives each name a getter
 * adapter and a setter adapter, whose untyped invoke methods cast the target to CubicCurveSegment
 * and forward to a private get or set method. Reads box the segment's float and wrap it as a
 * ScriptValue. Writes push the script value through ValueConverter to Float and unbox it before
 * calling the segment's setter. The segment holds all the property state; this class declares no
 * fields.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.formats.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * SVGPathSegCurvetoCubicAbs object binding.
 */
public class PathSegCurvetoCubicAbs extends ElementBinding<CubicCurveSegment> {
	/**
	 * All six properties use the float conversion path; unlike PathSegArcRel there are no boolean
	 * properties here.
	 */
	@Override
	protected void registerProperties(PropertyRegistry registry) {
		// 3 is the attribute mask passed for every property of this binding
		registry.defineProperty("x", 3, new ValueGetter() {
			public ScriptValue readX(CubicCurveSegment target) {
				return getX(target);
			}

			// A target that is not a CubicCurveSegment fails this cast with ClassCastException
			// before the segment is read.
			@Override
			public Object invoke(Object obj) {
				return this.readX((CubicCurveSegment)obj);
			}
		}, new ValueSetter() {
			public void writeX(CubicCurveSegment target, ScriptValue value) {
				setX(target, value);
			}

			// The new value must arrive as a ScriptValue; any other type fails the cast and the
			// segment keeps its old x.
			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeX((CubicCurveSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("y", 3, new ValueGetter() {
			public ScriptValue readY(CubicCurveSegment target) {
				return getY(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readY((CubicCurveSegment)obj);
			}
		}, new ValueSetter() {
			public void writeY(CubicCurveSegment target, ScriptValue value) {
				setY(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeY((CubicCurveSegment)obj, (ScriptValue)obj2);
			}
		});
		// The control-point properties follow exactly the same getter and setter pattern as x and
		// y, differing only in which segment accessor they call.
		registry.defineProperty("x1", 3, new ValueGetter() {
			public ScriptValue readX1(CubicCurveSegment target) {
				return getX1(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readX1((CubicCurveSegment)obj);
			}
		}, new ValueSetter() {
			public void writeX1(CubicCurveSegment target, ScriptValue value) {
				setX1(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeX1((CubicCurveSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("y1", 3, new ValueGetter() {
			public ScriptValue readY1(CubicCurveSegment target) {
				return getY1(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readY1((CubicCurveSegment)obj);
			}
		}, new ValueSetter() {
			public void writeY1(CubicCurveSegment target, ScriptValue value) {
				setY1(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeY1((CubicCurveSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("x2", 3, new ValueGetter() {
			public ScriptValue readX2(CubicCurveSegment target) {
				return getX2(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readX2((CubicCurveSegment)obj);
			}
		}, new ValueSetter() {
			public void writeX2(CubicCurveSegment target, ScriptValue value) {
				setX2(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeX2((CubicCurveSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("y2", 3, new ValueGetter() {
			public ScriptValue readY2(CubicCurveSegment target) {
				return getY2(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readY2((CubicCurveSegment)obj);
			}
		}, new ValueSetter() {
			public void writeY2(CubicCurveSegment target, ScriptValue value) {
				setY2(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeY2((CubicCurveSegment)obj, (ScriptValue)obj2);
			}
		});
	}

	/**
	 * Boxes the primitive float (for example 4.0f becomes a Float holding 4.0) and wraps it with
	 * the inherited toScriptValue so scripts get a ScriptValue.
	 */
	private ScriptValue getX(CubicCurveSegment target) {
		return toScriptValue(TypeUtils.box(target.getX()));
	}

	/**
	 * Unwraps the script value and asks ValueConverter for the Float wrapper type. The result is
	 * cast to Float and unboxed into the segment. A null ScriptValue argument throws
	 * NullPointerException at getValue before the segment changes.
	 */
	private void setX(CubicCurveSegment target, ScriptValue value) {
		target.setX(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getY(CubicCurveSegment target) {
		return toScriptValue(TypeUtils.box(target.getY()));
	}

	private void setY(CubicCurveSegment target, ScriptValue value) {
		target.setY(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getX1(CubicCurveSegment target) {
		return toScriptValue(TypeUtils.box(target.getX1()));
	}

	private void setX1(CubicCurveSegment target, ScriptValue value) {
		target.setX1(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getY1(CubicCurveSegment target) {
		return toScriptValue(TypeUtils.box(target.getY1()));
	}

	private void setY1(CubicCurveSegment target, ScriptValue value) {
		target.setY1(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getX2(CubicCurveSegment target) {
		return toScriptValue(TypeUtils.box(target.getX2()));
	}

	private void setX2(CubicCurveSegment target, ScriptValue value) {
		target.setX2(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getY2(CubicCurveSegment target) {
		return toScriptValue(TypeUtils.box(target.getY2()));
	}

	/**
	 * Last of the six setters; like the others, it writes to the segment only after the conversion
	 * and cast have succeeded.
	 */
	private void setY2(CubicCurveSegment target, ScriptValue value) {
		target.setY2(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	/**
	 * The owning document goes straight to ElementBinding; this class keeps no reference of its
	 * own.
	 */
	public PathSegCurvetoCubicAbs(DomDocument owner) {
		super(owner);
	}

	/**
	 * Name under which scripts see this binding.
	 */
	@Override
	public String getName() {
		return "SVGPathSegCurvetoCubicAbs";
	}

	/**
	 * Shared with PathSegArcRel, so both bindings belong to the SVGPathSeg group.
	 */
	@Override
	public String getGroupName() {
		return "SVGPathSeg";
	}
}
