/*
 * Lets scripts read and write four float coordinates of a Rectangle2 under the type name
 * SVGPathSegCurvetoQuadraticAbs, with SVGPathSeg declared as its base type. registerProperties
 * defines x, y, x1 and y1, each with an anonymous getter and setter delegate. Each delegate's
 * untyped invoke casts the target to Rectangle2, and the value to ScriptValue, then forwards to a
 * typed method that calls a private helper. Getters box and wrap the current coordinate, and
 * setters convert the script's raw value to float before calling the Rectangle2 setter. The
 * conversion path is the same one the LineSegment binding uses.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.Rectangle2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.engine.html.script.runtime.conversion.Convert;
import com.belvovio.comparison.internal.external.engine.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Script binding for DOM2 SVGPathSegCurvetoQuadraticAbs.
 */
public class SvgCurvetoQuadraticAbs extends ElementBinding<Rectangle2> {
    public SvgCurvetoQuadraticAbs(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGPathSegCurvetoQuadraticAbs";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGPathSeg";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Every property here passes 3 and supplies both a getter and a setter, so all four
        // coordinates can be written from scripts.
        registry.defineProperty("x", 3, new ValueGetter() {
            public ScriptValue get(Rectangle2 rectangle2) {
                return getXSegment(rectangle2);
            }

            @Override
            public Object invoke(Object target) {
                // A target of any other type than Rectangle2 makes this cast throw
                // ClassCastException.
                return get((Rectangle2) target);
            }
        }, new ValueSetter() {
            public void set(Rectangle2 rectangle2, ScriptValue scriptValue) {
                setXSegment(rectangle2, scriptValue);
            }

            // Both casts must succeed before setXSegment runs; a failed cast leaves x unchanged.
            @Override
            public void invoke(Object target, Object value) {
                set((Rectangle2) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("y", 3, new ValueGetter() {
            public ScriptValue get(Rectangle2 rectangle2) {
                return getYSegment(rectangle2);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rectangle2) target);
            }
        }, new ValueSetter() {
            public void set(Rectangle2 rectangle2, ScriptValue scriptValue) {
                setYSegment(rectangle2, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((Rectangle2) target, (ScriptValue) value);
            }
        });
        // x1 and y1 follow the same pattern as x and y, but go through the X1 and Y1 accessors of
        // Rectangle2.
        registry.defineProperty("x1", 3, new ValueGetter() {
            public ScriptValue get(Rectangle2 rectangle2) {
                return getX1Segment(rectangle2);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rectangle2) target);
            }
        }, new ValueSetter() {
            public void set(Rectangle2 rectangle2, ScriptValue scriptValue) {
                setX1Segment(rectangle2, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((Rectangle2) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("y1", 3, new ValueGetter() {
            public ScriptValue get(Rectangle2 rectangle2) {
                return getY1Segment(rectangle2);
            }

            @Override
            public Object invoke(Object target) {
                return get((Rectangle2) target);
            }
        }, new ValueSetter() {
            public void set(Rectangle2 rectangle2, ScriptValue scriptValue) {
                setY1Segment(rectangle2, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((Rectangle2) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getXSegment(Rectangle2 rectangle2) {
        // The coordinate is boxed so that wrapValue receives an object rather than a primitive.
        return wrapValue(TypeUtils.box(rectangle2.getX()));
    }

    private void setXSegment(Rectangle2 rectangle2, ScriptValue scriptValue) {
        // The raw value passes through changeType to the float type, is unboxed as Float.TYPE, and
        // then narrowed with floatValue. For example, a script value of 2.5 arrives as 2.5f, while
        // 0.1 is kept only to float precision.
        rectangle2.setX(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }

    private ScriptValue getYSegment(Rectangle2 rectangle2) {
        return wrapValue(TypeUtils.box(rectangle2.getY()));
    }

    private void setYSegment(Rectangle2 rectangle2, ScriptValue scriptValue) {
        // If conversion throws, setY is never reached and the previous y stays in place.
        rectangle2.setY(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }

    private ScriptValue getX1Segment(Rectangle2 rectangle2) {
        // x1 is read with the same box-and-wrap step as x.
        return wrapValue(TypeUtils.box(rectangle2.getX1()));
    }

    private void setX1Segment(Rectangle2 rectangle2, ScriptValue scriptValue) {
        // x1 is converted exactly as x is, so the same float rounding applies to it.
        rectangle2.setX1(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }

    private ScriptValue getY1Segment(Rectangle2 rectangle2) {
        return wrapValue(TypeUtils.box(rectangle2.getY1()));
    }

    private void setY1Segment(Rectangle2 rectangle2, ScriptValue scriptValue) {
        // The last setter repeats the pattern: only getRawValue is read, and the converted float
        // is written through setY1.
        rectangle2.setY1(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }
}
