/*
 * Lets script code read and assign the base value of an AnimatedLength and read its animated
 * value, under the script type name SVGAnimatedLength. The registry calls each anonymous
 * accessor's untyped invoke. That method casts the receiver and forwards to a typed getValue or
 * setValue, which delegates to one of the private helpers below. Reads wrap the underlying object
 * through SvgValueFactory with this binding's factory context. Writes unwrap the script value and
 * store its payload.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.html.dom.svg.animated.AnimatedLength;
import com.belvovio.comparison.internal.html.dom.svg.animated.Length;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.engine.wrappers.SvgValueFactory;

public class SvgAnimatedLengthBinding extends ElementBinding<AnimatedLength> {
    public SvgAnimatedLengthBinding(DomDocument documentValue) {
        super(documentValue);
    }

    @Override
    public String getName() {
        return "SVGAnimatedLength";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Each invoke casts its untyped arguments without a check. The registry must therefore
        // pass an AnimatedLength receiver and, for writes, a ScriptValue, or a ClassCastException
        // is thrown before any helper runs.
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue getValue(AnimatedLength thisValue) {
                return resolveBaseVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedLength) thisValue);
            }
        }, new ValueSetter() {
            public void setValue(AnimatedLength thisValue, ScriptValue propertyValue) {
                applyBaseVal(thisValue, propertyValue);
            }

            @Override
            public void invoke(Object thisValue, Object propertyValue) {
                setValue((AnimatedLength) thisValue, (ScriptValue) propertyValue);
            }
        });

        // Passing null as the setter registers animVal with a getter only.
        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue getValue(AnimatedLength thisValue) {
                return resolveAnimVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedLength) thisValue);
            }
        }, null);
    }

    private ScriptValue resolveBaseVal(AnimatedLength animated) {
        // If the base value does not cast to EventDispatcher, the script receives null instead of
        // a wrapper.
        EventDispatcher element = TypeUtils.tryCast(animated.getBaseVal(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }

    private void applyBaseVal(AnimatedLength animated, ScriptValue propertyValue) {
        // The script value must hold a Length, and it is passed to setBaseVal without conversion.
        Length entity = (Length) propertyValue.getValue();
        animated.setBaseVal(entity);
    }

    private ScriptValue resolveAnimVal(AnimatedLength animated) {
        // Same wrapping rule as resolveBaseVal, applied to the animated value.
        EventDispatcher element = TypeUtils.tryCast(animated.getAnimVal(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }
}
