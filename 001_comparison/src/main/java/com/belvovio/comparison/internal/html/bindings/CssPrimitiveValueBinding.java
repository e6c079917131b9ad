/*
 * Exposes a CssUnitValue to scripts under the name CSSPrimitiveValue, with CSSValue named as its
 * parent binding. registerProperties gives the registry one read-only property, two actions and
 * five methods. Each one is an anonymous delegate whose untyped invoke or call casts the target to
 * CssUnitValue, and the argument to ScriptValue[] where there is one, before forwarding to a
 * private helper. The helpers convert script arguments to Java int, float or String, call the
 * matching CssUnitValue method, and box or wrap the result back into a ScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;

public class CssPrimitiveValueBinding extends ElementBinding<CssUnitValue> {

    public CssPrimitiveValueBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSPrimitiveValue";
    }

    @Override
    public String getParentName() {
        return "CSSValue";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // primitiveType is registered with a null setter, so only the getter is supplied.
        registry.register("primitiveType", 1, new ValueGetter() {
            public ScriptValue read(CssUnitValue element) {
                return getPrimitiveType(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((CssUnitValue) element);
            }
        }, null);
        // setFloatValue is registered as an action, not a method: its delegate is a ValueSetter
        // whose invoke returns void, so nothing comes back from here to the script call. The
        // Object value it receives is the whole argument array, cast to ScriptValue[].
        registry.registerAction("setFloatValue", new ValueSetter() {
            public void apply(CssUnitValue element, ScriptValue[] value) {
                setFloatValueProperty(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                apply((CssUnitValue) element, (ScriptValue[]) value);
            }
        });
        // Methods use MethodInvoker, whose call returns the helper's ScriptValue; passing anything
        // other than a ScriptValue[] as arguments fails with ClassCastException at the cast in
        // call.
        registry.registerMethod("getFloatValue", new MethodInvoker() {
            public ScriptValue compute(CssUnitValue element, ScriptValue[] arguments) {
                return getFloatValueProperty(element, arguments);
            }

            @Override
            public Object call(Object element, Object arguments) {
                return compute((CssUnitValue) element, (ScriptValue[]) arguments);
            }
        });
        registry.registerAction("setStringValue", new ValueSetter() {
            public void apply(CssUnitValue element, ScriptValue[] value) {
                setStringValueProperty(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                apply((CssUnitValue) element, (ScriptValue[]) value);
            }
        });
        registry.registerMethod("getStringValue", new MethodInvoker() {
            public ScriptValue compute(CssUnitValue element, ScriptValue[] arguments) {
                return getStringValueProperty(element, arguments);
            }

            @Override
            public Object call(Object element, Object arguments) {
                return compute((CssUnitValue) element, (ScriptValue[]) arguments);
            }
        });
        registry.registerMethod("getCounterValue", new MethodInvoker() {
            public ScriptValue compute(CssUnitValue element, ScriptValue[] arguments) {
                return getCounterValueProperty(element, arguments);
            }

            @Override
            public Object call(Object element, Object arguments) {
                return compute((CssUnitValue) element, (ScriptValue[]) arguments);
            }
        });
        registry.registerMethod("getRectValue", new MethodInvoker() {
            public ScriptValue compute(CssUnitValue element, ScriptValue[] arguments) {
                return getRectValueProperty(element, arguments);
            }

            @Override
            public Object call(Object element, Object arguments) {
                return compute((CssUnitValue) element, (ScriptValue[]) arguments);
            }
        });
        registry.registerMethod("getRGBColorValue", new MethodInvoker() {
            public ScriptValue compute(CssUnitValue element, ScriptValue[] arguments) {
                return getRGBColorValueProperty(element, arguments);
            }

            @Override
            public Object call(Object element, Object arguments) {
                return compute((CssUnitValue) element, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * The int from getUnitType is boxed through TypeUtils and then wrapped by the inherited
     * toScriptValue.
     */
    private ScriptValue getPrimitiveType(CssUnitValue element) {
        return toScriptValue(TypeUtils.box(element.getUnitType()));
    }

    /**
     * Expects at least two arguments: index 0 becomes the int unit type and index 1 the float
     * value; with fewer, the array access throws ArrayIndexOutOfBoundsException before the element
     * is touched. Each argument is cast by ValueConverter to the boxed target class and then
     * converted to the primitive, so script arguments 5 and 12.5 become setFloatValue(5, 12.5f).
     */
    private void setFloatValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        int index1 = TypeUtils.convert(ValueConverter.cast(arguments[0].getValue(), TypeUtils.classOf(int.class)),
                int.class);
        float value = TypeUtils.convert(ValueConverter.cast(arguments[1].getValue(), TypeUtils.classOf(float.class)),
                float.class);
        element.setFloatValue(index1, value);
    }

    /**
     * Only argument 0 is read, as the requested unit type, and later arguments are ignored; the
     * float returned for that type is boxed and wrapped.
     */
    private ScriptValue getFloatValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        int index = TypeUtils.convert(ValueConverter.cast(arguments[0].getValue(), TypeUtils.classOf(int.class)),
                int.class);
        return toScriptValue(TypeUtils.box(element.getFloatValue(index)));
    }

    /**
     * Argument 1 is cast straight to String without ValueConverter, so a non-string value raises
     * ClassCastException while null passes through to setStringValue.
     */
    private void setStringValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        int index = TypeUtils.convert(ValueConverter.cast(arguments[0].getValue(), TypeUtils.classOf(int.class)),
                int.class);
        element.setStringValue(index, (String) arguments[1].getValue());
    }

    /**
     * Ignores its arguments entirely, so getStringValue() and getStringValue(x) return the same
     * wrapped string.
     */
    private ScriptValue getStringValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        return toScriptValue(element.getStringValue());
    }

    /**
     * The counter is cast to EventDispatcher through TypeUtils; when that yields null the method
     * returns Java null instead of a wrapped script object, otherwise SvgValueFactory wraps it
     * against this binding's document. getRectValue and getRGBColorValue below follow the same
     * path with their own accessors.
     */
    private ScriptValue getCounterValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        EventDispatcher result = TypeUtils.castTo(element.getCounter(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getDocument()).toValue() : null;
    }

    private ScriptValue getRectValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        EventDispatcher result = TypeUtils.castTo(element.getRect(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getDocument()).toValue() : null;
    }

    private ScriptValue getRGBColorValueProperty(CssUnitValue element, ScriptValue[] arguments) {
        EventDispatcher result = TypeUtils.castTo(element.getRgbColor(), EventDispatcher.class);
        return result != null ? SvgValueFactory.create(result, getDocument()).toValue() : null;
    }
}
