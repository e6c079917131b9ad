/*
 * Lets scripts read and write four float coordinates of a LineSegment under the type name
 * SVGPathSegCurvetoCubicSmoothRel, with SVGPathSeg declared as its base type. registerProperties
 * defines x, y, x2 and y2, each with a getter and a setter delegate built as anonymous classes.
 * Each delegate's untyped invoke casts the target to LineSegment, and the value to ScriptValue,
 * then forwards to a typed method that calls a private helper. Getters box the stored coordinate
 * and wrap it as a ScriptValue. Setters convert the script's raw value to float and call the
 * matching LineSegment setter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.engine.html.script.runtime.conversion.Convert;
import com.belvovio.comparison.internal.external.engine.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Script binding for DOM2 SVGPathSegCurvetoCubicSmoothRel.
 */
public class SvgCurvetoCubicSmoothRel extends ElementBinding<LineSegment> {
    public SvgCurvetoCubicSmoothRel(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGPathSegCurvetoCubicSmoothRel";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGPathSeg";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // All four properties pass the number 3 and a non-null setter, whereas Blob's properties
        // pass 1 and a null setter.
        registry.defineProperty("x", 3, new ValueGetter() {
            public ScriptValue get(LineSegment svgLineSegment) {
                return getXSegment(svgLineSegment);
            }

            @Override
            public Object invoke(Object target) {
                // A target that is not a LineSegment makes this cast throw ClassCastException
                // before getXSegment runs.
                return get((LineSegment) target);
            }
        }, new ValueSetter() {
            public void set(LineSegment svgLineSegment, ScriptValue scriptValue) {
                setXSegment(svgLineSegment, scriptValue);
            }

            // The value cast assumes a ScriptValue arrives; any other object throws
            // ClassCastException and x is left unchanged.
            @Override
            public void invoke(Object target, Object value) {
                set((LineSegment) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("y", 3, new ValueGetter() {
            public ScriptValue get(LineSegment svgLineSegment) {
                return getYSegment(svgLineSegment);
            }

            @Override
            public Object invoke(Object target) {
                return get((LineSegment) target);
            }
        }, new ValueSetter() {
            public void set(LineSegment svgLineSegment, ScriptValue scriptValue) {
                setYSegment(svgLineSegment, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((LineSegment) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("x2", 3, new ValueGetter() {
            public ScriptValue get(LineSegment svgLineSegment) {
                return getX2Segment(svgLineSegment);
            }

            @Override
            public Object invoke(Object target) {
                return get((LineSegment) target);
            }
        }, new ValueSetter() {
            public void set(LineSegment svgLineSegment, ScriptValue scriptValue) {
                setX2Segment(svgLineSegment, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((LineSegment) target, (ScriptValue) value);
            }
        });
        registry.defineProperty("y2", 3, new ValueGetter() {
            public ScriptValue get(LineSegment svgLineSegment) {
                return getY2Segment(svgLineSegment);
            }

            @Override
            public Object invoke(Object target) {
                return get((LineSegment) target);
            }
        }, new ValueSetter() {
            public void set(LineSegment svgLineSegment, ScriptValue scriptValue) {
                setY2Segment(svgLineSegment, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((LineSegment) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getXSegment(LineSegment lineSegment) {
        // Boxing turns the primitive coordinate into an object that wrapValue can accept.
        return wrapValue(TypeUtils.box(lineSegment.getX()));
    }

    private void setXSegment(LineSegment lineSegment, ScriptValue scriptValue) {
        // Conversion runs in three steps: changeType to the float type, unbox as Float.TYPE, then
        // floatValue. A script number such as 0.1 is therefore stored at float precision, so
        // reading it back may not equal the double the script wrote.
        lineSegment.setX(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }

    private ScriptValue getYSegment(LineSegment lineSegment) {
        return wrapValue(TypeUtils.box(lineSegment.getY()));
    }

    private void setYSegment(LineSegment lineSegment, ScriptValue scriptValue) {
        // If changeType or unbox throws, setY is never called and y keeps its previous value.
        lineSegment.setY(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }

    private ScriptValue getX2Segment(LineSegment lineSegment) {
        // x2 is read the same way as x, so it reaches the script boxed and wrapped.
        return wrapValue(TypeUtils.box(lineSegment.getX2()));
    }

    private void setX2Segment(LineSegment lineSegment, ScriptValue scriptValue) {
        // x2 and y2 use the same raw-value conversion as x and y, so they round to float in the
        // same way.
        lineSegment.setX2(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }

    private ScriptValue getY2Segment(LineSegment lineSegment) {
        return wrapValue(TypeUtils.box(lineSegment.getY2()));
    }

    private void setY2Segment(LineSegment lineSegment, ScriptValue scriptValue) {
        // Only getRawValue is read, so whatever changeType makes of that raw value decides the
        // stored y2.
        lineSegment.setY2(TypeUtils.unbox(Convert.changeType(scriptValue.getRawValue(), TypeUtils.typeOf(Float.TYPE)), Float.TYPE)
                .floatValue());
    }
}
