/*
 * Exposes a Matrix2 to the scripting layer by registering six read-write properties, "a" through
 * "f", and seven methods (multiply, translate, scale, scaleNonUniform, rotate, skewX, skewY) with
 * a PropertyRegistry. Each registration is an anonymous adapter: its untyped invoke or call casts
 * the incoming Object to Matrix2, and the value to ScriptValue or the arguments to ScriptValue[],
 * then forwards to a private method of the enclosing binding. Getters box the result of the
 * matching Matrix2 getter and wrap it with toScriptValue, while setters convert the script value
 * to a float before storing it. Methods convert their arguments to floats, call the matching
 * Matrix2 operation, and wrap its result through SvgValueFactory with this binding's context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Matrix2;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.render.html.scripting.interop.ValueConverter;
import com.belvovio.comparison.internal.engine.render.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.render.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument Matrix2 is why every adapter below casts its instance to Matrix2 rather than
 * to any other type.
 */
public class SvgMatrixBinding extends ElementBinding<Matrix2> {
    public SvgMatrixBinding(DomDocument owner) {
        super(owner);
    }

    @Override
    public String getName() {
        return "SVGMatrix";
    }

    @Override
    protected void registerMethods(PropertyRegistry functionRegistry) {
        // All six properties pass the same second argument, 3, so they differ only in name and in
        // which getter and setter pair they forward to.
        functionRegistry.addProperty("a", 3, new ValueGetter() {
            public ScriptValue get(Matrix2 instance) {
                return SvgMatrixBinding.this.getA(instance);
            }

            @Override
            public Object invoke(Object instance) {
                // The registry calls this untyped entry point, so an instance that is not a
                // Matrix2 fails here with a ClassCastException before getA runs.
                return get((Matrix2) instance);
            }
        }, new ValueSetter() {
            public void set(Matrix2 instance, ScriptValue value) {
                // A value that is not a ScriptValue fails at the cast in invoke below, so setA
                // only ever receives a ScriptValue.
                SvgMatrixBinding.this.setA(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                set((Matrix2) instance, (ScriptValue) value);
            }
        });
        // Same adapter shape as "a", forwarding to getB and setB.
        functionRegistry.addProperty("b", 3, new ValueGetter() {
            public ScriptValue get(Matrix2 instance) {
                return SvgMatrixBinding.this.getB(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((Matrix2) instance);
            }
        }, new ValueSetter() {
            public void set(Matrix2 instance, ScriptValue value) {
                SvgMatrixBinding.this.setB(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                set((Matrix2) instance, (ScriptValue) value);
            }
        });
        // Same adapter shape as "a", forwarding to getC and setC.
        functionRegistry.addProperty("c", 3, new ValueGetter() {
            public ScriptValue get(Matrix2 instance) {
                return SvgMatrixBinding.this.getC(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((Matrix2) instance);
            }
        }, new ValueSetter() {
            public void set(Matrix2 instance, ScriptValue value) {
                SvgMatrixBinding.this.setC(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                set((Matrix2) instance, (ScriptValue) value);
            }
        });
        // Same adapter shape as "a", forwarding to getD and setD.
        functionRegistry.addProperty("d", 3, new ValueGetter() {
            public ScriptValue get(Matrix2 instance) {
                return SvgMatrixBinding.this.getD(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((Matrix2) instance);
            }
        }, new ValueSetter() {
            public void set(Matrix2 instance, ScriptValue value) {
                SvgMatrixBinding.this.setD(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                set((Matrix2) instance, (ScriptValue) value);
            }
        });
        // Same adapter shape as "a", forwarding to getE and setE.
        functionRegistry.addProperty("e", 3, new ValueGetter() {
            public ScriptValue get(Matrix2 instance) {
                return SvgMatrixBinding.this.getE(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((Matrix2) instance);
            }
        }, new ValueSetter() {
            public void set(Matrix2 instance, ScriptValue value) {
                SvgMatrixBinding.this.setE(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                set((Matrix2) instance, (ScriptValue) value);
            }
        });
        // Same adapter shape as "a", forwarding to getF and setF.
        functionRegistry.addProperty("f", 3, new ValueGetter() {
            public ScriptValue get(Matrix2 instance) {
                return SvgMatrixBinding.this.getF(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((Matrix2) instance);
            }
        }, new ValueSetter() {
            public void set(Matrix2 instance, ScriptValue value) {
                SvgMatrixBinding.this.setF(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value) {
                set((Matrix2) instance, (ScriptValue) value);
            }
        });
        // Methods use addMethod with a MethodInvoker; its call receives the argument list as a
        // plain Object and casts it to ScriptValue[], so a different array type fails with a
        // ClassCastException.
        functionRegistry.addMethod("multiply", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.multiply(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                // The whole argument array is forwarded unchanged; each private method reads only
                // the indexes it needs, and extra arguments are ignored.
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
        functionRegistry.addMethod("translate", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.translate(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
        functionRegistry.addMethod("scale", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.scale(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
        functionRegistry.addMethod("scaleNonUniform", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.scaleNonUniform(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
        functionRegistry.addMethod("rotate", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.rotate(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
        functionRegistry.addMethod("skewX", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.skewX(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
        functionRegistry.addMethod("skewY", new MethodInvoker() {
            public ScriptValue apply(Matrix2 instance, ScriptValue[] args) {
                return SvgMatrixBinding.this.skewY(instance, args);
            }

            @Override
            public Object call(Object instance, Object args) {
                return apply((Matrix2) instance, (ScriptValue[]) args);
            }
        });
    }

    /**
     * The getter's result goes through TypeUtils.box before toScriptValue, so scripts receive a
     * boxed object rather than a primitive.
     */
    private ScriptValue getA(Matrix2 instance) {
        return toScriptValue(TypeUtils.box(instance.getA()));
    }

    private void setA(Matrix2 instance, ScriptValue value) {
        // The conversion runs in three steps: take the script value's underlying value, convert it
        // to the float type with ValueConverter, then cast the result to float and unbox it. A
        // script number 2.5 is stored as 2.5f, while 0.1 is stored as the nearest float, because
        // the value is narrowed to float.
        instance.setA(TypeUtils.cast(ValueConverter.Converter.convert(value.getUnderlyingValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    private ScriptValue getB(Matrix2 instance) {
        // Like getA, but reads getB.
        return toScriptValue(TypeUtils.box(instance.getB()));
    }

    private void setB(Matrix2 instance, ScriptValue value) {
        // Same float conversion as setA, stored with setB.
        instance.setB(TypeUtils.cast(ValueConverter.Converter.convert(value.getUnderlyingValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    private ScriptValue getC(Matrix2 instance) {
        return toScriptValue(TypeUtils.box(instance.getC()));
    }

    private void setC(Matrix2 instance, ScriptValue value) {
        instance.setC(TypeUtils.cast(ValueConverter.Converter.convert(value.getUnderlyingValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    private ScriptValue getD(Matrix2 instance) {
        return toScriptValue(TypeUtils.box(instance.getD()));
    }

    private void setD(Matrix2 instance, ScriptValue value) {
        instance.setD(TypeUtils.cast(ValueConverter.Converter.convert(value.getUnderlyingValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    private ScriptValue getE(Matrix2 instance) {
        return toScriptValue(TypeUtils.box(instance.getE()));
    }

    private void setE(Matrix2 instance, ScriptValue value) {
        instance.setE(TypeUtils.cast(ValueConverter.Converter.convert(value.getUnderlyingValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    private ScriptValue getF(Matrix2 instance) {
        return toScriptValue(TypeUtils.box(instance.getF()));
    }

    private void setF(Matrix2 instance, ScriptValue value) {
        instance.setF(TypeUtils.cast(ValueConverter.Converter.convert(value.getUnderlyingValue(), TypeUtils.typeOf(float.class)), float.class).floatValue());
    }

    /**
     * Unlike the numeric methods, this reads getValue() of the first argument and casts it
     * straight to Matrix2 with no ValueConverter step, so a script argument that is not a Matrix2
     * throws a ClassCastException.
     */
    private ScriptValue multiply(Matrix2 instance, ScriptValue[] args) {
        Object otherMatrix = args[0].getValue();
        // The product is passed to TypeUtils.asInstance with EventDispatcher; when that returns
        // null, the script receives Java null instead of a wrapped value.
        EventDispatcher tempVar = TypeUtils.asInstance(instance.multiply((Matrix2) otherMatrix), EventDispatcher.class);
        // Non-null results are wrapped by SvgValueFactory using getContext(), so the returned
        // ScriptValue is tied to this binding's context.
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }

    private ScriptValue translate(Matrix2 instance, ScriptValue[] args) {
        // Both indexes are read directly, so a call with fewer than two arguments throws
        // ArrayIndexOutOfBoundsException. For translate(10, 20), deltaX becomes 10f and deltaY
        // becomes 20f before instance.translate is called.
        float deltaX = TypeUtils.cast(ValueConverter.Converter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        float deltaY = TypeUtils.cast(ValueConverter.Converter.convert(args[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        EventDispatcher tempVar = TypeUtils.asInstance(instance.translate(deltaX, deltaY), EventDispatcher.class);
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }

    private ScriptValue scale(Matrix2 instance, ScriptValue[] args) {
        // One factor is converted with the same float pipeline as the setters; for scale(2),
        // instance.scale receives 2f.
        float size = TypeUtils.cast(ValueConverter.Converter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        EventDispatcher tempVar = TypeUtils.asInstance(instance.scale(size), EventDispatcher.class);
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }

    private ScriptValue scaleNonUniform(Matrix2 instance, ScriptValue[] args) {
        // Two separate factors are read from indexes 0 and 1, so scaleNonUniform(2, 3) passes x =
        // 2f and y = 3f, and a single argument throws ArrayIndexOutOfBoundsException.
        float x = TypeUtils.cast(ValueConverter.Converter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        float y = TypeUtils.cast(ValueConverter.Converter.convert(args[1].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        EventDispatcher tempVar = TypeUtils.asInstance(instance.scaleNonUniform(x, y), EventDispatcher.class);
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }

    private ScriptValue rotate(Matrix2 instance, ScriptValue[] args) {
        // The converted angle is passed to instance.rotate without any unit conversion here;
        // rotate(45) passes 45f.
        float angleDeg = TypeUtils.cast(ValueConverter.Converter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        // Uses the same null-or-wrap result handling as translate and scale.
        EventDispatcher tempVar = TypeUtils.asInstance(instance.rotate(angleDeg), EventDispatcher.class);
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }

    private ScriptValue skewX(Matrix2 instance, ScriptValue[] args) {
        // Only the first argument is used; it is converted to float and handed unchanged to
        // instance.skewX.
        float deltaX = TypeUtils.cast(ValueConverter.Converter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        EventDispatcher tempVar = TypeUtils.asInstance(instance.skewX(deltaX), EventDispatcher.class);
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }

    private ScriptValue skewY(Matrix2 instance, ScriptValue[] args) {
        // Mirrors skewX, but reads the single float argument for instance.skewY.
        float deltaY = TypeUtils.cast(ValueConverter.Converter.convert(args[0].getValue(), TypeUtils.typeOf(float.class)), float.class).floatValue();
        EventDispatcher tempVar = TypeUtils.asInstance(instance.skewY(deltaY), EventDispatcher.class);
        // As with every method here, a null from asInstance reaches the script as null rather than
        // as a wrapped value.
        return tempVar != null ? SvgValueFactory.of(tempVar, getContext()).toValue() : null;
    }
}
