/*
 * Exposes an FeConvolveMatrix node to scripts as SVGFEConvolveMatrixElement, whose base interface
 * name is SVGElement. defineAttributes first registers four edge-mode constants, then twelve
 * properties. Each property owns an anonymous ValueGetter whose untyped invoke casts to
 * FeConvolveMatrix and calls a typed evaluate, which delegates to one private helper. Each helper
 * reads a single accessor on the node, checks whether the result is an EventDispatcher, and if so
 * wraps it through SvgValueFactory with the script context inherited from ElementBinding;
 * otherwise it returns null. The binding declares no fields, so each property read goes back to
 * the node.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeConvolveMatrix;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.conversion.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument fixes the cast performed in each invoke below; the registry must hand these
 * getters FeConvolveMatrix instances or the cast throws ClassCastException.
 */
public class SvgFeConvolveMatrixElement extends ElementBinding<FeConvolveMatrix> {
    public SvgFeConvolveMatrixElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // Script-facing interface name, following the same getName and getBaseElementName pattern
        // as SvgFeCompositeElement with its own values.
        return "SVGFEConvolveMatrixElement";
    }

    @Override
    public String getBaseElementName() {
        return "SVGElement";
    }

    @Override
    protected void defineAttributes(PropertyRegistry propertyRegistry) {
        // Interface constants exposed to scripts
        propertyRegistry.defineConstant("SVG_EDGEMODE_UNKNOWN", wrapConstant(TypeUtils.toTypedValue(0, 8)));
        // UNKNOWN takes 0 on the line above, and DUPLICATE, WRAP and NONE follow as 1, 2 and 3;
        // each passes the same second argument, 8, to toTypedValue, as the operator constants in
        // SvgFeCompositeElement do.
        propertyRegistry.defineConstant("SVG_EDGEMODE_DUPLICATE", wrapConstant(TypeUtils.toTypedValue(1, 8)));
        propertyRegistry.defineConstant("SVG_EDGEMODE_WRAP", wrapConstant(TypeUtils.toTypedValue(2, 8)));
        propertyRegistry.defineConstant("SVG_EDGEMODE_NONE", wrapConstant(TypeUtils.toTypedValue(3, 8)));
        // The script property in1 is read through getIn1Value, which calls getIn() on the node;
        // the registry receives only this getter, with null in the final slot.
        propertyRegistry.defineProperty("in1", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getIn1Value(params);
            }

            @Override
            public Object invoke(Object o) {
                // Entry point used through the ValueGetter interface: the Object argument is cast
                // before the typed evaluate runs, so a wrong node type fails here with
                // ClassCastException rather than inside the helper.
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("orderX", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getOrderXValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("orderY", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getOrderYValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        // kernelMatrix, divisor and bias follow the same getter-only registration; their values
        // reach scripts only if the node's accessor returns an EventDispatcher.
        propertyRegistry.defineProperty("kernelMatrix", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getKernelMatrixValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("divisor", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getDivisorValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("bias", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getBiasValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        // targetX and targetY map to getTargetX and getTargetY on the node, one helper each.
        propertyRegistry.defineProperty("targetX", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getTargetXValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("targetY", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getTargetYValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        // Scripts get null for edgeMode unless getEdgeMode yields an EventDispatcher; the
        // SVG_EDGEMODE_* constants above are registered separately and are not consulted by this
        // getter.
        propertyRegistry.defineProperty("edgeMode", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getEdgeModeValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("kernelUnitLengthX", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getKernelUnitLengthXValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        propertyRegistry.defineProperty("kernelUnitLengthY", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getKernelUnitLengthYValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
        // preserveAlpha is the last property registered and uses the same anonymous-getter pattern
        // as the rest.
        propertyRegistry.defineProperty("preserveAlpha", 1, new ValueGetter() {
            public ScriptValue evaluate(FeConvolveMatrix params) {
                return getPreserveAlphaValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeConvolveMatrix) o);
            }
        }, null);
    }

    /**
     * Shared helper shape: tryCast narrows the accessor result to EventDispatcher. Example: if
     * getIn() returns an EventDispatcher d, the read yields SvgValueFactory.create(d,
     * getScriptContext()).toScriptValue(); any other result makes the property read return null.
     */
    private ScriptValue getIn1Value(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getIn(), EventDispatcher.class);
        // getScriptContext is called on each read that passes the check, so the wrapper is tied to
        // whatever context the binding reports at that moment; the null branch never calls it.
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getOrderXValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getSourceImage(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getOrderYValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getSourceAlpha(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getKernelMatrixValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getKernelMatrix(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    /**
     * Same guard as getIn1Value: a divisor object that is not an EventDispatcher is reported to
     * scripts as null.
     */
    private ScriptValue getDivisorValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getDivisor(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getBiasValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getBias(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getTargetXValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getTargetX(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getTargetYValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getTargetY(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    /**
     * Edge mode goes through the same EventDispatcher guard, so whatever getEdgeMode returns must
     * be an EventDispatcher to reach scripts.
     */
    private ScriptValue getEdgeModeValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getEdgeMode(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getKernelUnitLengthXValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getInputImage(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getKernelUnitLengthYValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getInputAlpha(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    /**
     * Last helper; preserveAlpha is handled exactly like the other properties, giving null when
     * getPreserveAlpha's result is not an EventDispatcher.
     */
    private ScriptValue getPreserveAlphaValue(FeConvolveMatrix element) {
        EventDispatcher as = TypeUtils.tryCast(element.getPreserveAlpha(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

}
