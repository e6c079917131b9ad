/*
 * Exposes an animated SVG rectangle to scripts as SVGAnimatedRect, with a baseVal that can be read
 * and written and an animVal that is read-only. Each property is registered with an anonymous
 * ValueGetter, and baseVal also with a ValueSetter. Their untyped invoke methods cast the target
 * to SvgAnimatedRect and delegate to typed get and set methods, which call the private helpers.
 * Reads wrap the underlying rectangle through SvgValueFactory with the current script context, and
 * writes unwrap the script value and store it as a Rect.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgAnimatedRectBinding extends ElementBinding<SvgAnimatedRect> {

    public SvgAnimatedRectBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimatedRect";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue get(SvgAnimatedRect obj) {
                return getBaseVal(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgAnimatedRect) target);
            }
        }, new ValueSetter() {
            public void set(SvgAnimatedRect obj, ScriptValue value) {
                setBaseVal(obj, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((SvgAnimatedRect) target,
                        (ScriptValue) value);
            }
        });

        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue get(SvgAnimatedRect obj) {
                return getAnimVal(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgAnimatedRect) target);
            }
        }, null);

    }

    // Wraps the value for scripts; null when it is not an event dispatcher
    private ScriptValue getBaseVal(SvgAnimatedRect element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getBaseVal(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    /**
     * The unwrapped script value is cast straight to Rect, so a script assigning another object
     * type fails with ClassCastException. A null ScriptValue argument throws NullPointerException
     * on getValue.
     */
    private void setBaseVal(SvgAnimatedRect element, ScriptValue value) {
        element.setBaseVal((Rect) value.getValue());
    }

    /**
     * Reads the animated rectangle the same way getBaseVal reads the base one; no setter is
     * registered for it.
     */
    private ScriptValue getAnimVal(SvgAnimatedRect element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getAnimVal(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

}
