/*
 * Exposes an FeDisplacementMap entity to scripts as SVGFEDisplacementMapElement, with SVGElement
 * given as its base name. registerAttributes first adds five channel constants and then five
 * properties. Each property's ValueGetter casts the incoming object to FeDisplacementMap and calls
 * a private resolver. The resolver reads one attribute object from the entity and wraps it with
 * SvgValueFactory for the current context, or returns null when TypeUtils.asType does not yield an
 * EventDispatcher. No property has a setter, so the shown code only reads from the entity.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeDisplacementMap;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.DomDocument;

public class FeDisplacementMapElement extends ElementBinding<FeDisplacementMap> {

	public FeDisplacementMapElement(DomDocument ownerDocument) {
        // Hands the owning document to ElementBinding unchanged; the binding adds no state of its
        // own.
        super(ownerDocument);
	}

	@Override
	public String getName() {
		return "SVGFEDisplacementMapElement";
	}

	@Override
	public String getBaseElementName() {
		return "SVGElement";
	}

	/**
	 * Constants go in before properties. Each integer passes through TypeUtils.convertInt with the
	 * same second argument and then toConstant, so all five share one representation.
	 */
	@Override
	protected void registerAttributes(PropertyRegistry registry) {
        // numeric constants 0..4 of the element
        registry.addConstant("SVG_CHANNEL_UNKNOWN", toConstant(TypeUtils.convertInt(0, 8)));
        registry.addConstant("SVG_CHANNEL_R", toConstant(TypeUtils.convertInt(1, 8)));
        registry.addConstant("SVG_CHANNEL_G", toConstant(TypeUtils.convertInt(2, 8)));
        registry.addConstant("SVG_CHANNEL_B", toConstant(TypeUtils.convertInt(3, 8)));
        // SVG_CHANNEL_A ends the run at 4. A new channel needs its own addConstant call, because
        // no loop produces these values.
        registry.addConstant("SVG_CHANNEL_A", toConstant(TypeUtils.convertInt(4, 8)));

		// Every property here passes 1 and a null last argument. The invoke override is the
		// untyped entry point, and its cast fails with ClassCastException for any object that is
		// not an FeDisplacementMap.
		registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeDisplacementMap b) {
                return resolveIn1(b);
            }
            public Object invoke(Object b) {
                return get((FeDisplacementMap) b);
            }
        }, null);

        // in2 reads entity.getIn2() while in1 reads entity.getIn(), so the two inputs come from
        // separate accessors and resolve independently.
        registry.addProperty("in2", 1, new ValueGetter() {
            public ScriptValue get(FeDisplacementMap b) {
                return resolveIn2(b);
            }
            public Object invoke(Object b) {
                return get((FeDisplacementMap) b);
            }
        }, null);
        registry.addProperty("scale", 1, new ValueGetter() {
            public ScriptValue get(FeDisplacementMap b) {
                return resolveScale(b);
            }
            public Object invoke(Object b) {
                return get((FeDisplacementMap) b);
            }
        }, null);
        // The channel selectors return the wrapped attribute object as it is, not one of the
        // SVG_CHANNEL_* numbers registered above.
        registry.addProperty("xChannelSelector", 1, new ValueGetter() {
            public ScriptValue get(FeDisplacementMap b) {
                return resolveXChannelSelector(b);
            }
            public Object invoke(Object b) {
                return get((FeDisplacementMap) b);
            }
        }, null);
        registry.addProperty("yChannelSelector", 1, new ValueGetter() {
            public ScriptValue get(FeDisplacementMap b) {
                return resolveYChannelSelector(b);
            }
            public Object invoke(Object b) {
                return get((FeDisplacementMap) b);
            }
        }, null);
	}

    /**
     * A null from TypeUtils.asType short-circuits the ternary, so SvgValueFactory.create is never
     * reached with a null dispatcher.
     */
    private ScriptValue resolveIn1(FeDisplacementMap entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getIn(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
    private ScriptValue resolveIn2(FeDisplacementMap entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getIn2(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
    private ScriptValue resolveScale(FeDisplacementMap entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getScale(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
    private ScriptValue resolveXChannelSelector(FeDisplacementMap entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getXChannelSelector(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
    private ScriptValue resolveYChannelSelector(FeDisplacementMap entity)  {
        EventDispatcher dispatcher = TypeUtils.asType(entity.getYChannelSelector(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
