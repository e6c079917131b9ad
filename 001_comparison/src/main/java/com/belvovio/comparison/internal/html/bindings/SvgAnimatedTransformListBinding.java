/*
 * Exposes an animated SVG transform list to scripts as SVGAnimatedTransformList, with a writable
 * baseVal and a read-only animVal. defineProperties registers anonymous getter and setter objects
 * whose untyped invoke methods cast the target to SvgAnimatedTransformList. These call typed get
 * and set methods, which delegate to the private helpers. Reads wrap the underlying list with
 * SvgValueFactory using the script context, and a write unwraps the ScriptValue and stores it as a
 * TransformCollection.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.TransformCollection;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgAnimatedTransformListBinding extends ElementBinding<SvgAnimatedTransformList> {

    public SvgAnimatedTransformListBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimatedTransformList";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The setter's invoke casts both the target and the incoming value, so passing anything
        // other than a ScriptValue as the value throws ClassCastException.
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue get(SvgAnimatedTransformList obj) {
                return getBaseVal(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgAnimatedTransformList) target);
            }
        }, new ValueSetter() {
            public void set(SvgAnimatedTransformList obj, ScriptValue value) {
                setBaseVal(obj, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((SvgAnimatedTransformList) target,
                        (ScriptValue) value);
            }
        });

        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue get(SvgAnimatedTransformList obj) {
                return getAnimVal(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgAnimatedTransformList) target);
            }
        }, null);

    }

    // Wraps the value for scripts; null when it is not an event dispatcher
    private ScriptValue getBaseVal(SvgAnimatedTransformList element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getBaseVal(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    private void setBaseVal(SvgAnimatedTransformList element, ScriptValue value) {
        // The unwrapped value must be a TransformCollection or null, or the cast throws
        // ClassCastException. There is no conversion step here, unlike the string binding's
        // setter.
        element.setBaseVal((TransformCollection) value.getValue());
    }

    /**
     * Reads the animated list the same way getBaseVal reads the base list. With no setter
     * registered for animVal, scripts cannot replace it.
     */
    private ScriptValue getAnimVal(SvgAnimatedTransformList element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getAnimVal(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

}
