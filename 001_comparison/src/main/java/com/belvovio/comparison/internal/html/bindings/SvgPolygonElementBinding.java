/*
 * Exposes an SvgPolygonElement to scripts as SVGPolygonElement, with SVGGeometryElement as its
 * base type name, and registers two properties, points and animatedPoints. Each delegate casts the
 * untyped target and forwards to a helper. The helper reads the element's list, passes it through
 * asType as an EventDispatcher and, when that gives a value, builds a script value for it with
 * SvgValueFactory and the binding's context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgPolygonElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.c.a.h.scripting.util.types.TypeUtils;

/**
 * SvgPolygonElement Binding.
 */
public class SvgPolygonElementBinding extends ElementBinding<SvgPolygonElement> {

    public SvgPolygonElementBinding(DomDocument window) {
        super(window);
    }

    @Override
    public String getName() {
        return "SVGPolygonElement";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGGeometryElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Both properties are registered with null as the setter, so neither gets a write delegate
        // here.
        registry.register("points", 1, new ValueGetter() {
            public ScriptValue get(SvgPolygonElement node) {
                return getPointsValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgPolygonElement) value);
            }
        }, null);
        registry.register("animatedPoints", 1, new ValueGetter() {
            public ScriptValue get(SvgPolygonElement node) {
                return getAnimatedPointsValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgPolygonElement) value);
            }
        }, null);
    }

    private ScriptValue getPointsValue(SvgPolygonElement node) {
        // A null from asType makes the property read as null; otherwise the factory builds a value
        // bound to getContext().
        EventDispatcher result = TypeUtils.asType(node.getPoints(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getAnimatedPointsValue(SvgPolygonElement node) {
        // Takes the same path as getPointsValue but reads getAnimatedPoints instead.
        EventDispatcher result = TypeUtils.asType(node.getAnimatedPoints(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

}
