/*
 * Exposes a component transfer function element to scripts as SVGComponentTransferFunctionElement,
 * under SVGElement. registerProperties adds six numeric constants with ordinals 0 to 5 and seven
 * read-only properties: type, tableValues, slope, intercept, amplitude, exponent and offset. Every
 * getter takes one path: the anonymous ValueGetter casts the receiver, a private helper reads the
 * matching attribute, narrows it to EventDispatcher with TypeUtils.asInstance, and returns null or
 * a wrapper built by SvgValueFactory with this binding's document. Each property is registered
 * with flag 1 and a null setter.
 */
package com.belvovio.comparison.internal.external.rendering.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.external.rendering.html.dom.svg.ComponentTransferFunctionElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.external.rendering.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class ComponentTransferFunctionElementBinding extends ElementBinding<ComponentTransferFunctionElement> {
    /**
     * The document passed here is what getDocument returns when the getters wrap attribute
     * objects.
     */
    public ComponentTransferFunctionElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGComponentTransferFunctionElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Built by TypeUtils.constantOf with ordinals 0 through 5 and the same second argument 8
        // used in ColorBinding, then wrapped with wrapValue.
        registry.registerConstant("SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN", wrapValue(TypeUtils.constantOf(0, 8)));
        registry.registerConstant("SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY", wrapValue(TypeUtils.constantOf(1, 8)));
        registry.registerConstant("SVG_FECOMPONENTTRANSFER_TYPE_TABLE", wrapValue(TypeUtils.constantOf(2, 8)));
        registry.registerConstant("SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE", wrapValue(TypeUtils.constantOf(3, 8)));
        registry.registerConstant("SVG_FECOMPONENTTRANSFER_TYPE_LINEAR", wrapValue(TypeUtils.constantOf(4, 8)));
        registry.registerConstant("SVG_FECOMPONENTTRANSFER_TYPE_GAMMA", wrapValue(TypeUtils.constantOf(5, 8)));
        // All seven properties pass 1 and a null setter; invoke casts its argument to
        // ComponentTransferFunctionElement, so calling a getter on another element type throws
        // ClassCastException.
        registry.register("type", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getTypeValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
        registry.register("tableValues", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getTableValuesValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
        registry.register("slope", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getSlopeValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
        registry.register("intercept", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getInterceptValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
        registry.register("amplitude", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getAmplitudeValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
        registry.register("exponent", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getExponentValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
        registry.register("offset", 1, new ValueGetter() {
            public ScriptValue get(ComponentTransferFunctionElement self) {
                return getOffsetValue(self);
            }

            @Override
            public Object invoke(Object arg) {
                return get((ComponentTransferFunctionElement) arg);
            }
        }, null);
    }

    private ScriptValue getTypeValue(ComponentTransferFunctionElement self) {
        // type is handed back as a wrapped attribute object, not reduced to one of the constants
        // above; when asInstance yields null the property reads as null.
        EventDispatcher val = TypeUtils.asInstance(self.getType(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getTableValuesValue(ComponentTransferFunctionElement self) {
        // The whole tableValues object is wrapped; SvgValueFactory.create is called on every read,
        // since nothing here keeps the wrapper between reads.
        EventDispatcher val = TypeUtils.asInstance(self.getTableValues(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    /**
     * slope, intercept, amplitude, exponent and offset all repeat this sequence, so a change to
     * how attributes are wrapped must be made in every helper here and in the rgbColor and
     * iccColor getters of ColorBinding.
     */
    private ScriptValue getSlopeValue(ComponentTransferFunctionElement self) {
        EventDispatcher val = TypeUtils.asInstance(self.getSlope(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getInterceptValue(ComponentTransferFunctionElement self) {
        EventDispatcher val = TypeUtils.asInstance(self.getIntercept(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getAmplitudeValue(ComponentTransferFunctionElement self) {
        EventDispatcher val = TypeUtils.asInstance(self.getAmplitude(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getExponentValue(ComponentTransferFunctionElement self) {
        EventDispatcher val = TypeUtils.asInstance(self.getExponent(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }

    private ScriptValue getOffsetValue(ComponentTransferFunctionElement self) {
        // As with the others, a null from asInstance makes offset read as null rather than
        // throwing.
        EventDispatcher val = TypeUtils.asInstance(self.getOffset(), EventDispatcher.class);
        return val != null ? SvgValueFactory.create(val, getDocument()).getValue() : null;
    }
}
