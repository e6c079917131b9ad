/*
 * Exposes a relative arc path segment to scripts as an object named SVGPathSegArcRel with seven
 * read-write properties. registerProperties pairs each property name with a getter adapter and a
 * setter adapter, and the registry calls their invoke methods with the raw target and, for writes,
 * the incoming ScriptValue. Each adapter casts those Objects and forwards to a private get or set
 * method. The get method boxes the segment's primitive field into a ScriptValue, and the set
 * method converts the script value to float or boolean. The segment holds all the property state;
 * this class declares no fields.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.RelativeArcSegment;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.formats.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * SVGPathSegArcRel object binding.
 */
public class PathSegArcRel extends ElementBinding<RelativeArcSegment> {
	/**
	 * Five of the properties (x, y, r1, r2, angle) are floats and two (largeArcFlag, sweepFlag)
	 * are booleans; adding a property needs a matching getter adapter, setter adapter and private
	 * get/set pair below.
	 */
	@Override
	protected void registerProperties(PropertyRegistry registry) {
		// 3 is the attribute mask passed for every property of this binding
		registry.defineProperty("x", 3, new ValueGetter() {
			// Typed step between the untyped invoke and the private getter, so getX receives a
			// RelativeArcSegment rather than an Object.
			public ScriptValue readX(RelativeArcSegment target) {
				return getX(target);
			}

			// The registry passes the target untyped; anything that is not a RelativeArcSegment
			// fails here with ClassCastException before any field is read.
			@Override
			public Object invoke(Object obj) {
				return this.readX((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeX(RelativeArcSegment target, ScriptValue value) {
				setX(target, value);
			}

			// Both arguments arrive untyped; the second must be a ScriptValue or the cast throws
			// before the segment is changed.
			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeX((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("y", 3, new ValueGetter() {
			public ScriptValue readY(RelativeArcSegment target) {
				return getY(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readY((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeY(RelativeArcSegment target, ScriptValue value) {
				setY(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeY((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("r1", 3, new ValueGetter() {
			public ScriptValue readR1(RelativeArcSegment target) {
				return getR1(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readR1((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeR1(RelativeArcSegment target, ScriptValue value) {
				setR1(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeR1((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("r2", 3, new ValueGetter() {
			public ScriptValue readR2(RelativeArcSegment target) {
				return getR2(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readR2((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeR2(RelativeArcSegment target, ScriptValue value) {
				setR2(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeR2((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
		// angle goes through the same float conversion as the coordinates and radii, so any range
		// or unit rule is left to RelativeArcSegment itself.
		registry.defineProperty("angle", 3, new ValueGetter() {
			public ScriptValue readAngle(RelativeArcSegment target) {
				return getAngle(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readAngle((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeAngle(RelativeArcSegment target, ScriptValue value) {
				setAngle(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeAngle((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
		// The two flags take the boolean conversion path in setLargeArcFlag and setSweepFlag
		// instead of the float one.
		registry.defineProperty("largeArcFlag", 3, new ValueGetter() {
			public ScriptValue readLargeArcFlag(RelativeArcSegment target) {
				return getLargeArcFlag(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readLargeArcFlag((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeLargeArcFlag(RelativeArcSegment target, ScriptValue value) {
				setLargeArcFlag(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeLargeArcFlag((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
		registry.defineProperty("sweepFlag", 3, new ValueGetter() {
			public ScriptValue readSweepFlag(RelativeArcSegment target) {
				return getSweepFlag(target);
			}

			@Override
			public Object invoke(Object obj) {
				return this.readSweepFlag((RelativeArcSegment)obj);
			}
		}, new ValueSetter() {
			public void writeSweepFlag(RelativeArcSegment target, ScriptValue value) {
				setSweepFlag(target, value);
			}

			@Override
			public void invoke(Object obj, Object obj2) {
				this.writeSweepFlag((RelativeArcSegment)obj, (ScriptValue)obj2);
			}
		});
	}

	/**
	 * Boxes the primitive float (for example 12.5f becomes a Float holding 12.5) and wraps it with
	 * the inherited toScriptValue, so scripts always receive a ScriptValue.
	 */
	private ScriptValue getX(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.getX()));
	}

	/**
	 * Write path in three steps: unwrap the script value, have ValueConverter turn it into the
	 * Float wrapper type, then cast to Float and unbox. A null ScriptValue argument throws
	 * NullPointerException at getValue.
	 */
	private void setX(RelativeArcSegment target, ScriptValue value) {
		target.setX(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getY(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.getY()));
	}

	private void setY(RelativeArcSegment target, ScriptValue value) {
		target.setY(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getR1(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.getR1()));
	}

	private void setR1(RelativeArcSegment target, ScriptValue value) {
		target.setR1(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getR2(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.getR2()));
	}

	private void setR2(RelativeArcSegment target, ScriptValue value) {
		target.setR2(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	private ScriptValue getAngle(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.getAngle()));
	}

	private void setAngle(RelativeArcSegment target, ScriptValue value) {
		target.setAngle(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Float.TYPE)), Float.TYPE).floatValue());
	}

	/**
	 * The boolean from isLargeArcFlag is boxed to Boolean before wrapping, so scripts read a
	 * boolean rather than a number.
	 */
	private ScriptValue getLargeArcFlag(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.isLargeArcFlag()));
	}

	/**
	 * Same three steps as setX but aimed at Boolean, so ValueConverter decides how a non-boolean
	 * script value maps to true or false.
	 */
	private void setLargeArcFlag(RelativeArcSegment target, ScriptValue value) {
		target.setLargeArcFlag(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Boolean.TYPE)), Boolean.TYPE).booleanValue());
	}

	private ScriptValue getSweepFlag(RelativeArcSegment target) {
		return toScriptValue(TypeUtils.box(target.isSweepFlag()));
	}

	private void setSweepFlag(RelativeArcSegment target, ScriptValue value) {
		target.setSweepFlag(TypeUtils.cast(ValueConverter.convert(value.getValue(), TypeUtils.wrapperClass(Boolean.TYPE)), Boolean.TYPE).booleanValue());
	}

	/**
	 * The owning document is handed straight to ElementBinding; nothing else is stored here.
	 */
	public PathSegArcRel(DomDocument owner) {
		super(owner);
	}

	/**
	 * Name under which scripts see this binding.
	 */
	@Override
	public String getName() {
		return "SVGPathSegArcRel";
	}

	/**
	 * Same group as PathSegCurvetoCubicAbs, so both segment bindings report SVGPathSeg.
	 */
	@Override
	public String getGroupName() {
		return "SVGPathSeg";
	}
}
