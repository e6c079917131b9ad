/*
 * Binds a ColorMatrixFilterPrimitive to scripts as "SVGFEGaussianBlurElement", with the base name
 * "SVGElement". Three getter properties, in1, stdDeviationX and stdDeviationY, read getIn,
 * getPointA and getPointB. Each getter casts its value to EventDispatcher and wraps it through
 * SvgValueFactory, returning null when the cast yields null. The method setStdDeviation is the
 * only member here that writes: it converts two script arguments to floats and passes both to
 * setPoints in a single call.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ColorMatrixFilterPrimitive;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.conversions.ValueConversions;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class GaussianBlurElement extends ElementBinding<ColorMatrixFilterPrimitive> {
    public GaussianBlurElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEGaussianBlurElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(ColorMatrixFilterPrimitive instance) {
                return resolveIn1(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((ColorMatrixFilterPrimitive) o);
            }
        }, null);

        // stdDeviationX and stdDeviationY are separate getters over getPointA and getPointB; no
        // single property returns both values.
        registry.addProperty("stdDeviationX", 1, new ValueGetter() {
            public ScriptValue get(ColorMatrixFilterPrimitive instance) {
                return resolveStdDeviationX(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((ColorMatrixFilterPrimitive) o);
            }
        }, null);

        registry.addProperty("stdDeviationY", 1, new ValueGetter() {
            public ScriptValue get(ColorMatrixFilterPrimitive instance) {
                return resolveStdDeviationY(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((ColorMatrixFilterPrimitive) o);
            }
        }, null);

        // setStdDeviation is registered through addMethod with a ValueSetter whose set method
        // returns void. Its invoke casts the target to ColorMatrixFilterPrimitive and the
        // arguments to ScriptValue[].
        registry.addMethod("setStdDeviation", new ValueSetter() {
            public void set(ColorMatrixFilterPrimitive instance, ScriptValue[] args) {
                applyStdDeviation(instance, args);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((ColorMatrixFilterPrimitive) o, (ScriptValue[]) o1);
            }
        });
    }

    private ScriptValue resolveIn1(ColorMatrixFilterPrimitive instance) {
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getIn(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveStdDeviationX(ColorMatrixFilterPrimitive instance) {
        // If castTo yields null, the property is null instead of a wrapper; stdDeviationY below
        // behaves the same way with getPointB.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getPointA(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveStdDeviationY(ColorMatrixFilterPrimitive instance) {
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getPointB(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private void applyStdDeviation(ColorMatrixFilterPrimitive instance, ScriptValue[] args) {
        // Needs at least two arguments, because args[0] and args[1] are read directly. Each
        // argument is converted to the boxed float type and unboxed, so setStdDeviation(2, 3)
        // calls setPoints(2.0f, 3.0f), with the first script argument going to the first
        // parameter.
        instance.setPoints(
                TypeUtils.convertTo(
                        ValueConversions.convert(args[0].getValue(), TypeUtils.boxedType(float.class)), float.class
                ), TypeUtils.convertTo(
                        ValueConversions.convert(args[1].getValue(), TypeUtils.boxedType(float.class)), float.class));
    }
}
