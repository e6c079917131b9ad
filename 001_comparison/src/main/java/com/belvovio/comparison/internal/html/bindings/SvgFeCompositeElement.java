/*
 * Exposes an FeArithmeticComposite node to scripts as SVGFECompositeElement, with SVGElement as
 * its base interface name. defineAttributes registers seven numeric operator constants and seven
 * properties. Each property owns an anonymous ValueGetter whose untyped invoke casts to
 * FeArithmeticComposite and calls a typed evaluate, which hands off to one private helper. Each
 * helper reads one accessor on the node and keeps the result only if it is an EventDispatcher,
 * wrapping it through SvgValueFactory with the inherited script context; otherwise the property
 * yields null. The binding declares no fields, so every property read goes back to the node.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeArithmeticComposite;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.conversion.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument fixes the cast done in each getter's invoke below, so the registry must pass
 * FeArithmeticComposite instances or the read throws ClassCastException.
 */
public class SvgFeCompositeElement extends ElementBinding<FeArithmeticComposite> {
    public SvgFeCompositeElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // Name under which scripts see this interface; getBaseElementName below reports SVGElement
        // as its parent name.
        return "SVGFECompositeElement";
    }

    @Override
    public String getBaseElementName() {
        return "SVGElement";
    }

    @Override
    protected void defineAttributes(PropertyRegistry propertyRegistry) {
        // Interface constants exposed to scripts
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_UNKNOWN", wrapConstant(TypeUtils.toTypedValue(0, 8)));
        // With UNKNOWN at 0 on the line above, the codes continue 1 through 6 in declaration
        // order, ending with ARITHMETIC at 6; every constant passes the same second argument, 8,
        // to toTypedValue.
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_OVER", wrapConstant(TypeUtils.toTypedValue(1, 8)));
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_IN", wrapConstant(TypeUtils.toTypedValue(2, 8)));
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_OUT", wrapConstant(TypeUtils.toTypedValue(3, 8)));
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_ATOP", wrapConstant(TypeUtils.toTypedValue(4, 8)));
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_XOR", wrapConstant(TypeUtils.toTypedValue(5, 8)));
        propertyRegistry.defineConstant("SVG_FECOMPOSITE_OPERATOR_ARITHMETIC", wrapConstant(TypeUtils.toTypedValue(6, 8)));
        // The script name in1 is served by getIn1Value, which reads the node's getIn() accessor;
        // only a getter is supplied, and the last argument is null.
        propertyRegistry.defineProperty("in1", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getIn1Value(params);
            }

            @Override
            public Object invoke(Object o) {
                // Entry point used through the ValueGetter interface: the Object is cast before
                // the typed evaluate runs, so a wrong node type fails here rather than inside the
                // helper.
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
        propertyRegistry.defineProperty("in2", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getIn2Value(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
        // operator goes through the same EventDispatcher check as the inputs, so whatever
        // getOperator returns reaches scripts only if it is an EventDispatcher.
        propertyRegistry.defineProperty("operator", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getOperatorValue(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
        // k1 through k4 are registered identically, each mapped one-to-one to getK1 through getK4
        // on the node.
        propertyRegistry.defineProperty("k1", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getK1Value(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
        propertyRegistry.defineProperty("k2", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getK2Value(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
        propertyRegistry.defineProperty("k3", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getK3Value(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
        propertyRegistry.defineProperty("k4", 1, new ValueGetter() {
            public ScriptValue evaluate(FeArithmeticComposite params) {
                return getK4Value(params);
            }

            @Override
            public Object invoke(Object o) {
                return evaluate((FeArithmeticComposite) o);
            }
        }, null);
    }

    /**
     * Shared helper shape: tryCast narrows the accessor result to EventDispatcher. Example: if
     * getIn() returns an EventDispatcher d, the read yields SvgValueFactory.create(d,
     * getScriptContext()).toScriptValue(); any other result gives null.
     */
    private ScriptValue getIn1Value(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getIn(), EventDispatcher.class);
        // A null from tryCast short-circuits to a null script value without calling
        // SvgValueFactory or getScriptContext.
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getIn2Value(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getIn2(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getOperatorValue(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getOperator(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getK1Value(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getK1(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getK2Value(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getK2(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    private ScriptValue getK3Value(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getK3(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

    /**
     * Last helper; k4 gets the same guard, so scripts see null whenever getK4 does not return an
     * EventDispatcher.
     */
    private ScriptValue getK4Value(FeArithmeticComposite element) {
        EventDispatcher as = TypeUtils.tryCast(element.getK4(), EventDispatcher.class);
        return as != null ? SvgValueFactory.create(as, getScriptContext()).toScriptValue() : null;
    }

}
