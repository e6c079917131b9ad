/*
 * Exposes an SVG circle to scripts as SVGCircleElement, with SVGGeometryElement as its parent type
 * name. Three properties, cx, cy and r, are registered with anonymous ValueGetter objects. These
 * cast the untyped target to CircleElement2 and forward to typed get methods and then to private
 * helpers. Each helper reads one geometry value from the circle and, if it is an EventDispatcher,
 * wraps it with SvgValueFactory and the script context. No setters are registered.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.CircleElement2;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgCircleElementBinding extends ElementBinding<CircleElement2> {

    public SvgCircleElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGCircleElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGGeometryElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // All three registrations pass null as the setter, so scripts can read cx, cy and r
        // through this binding but cannot assign them.
        registry.register("cx", 1, new ValueGetter() {
            public ScriptValue get(CircleElement2 obj) {
                return getCx(obj);
            }

            @Override
            public Object invoke(Object target) {
                // The cast throws ClassCastException if this getter is invoked with anything other
                // than a CircleElement2.
                return get((CircleElement2) target);
            }
        }, null);

        registry.register("cy", 1, new ValueGetter() {
            public ScriptValue get(CircleElement2 obj) {
                return getCy(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((CircleElement2) target);
            }
        }, null);

        registry.register("r", 1, new ValueGetter() {
            public ScriptValue get(CircleElement2 obj) {
                return getR(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((CircleElement2) target);
            }
        }, null);

    }

    // Wraps the value for scripts; null when it is not an event dispatcher
    private ScriptValue getCx(CircleElement2 element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getCx(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    /**
     * getCy and getR repeat getCx with a different accessor. Each call fetches the value from the
     * element again instead of keeping it in the binding.
     */
    private ScriptValue getCy(CircleElement2 element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getCy(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    private ScriptValue getR(CircleElement2 element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getR(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

}
