/*
 * Exposes a relative cubic curve segment to scripts under the type name SVGPathSegCurvetoCubicRel,
 * placed beneath SVGPathSeg. registerProperties pairs each of six names (x, y, x1, y1, x2 and y2)
 * with a getter object and a setter object. The registry calls their untyped invoke methods, which
 * cast the arguments and forward to the private accessors at the bottom of the class. Reads box
 * the segment's float field and wrap it with toScriptValue; writes coerce the script value's raw
 * value to float before storing it. The class declares no fields of its own, so every read and
 * write goes straight to the node passed in.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.RelativeCubicCurveSegment;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.modules.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * The type argument fixes the segment class that every getter and setter below casts to, so a node
 * of another class reaching them fails with ClassCastException.
 */
public class SvgCurvetoCubicRelPathSeg extends ElementBinding<RelativeCubicCurveSegment> {
	public SvgCurvetoCubicRelPathSeg(DomDocument owner) {
		super(owner);
	}

	@Override
	public String getName() {
		return "SVGPathSegCurvetoCubicRel";
	}

	/**
	 * The same parent name is returned by the smooth absolute segment binding in this package, so
	 * both segment types sit under one parent.
	 */
	@Override
	public String getParentTypeName() {
		return "SVGPathSeg";
	}

	/**
	 * Each register call passes a property name, the number 3, a getter and a setter. The getter
	 * and setter for one name must reach the same field; for example, x1 reads through getX1 and
	 * writes through setX1, and swapping these would make a script's write and read disagree.
	 */
	@Override
	protected void registerProperties(PropertyRegistry registry) {
		registry.register("x", 3, new ValueGetter() {
			public ScriptValue getValue(RelativeCubicCurveSegment node) {
				return SvgCurvetoCubicRelPathSeg.this.getX(node);
			}

			// The registry sees only ValueGetter, so this untyped entry point casts the incoming
			// object before calling the typed getValue above.
			@Override
			public Object invoke(Object o) {
				return getValue((RelativeCubicCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(RelativeCubicCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicRelPathSeg.this.setX(node, value);
			}

			// Both arguments are cast before forwarding. The second must already be a ScriptValue,
			// because the setter reads its raw value rather than converting the object itself.
			@Override
			public void invoke(Object o, Object o2) {
				setValue((RelativeCubicCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("y", 3, new ValueGetter() {
			public ScriptValue getValue(RelativeCubicCurveSegment node) {
				return SvgCurvetoCubicRelPathSeg.this.getY(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((RelativeCubicCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(RelativeCubicCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicRelPathSeg.this.setY(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((RelativeCubicCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("x1", 3, new ValueGetter() {
			public ScriptValue getValue(RelativeCubicCurveSegment node) {
				return SvgCurvetoCubicRelPathSeg.this.getX1(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((RelativeCubicCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(RelativeCubicCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicRelPathSeg.this.setX1(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((RelativeCubicCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("y1", 3, new ValueGetter() {
			public ScriptValue getValue(RelativeCubicCurveSegment node) {
				return SvgCurvetoCubicRelPathSeg.this.getY1(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((RelativeCubicCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(RelativeCubicCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicRelPathSeg.this.setY1(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((RelativeCubicCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("x2", 3, new ValueGetter() {
			public ScriptValue getValue(RelativeCubicCurveSegment node) {
				return SvgCurvetoCubicRelPathSeg.this.getX2(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((RelativeCubicCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(RelativeCubicCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicRelPathSeg.this.setX2(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((RelativeCubicCurveSegment) o, (ScriptValue) o2);
			}
		});
		registry.register("y2", 3, new ValueGetter() {
			public ScriptValue getValue(RelativeCubicCurveSegment node) {
				return SvgCurvetoCubicRelPathSeg.this.getY2(node);
			}

			@Override
			public Object invoke(Object o) {
				return getValue((RelativeCubicCurveSegment) o);
			}
		}, new ValueSetter() {
			public void setValue(RelativeCubicCurveSegment node, ScriptValue value) {
				SvgCurvetoCubicRelPathSeg.this.setY2(node, value);
			}

			@Override
			public void invoke(Object o, Object o2) {
				setValue((RelativeCubicCurveSegment) o, (ScriptValue) o2);
			}
		});
	}

	/**
	 * The primitive float is boxed so that toScriptValue from the base binding receives an object.
	 * For example, a stored 2.5f comes back to the script as a wrapped Float 2.5.
	 */
	private ScriptValue getX(RelativeCubicCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getX()));
	}

	/**
	 * A write runs in three steps: ValueConverter coerces the raw script value to the float type,
	 * TypeUtils.unbox yields a Float, and floatValue produces the primitive the segment stores.
	 * The other five setters repeat these steps exactly and differ only in the field they write.
	 */
	private void setX(RelativeCubicCurveSegment node, ScriptValue value) {
		node.setX(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getY(RelativeCubicCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getY()));
	}

	private void setY(RelativeCubicCurveSegment node, ScriptValue value) {
		node.setY(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getX1(RelativeCubicCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getX1()));
	}

	private void setX1(RelativeCubicCurveSegment node, ScriptValue value) {
		node.setX1(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getY1(RelativeCubicCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getY1()));
	}

	private void setY1(RelativeCubicCurveSegment node, ScriptValue value) {
		node.setY1(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getX2(RelativeCubicCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getX2()));
	}

	private void setX2(RelativeCubicCurveSegment node, ScriptValue value) {
		node.setX2(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}

	private ScriptValue getY2(RelativeCubicCurveSegment node) {
		return toScriptValue(TypeUtils.box(node.getY2()));
	}

	private void setY2(RelativeCubicCurveSegment node, ScriptValue value) {
		node.setY2(TypeUtils.unbox(ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(float.class)),
				float.class).floatValue());
	}
}
