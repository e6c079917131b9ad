/*
 * Binds a CompositeFilterPrimitive to scripts as "SVGFEMorphologyElement", with the base name
 * "SVGElement". It registers three operator constants and four getter properties. Each getter
 * reads one member of the primitive, casts it to EventDispatcher and wraps it with SvgValueFactory
 * and this binding's service locator, returning null when the cast gives null. The properties map
 * to members as follows: in1 to getIn, operator to getColorSource, radiusX to getPointA and
 * radiusY to getPointB.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.CompositeFilterPrimitive;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class FeMorphologyElement extends ElementBinding<CompositeFilterPrimitive> {
    public FeMorphologyElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEMorphologyElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Each constant is built by TypeUtils.enumValue with 8 as its second argument and then
        // wrapped with wrapConstant. This makes UNKNOWN, ERODE and DILATE the values 0, 1 and 2,
        // in that order.
        registry.addConstant("SVG_MORPHOLOGY_OPERATOR_UNKNOWN",
                wrapConstant(TypeUtils.enumValue(0, 8)));

        registry.addConstant("SVG_MORPHOLOGY_OPERATOR_ERODE",
                wrapConstant(TypeUtils.enumValue(1, 8)));

        registry.addConstant("SVG_MORPHOLOGY_OPERATOR_DILATE",
                wrapConstant(TypeUtils.enumValue(2, 8)));

        // Every getter below has the same two-method shape. invoke casts its argument to
        // CompositeFilterPrimitive, so the registry must pass that type, and get forwards to a
        // private resolver.
        registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(CompositeFilterPrimitive instance) {
                return resolveIn1(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((CompositeFilterPrimitive) o);
            }
        }, null);

        registry.addProperty("operator", 1, new ValueGetter() {
            public ScriptValue get(CompositeFilterPrimitive instance) {
                return resolveOperator(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((CompositeFilterPrimitive) o);
            }
        }, null);

        registry.addProperty("radiusX", 1, new ValueGetter() {
            public ScriptValue get(CompositeFilterPrimitive instance) {
                return resolveRadiusX(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((CompositeFilterPrimitive) o);
            }
        }, null);

        registry.addProperty("radiusY", 1, new ValueGetter() {
            public ScriptValue get(CompositeFilterPrimitive instance) {
                return resolveRadiusY(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((CompositeFilterPrimitive) o);
            }
        }, null);
    }

    private ScriptValue resolveIn1(CompositeFilterPrimitive instance) {
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getIn(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveOperator(CompositeFilterPrimitive instance) {
        // operator is read from getColorSource; as in the other resolvers, a null from castTo
        // yields a null property value.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getColorSource(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveRadiusX(CompositeFilterPrimitive instance) {
        // radiusX and radiusY come from getPointA and getPointB respectively, and each is resolved
        // and wrapped independently of the other.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getPointA(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveRadiusY(CompositeFilterPrimitive instance) {
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getPointB(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }
}
