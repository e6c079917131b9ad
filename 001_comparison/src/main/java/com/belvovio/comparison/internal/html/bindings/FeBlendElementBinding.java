/*
 * Exposes a node of type FeComposite to scripts as "SVGFEBlendElement", with its base type named
 * "SVGElement". defineProperties first registers six numeric constants and then three getter-only
 * properties: in1, in2 and mode. Each property takes a value from the node and views it as an
 * EventDispatcher. It then wraps that value with SvgValueFactory using the binding's context, or
 * yields null when TypeUtils.as gives null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeComposite;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.common.formats.html.scripting.wrappers.SvgValueFactory;

public class FeBlendElementBinding extends ElementBinding<FeComposite> {
    public FeBlendElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEBlendElement";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The constants are built by TypeUtils.numeric with the values 0 to 5 in order, each with
        // the same second argument 8. toValue turns each into a script value before registration,
        // so for example SVG_FEBLEND_MODE_SCREEN holds 3.
        registry.defineConstant("SVG_FEBLEND_MODE_UNKNOWN", toValue(TypeUtils.numeric(0, 8)));
        registry.defineConstant("SVG_FEBLEND_MODE_NORMAL", toValue(TypeUtils.numeric(1, 8)));
        registry.defineConstant("SVG_FEBLEND_MODE_MULTIPLY", toValue(TypeUtils.numeric(2, 8)));
        registry.defineConstant("SVG_FEBLEND_MODE_SCREEN", toValue(TypeUtils.numeric(3, 8)));
        registry.defineConstant("SVG_FEBLEND_MODE_DARKEN", toValue(TypeUtils.numeric(4, 8)));
        registry.defineConstant("SVG_FEBLEND_MODE_LIGHTEN", toValue(TypeUtils.numeric(5, 8)));
        // Each anonymous invoke casts the untyped instance to FeComposite before calling the typed
        // get, and every property passes null for the setter.
        registry.defineProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeComposite instance)
            {
                return getIn1(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((FeComposite) instance);
            }
        }, null);
        registry.defineProperty("in2", 1, new ValueGetter() {
            public ScriptValue get(FeComposite instance)
            {
                return getIn2(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((FeComposite) instance);
            }
        }, null);
        registry.defineProperty("mode", 1, new ValueGetter() {
            public ScriptValue get(FeComposite instance)
            {
                return getMode(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((FeComposite) instance);
            }
        }, null);
    }

    /**
     * in1 is read from the node's getIn, not from a method named getIn1.
     */
    private ScriptValue getIn1(FeComposite instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getIn(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    /**
     * in2 is read from getIn2 and wrapped the same way as in1.
     */
    private ScriptValue getIn2(FeComposite instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getIn2(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    /**
     * mode comes from the node's getOperand value and is returned as a wrapped object like in1 and
     * in2, or null when TypeUtils.as gives null.
     */
    private ScriptValue getMode(FeComposite instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getOperand(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }
}
