/*
 * Lets script code read and assign the base value of an AnimatedNumber and read its animated
 * value, under the script type name SVGAnimatedNumber. Each anonymous accessor's untyped invoke
 * casts the receiver and forwards to a typed method, which calls a private helper. Unlike the
 * object-valued bindings, this one involves no SvgValueFactory. The value travels as a primitive
 * number that TypeUtils boxes for wrap and unboxes on assignment.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.dom.svg.animated.AnimatedNumber;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.Converter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgAnimatedNumberBinding extends ElementBinding<AnimatedNumber> {
    public SvgAnimatedNumberBinding(DomDocument documentValue) {
        super(documentValue);
    }

    @Override
    public String getName() {
        return "SVGAnimatedNumber";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue getValue(AnimatedNumber thisValue) {
                return resolveBaseVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedNumber) thisValue);
            }
        }, new ValueSetter() {
            public void setValue(AnimatedNumber thisValue, ScriptValue propertyValue) {
                applyBaseVal(thisValue, propertyValue);
            }

            @Override
            public void invoke(Object thisValue, Object propertyValue) {
                setValue((AnimatedNumber) thisValue, (ScriptValue) propertyValue);
            }
        });

        // No setter is registered for animVal, so only baseVal has a write path.
        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue getValue(AnimatedNumber thisValue) {
                return resolveAnimVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedNumber) thisValue);
            }
        }, null);
    }

    private ScriptValue resolveBaseVal(AnimatedNumber animated) {
        // The primitive base value is boxed first so that wrap can turn it into a script value.
        return wrap(TypeUtils.box(animated.getBaseVal()));
    }

    private void applyBaseVal(AnimatedNumber animated, ScriptValue propertyValue) {
        // Reads getRawValue rather than getValue and converts it to the float type descriptor. It
        // then unboxes the result, so setBaseVal receives a primitive float. A value the converter
        // rejects fails before the element is touched.
        animated.setBaseVal(TypeUtils.unbox(Converter.changeType(propertyValue.getRawValue(),
                TypeUtils.typeDescriptor(float.class)), float.class));
    }

    private ScriptValue resolveAnimVal(AnimatedNumber animated) {
        // Reads the animated value with the same boxing as the base value.
        return wrap(TypeUtils.box(animated.getAnimVal()));
    }
}
