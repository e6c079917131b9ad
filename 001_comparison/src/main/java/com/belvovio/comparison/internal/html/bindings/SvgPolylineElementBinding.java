/*
 * Exposes an SvgPolyline to scripts under the interface name SVGPolylineElement, reporting
 * SVGGeometryElement as its base type. It registers points and animatedPoints, each through a
 * delegate that casts the untyped target to SvgPolyline and calls a private helper. The helpers
 * read the list from the element, pass it through asType as an EventDispatcher and build a script
 * value with SvgValueFactory in the binding's context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgPolyline;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.c.a.h.scripting.util.types.TypeUtils;

/**
 * SvgPolylineElement Binding.
 */
public class SvgPolylineElementBinding extends ElementBinding<SvgPolyline> {

    public SvgPolylineElementBinding(DomDocument window) {
        super(window);
    }

    @Override
    public String getName() {
        return "SVGPolylineElement";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGGeometryElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Null in the setter slot means no write delegate is supplied for either property.
        registry.register("points", 1, new ValueGetter() {
            public ScriptValue get(SvgPolyline node) {
                return getPointsValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgPolyline) value);
            }
        }, null);
        registry.register("animatedPoints", 1, new ValueGetter() {
            public ScriptValue get(SvgPolyline node) {
                return getAnimatedPointsValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((SvgPolyline) value);
            }
        }, null);
    }

    private ScriptValue getPointsValue(SvgPolyline node) {
        // If asType yields null the property reads as null; no factory call is made in that case.
        EventDispatcher result = TypeUtils.asType(node.getPoints(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    private ScriptValue getAnimatedPointsValue(SvgPolyline node) {
        // Same conversion as getPointsValue, applied to getAnimatedPoints.
        EventDispatcher result = TypeUtils.asType(node.getAnimatedPoints(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

}
