/*
 * Binds an AnimatedNumberList to scripts as SVGAnimatedNumberList: baseVal can be read and
 * assigned, while animVal has only a getter. Registered accessors cast their untyped receiver in
 * invoke and forward to typed methods, which call the private helpers at the bottom. A read wraps
 * the list object with SvgValueFactory, using this binding's factory context, when that object is
 * an EventDispatcher. An assignment unwraps a NumberList from the script value and hands it to
 * setBaseVal.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.html.dom.svg.animated.AnimatedNumberList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.NumberList;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.engine.wrappers.SvgValueFactory;

public class SvgAnimatedNumberListBinding extends ElementBinding<AnimatedNumberList> {
    public SvgAnimatedNumberListBinding(DomDocument documentValue) {
        super(documentValue);
    }

    @Override
    public String getName() {
        return "SVGAnimatedNumberList";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The receiver cast in each invoke means the registry has to call these accessors only on
        // AnimatedNumberList instances. The setter also expects its value argument to be a
        // ScriptValue.
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue getValue(AnimatedNumberList thisValue) {
                return resolveBaseVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedNumberList) thisValue);
            }
        }, new ValueSetter() {
            public void setValue(AnimatedNumberList thisValue, ScriptValue propertyValue) {
                applyBaseVal(thisValue, propertyValue);
            }

            @Override
            public void invoke(Object thisValue, Object propertyValue) {
                setValue((AnimatedNumberList) thisValue, (ScriptValue) propertyValue);
            }
        });

        // Null in the setter slot leaves animVal without a write path.
        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue getValue(AnimatedNumberList thisValue) {
                return resolveAnimVal(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((AnimatedNumberList) thisValue);
            }
        }, null);
    }

    private ScriptValue resolveBaseVal(AnimatedNumberList animated) {
        // A base value that does not cast to EventDispatcher gives the script null instead of a
        // wrapper.
        EventDispatcher element = TypeUtils.tryCast(animated.getBaseVal(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }

    private void applyBaseVal(AnimatedNumberList animated, ScriptValue propertyValue) {
        // The cast requires the script value to hold a NumberList, and the list is passed on
        // unconverted.
        NumberList entity = (NumberList) propertyValue.getValue();
        animated.setBaseVal(entity);
    }

    private ScriptValue resolveAnimVal(AnimatedNumberList animated) {
        // Mirrors resolveBaseVal for the animated list.
        EventDispatcher element = TypeUtils.tryCast(animated.getAnimVal(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }
}
