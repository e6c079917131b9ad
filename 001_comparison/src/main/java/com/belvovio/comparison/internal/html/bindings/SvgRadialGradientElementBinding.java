/*
 * Exposes an SvgRadialGradient to scripts as SVGRadialGradientElement, reporting
 * SVGGradientElement as its base type. registerProperties adds six properties, cx, cy, r, fx, fy
 * and fr. Each is served by a delegate that casts the untyped target to SvgRadialGradient and
 * calls a matching private helper. Every helper reads one value from the element, passes it
 * through asType as an EventDispatcher and, when that gives a value, builds a script value for it
 * with SvgValueFactory in the binding's context. Otherwise it returns null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgRadialGradient;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.c.a.h.scripting.util.types.TypeUtils;

/**
 * SvgRadialGradientElement Binding.
 */
public class SvgRadialGradientElementBinding extends ElementBinding<SvgRadialGradient> {

    public SvgRadialGradientElementBinding(DomDocument window) {
        super(window);
    }

    @Override
    public String getName() {
        return "SVGRadialGradientElement";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGGradientElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // All six properties pass null as the setter, so none gets a write delegate here, and each
        // is registered with 1 in the second argument.
        registry.register("cx", 1, new ValueGetter() {
            public ScriptValue get(SvgRadialGradient node) {
                return getCxValue(node);
            }

            @Override
            public Object invoke(Object value) {
                // A target that is not an SvgRadialGradient fails this cast with
                // ClassCastException before any helper runs.
                return get((SvgRadialGradient) value);
            }
        }, null);
        registry.register("cy", 1, new ValueGetter() {
            public ScriptValue get(SvgRadialGradient node) {
                return getCyValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgRadialGradient) value);
            }
        }, null);
        registry.register("r", 1, new ValueGetter() {
            public ScriptValue get(SvgRadialGradient node) {
                return getRValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgRadialGradient) value);
            }
        }, null);
        registry.register("fx", 1, new ValueGetter() {
            public ScriptValue get(SvgRadialGradient node) {
                return getFxValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgRadialGradient) value);
            }
        }, null);
        registry.register("fy", 1, new ValueGetter() {
            public ScriptValue get(SvgRadialGradient node) {
                return getFyValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgRadialGradient) value);
            }
        }, null);
        registry.register("fr", 1, new ValueGetter() {
            public ScriptValue get(SvgRadialGradient node) {
                return getFrValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgRadialGradient) value);
            }
        }, null);
    }

    private ScriptValue getCxValue(SvgRadialGradient node) {
        // A null from asType makes cx read as null; otherwise a fresh value is built from the
        // element's object and getContext().
        EventDispatcher result = TypeUtils.asType(node.getCx(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getCyValue(SvgRadialGradient node) {
        // Same path as getCxValue, reading getCy.
        EventDispatcher result = TypeUtils.asType(node.getCy(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getRValue(SvgRadialGradient node) {
        // Same path, reading getR; a null result reads as null rather than a built wrapper.
        EventDispatcher result = TypeUtils.asType(node.getR(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getFxValue(SvgRadialGradient node) {
        // Same path, reading getFx from the element.
        EventDispatcher result = TypeUtils.asType(node.getFx(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getFyValue(SvgRadialGradient node) {
        // Same path, reading getFy from the element.
        EventDispatcher result = TypeUtils.asType(node.getFy(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getFrValue(SvgRadialGradient node) {
        // Same path, reading getFr; like the other five, it builds a new value through the factory
        // on each read.
        EventDispatcher result = TypeUtils.asType(node.getFr(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

}
