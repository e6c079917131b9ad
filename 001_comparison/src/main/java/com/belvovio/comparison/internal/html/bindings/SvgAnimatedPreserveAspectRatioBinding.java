/*
 * Binds an AnimatedPreserveAspectRatio to script code as SVGAnimatedPreserveAspectRatio, with a
 * readable and assignable baseVal and a getter-only animVal. The registry reaches each property
 * through the anonymous accessor's untyped invoke, which casts and forwards to a typed method and
 * then to a private helper. Reads go through SvgValueFactory only when the stored object is an
 * EventDispatcher and yield null otherwise. The write path casts the script value's payload to
 * PreserveAspectRatio and stores it with setBaseVal.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.html.dom.svg.animated.AnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.engine.wrappers.SvgValueFactory;

public class SvgAnimatedPreserveAspectRatioBinding extends ElementBinding<AnimatedPreserveAspectRatio> {
    public SvgAnimatedPreserveAspectRatioBinding(DomDocument documentValue) {
        super(documentValue);
    }

    @Override
    public String getName() {
        return "SVGAnimatedPreserveAspectRatio";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Both invoke methods cast without checks. The receiver must be an
        // AnimatedPreserveAspectRatio and the assigned value a ScriptValue, or a
        // ClassCastException is thrown before any helper runs.
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue getValue(AnimatedPreserveAspectRatio thisValue) {
                return resolveBaseVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedPreserveAspectRatio) thisValue);
            }
        }, new ValueSetter() {
            public void setValue(AnimatedPreserveAspectRatio thisValue, ScriptValue propertyValue) {
                applyBaseVal(thisValue, propertyValue);
            }

            @Override
            public void invoke(Object thisValue, Object propertyValue) {
                setValue((AnimatedPreserveAspectRatio) thisValue, (ScriptValue) propertyValue);
            }
        });

        // With no setter, assignments to animVal have no handler in this binding.
        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue getValue(AnimatedPreserveAspectRatio thisValue) {
                return resolveAnimVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedPreserveAspectRatio) thisValue);
            }
        }, null);
    }

    private ScriptValue resolveBaseVal(AnimatedPreserveAspectRatio animated) {
        // Wraps the base value using this binding's factory context; a value that does not cast to
        // EventDispatcher becomes null for the script.
        EventDispatcher element = TypeUtils.tryCast(animated.getBaseVal(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }

    private void applyBaseVal(AnimatedPreserveAspectRatio animated, ScriptValue propertyValue) {
        // Whatever the script value holds must be a PreserveAspectRatio, and it reaches setBaseVal
        // unchanged.
        PreserveAspectRatio entity = (PreserveAspectRatio) propertyValue.getValue();
        animated.setBaseVal(entity);
    }

    private ScriptValue resolveAnimVal(AnimatedPreserveAspectRatio animated) {
        // Same rule as resolveBaseVal, applied to the animated value.
        EventDispatcher element = TypeUtils.tryCast(animated.getAnimVal(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }
}
