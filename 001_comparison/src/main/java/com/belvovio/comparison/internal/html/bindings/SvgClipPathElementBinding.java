/*
 * Exposes an SVG clipPath element to scripts as SVGClipPathElement, naming SVGElement as its
 * parent type. Two read-only properties, clipPathUnits and transform, are registered with
 * anonymous ValueGetter objects. These cast the untyped target to SvgClipPathElement and forward
 * to typed getters and then to private helpers. Each helper takes the element's value, keeps it
 * only if it is an EventDispatcher, and wraps it through SvgValueFactory with the current script
 * context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgClipPathElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgClipPathElementBinding extends ElementBinding<SvgClipPathElement> {

    public SvgClipPathElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGClipPathElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Both registrations pass null as the setter, so neither property accepts assignment from
        // scripts through this binding.
        registry.register("clipPathUnits", 1, new ValueGetter() {
            public ScriptValue get(SvgClipPathElement obj) {
                return getClipPathUnits(obj);
            }

            @Override
            public Object invoke(Object target) {
                // The cast is unchecked, so a target of another type throws ClassCastException.
                return get((SvgClipPathElement) target);
            }
        }, null);

        registry.register("transform", 1, new ValueGetter() {
            public ScriptValue get(SvgClipPathElement obj) {
                return getTransform(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgClipPathElement) target);
            }
        }, null);

    }

    // Wraps the value for scripts; null when it is not an event dispatcher
    private ScriptValue getClipPathUnits(SvgClipPathElement element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getClipPathUnits(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    /**
     * Uses the same cast-and-wrap as getClipPathUnits, but reads the element's transform instead.
     */
    private ScriptValue getTransform(SvgClipPathElement element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getTransform(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

}
