/*
 * Exposes a Point2 to scripts as "SVGPoint", with readable and writable x and y plus a
 * matrixTransform method. Reads box each coordinate and convert it with toScriptValue. Writes go
 * the other way: the script value becomes a plain object, is converted to float through
 * Converter.changeType, and is stored on the point. matrixTransform passes the first argument's
 * Matrix2 to Point2.transform and wraps the result through SvgValueFactory.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.engine.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.core.Converter;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgPointBinding extends ElementBinding<Point2> {
	public SvgPointBinding(DomDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return "SVGPoint";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry) {
		// Unlike the read-only properties, x and y register both a getter and a setter. The
		// setter's invoke casts the target to Point2 and the new value to ScriptValue.
		registry.defineProperty("x", 3, new ValueGetter() {
			public ScriptValue get(Point2 point) {
				return getX(point);
			}

			@Override
			public Object invoke(Object point) {
				return get((Point2) point);
			}
		}, new ValueSetter() {
			public void set(Point2 point, ScriptValue value) {
				setX(point, value);
			}

			@Override
			public void invoke(Object point, Object value) {
				set((Point2) point, (ScriptValue) value);
			}
		});
		registry.defineProperty("y", 3, new ValueGetter() {
			public ScriptValue get(Point2 point) {
				return getY(point);
			}

			@Override
			public Object invoke(Object point) {
				return get((Point2) point);
			}
		}, new ValueSetter() {
			public void set(Point2 point, ScriptValue value) {
				setY(point, value);
			}

			@Override
			public void invoke(Object point, Object value) {
				set((Point2) point, (ScriptValue) value);
			}
		});
		// defineMethod receives a MethodInvoker whose untyped invoke casts the argument object to
		// ScriptValue[] and calls the typed overload.
		registry.defineMethod("matrixTransform", new MethodInvoker() {
			public ScriptValue invoke(Point2 point, ScriptValue[] args) {
				return transformMatrix(point, args);
			}

			@Override
			public Object invoke(Object point, Object args) {
				return invoke((Point2) point, (ScriptValue[]) args);
			}
		});
	}

	private ScriptValue getX(Point2 point) {
		return toScriptValue(TypeUtils.box(point.getX()));
	}

	private void setX(Point2 point, ScriptValue value) {
		// The value is changed to float, unboxed via TypeUtils.unbox and read with floatValue. The
		// conversion rules, including how non-numeric input is handled, belong to
		// Converter.changeType.
		point.setX(TypeUtils.unbox(Converter.changeType(value.toObject(), TypeUtils.typeOf(float.class)), float.class).floatValue());
	}

	private ScriptValue getY(Point2 point) {
		return toScriptValue(TypeUtils.box(point.getY()));
	}

	private void setY(Point2 point, ScriptValue value) {
		point.setY(TypeUtils.unbox(Converter.changeType(value.toObject(), TypeUtils.typeOf(float.class)), float.class).floatValue());
	}

	private ScriptValue transformMatrix(Point2 point, ScriptValue[] args) {
		// Only args[0] is read, and its value is cast to Matrix2. A call without arguments
		// therefore throws ArrayIndexOutOfBoundsException, and a non-matrix value throws
		// ClassCastException. When asInstance yields null, null is returned in place of a wrapped
		// point.
		CompositeDocumentLoader loader = TypeUtils.asInstance(point.transform((Matrix2) args[0].getValue()),
				CompositeDocumentLoader.class);
		return (loader != null) ? SvgValueFactory.create(loader, getContext()).toScriptValue() : null;
	}
}
