/*
 * Exposes an input element as the script type HTMLButtonElement, parent HTMLElement, with a
 * read-only form and read-write accessKey, disabled, name, tabIndex, type and value.
 * registerProperties pairs each name with anonymous getter and setter delegates. Their untyped
 * invoke casts the target to InputElement and the value to ScriptValue, then calls a private
 * accessor here. Getters box primitives and wrap them as script values, and setters unwrap the
 * script value and convert it with ValueConverter to the Java type the element expects. The form
 * getter instead wraps its result through SvgValueFactory using this binding's runtime.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.InputElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.core.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.core.html.scripting.wrappers.SvgValueFactory;

public class HtmlButtonElementBinding
extends ElementBinding<InputElement> {

    /**
     * The document is passed straight to ElementBinding; this class keeps no fields of its own.
     */
    public HtmlButtonElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLButtonElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Flag 1 registers a getter only, 3 a getter and a setter.
        registry.addProperty("form", 1, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                return HtmlButtonElementBinding.this.getForm(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, null);
        registry.addProperty("accessKey", 3, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                return HtmlButtonElementBinding.this.getAccessKey(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, new ValueSetter(){

            public void set(InputElement element, ScriptValue value) {
                HtmlButtonElementBinding.this.setAccessKey(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((InputElement) target, (ScriptValue) value);
            }
        });
        // disabled takes both a getter and a setter (flag 3), and both go through the boolean
        // conversions below.
        registry.addProperty("disabled", 3, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                return HtmlButtonElementBinding.this.getDisabled(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, new ValueSetter(){

            public void set(InputElement element, ScriptValue value) {
                HtmlButtonElementBinding.this.setDisabled(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((InputElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("name", 3, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                // The script property name is backed by getElementName and setElementName, which
                // use element.getName() and setName(). The binding's own no-argument getName()
                // returns the type name instead.
                return HtmlButtonElementBinding.this.getElementName(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, new ValueSetter(){

            public void set(InputElement element, ScriptValue value) {
                HtmlButtonElementBinding.this.setElementName(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((InputElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("tabIndex", 3, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                return HtmlButtonElementBinding.this.getTabIndex(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, new ValueSetter(){

            public void set(InputElement element, ScriptValue value) {
                HtmlButtonElementBinding.this.setTabIndex(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((InputElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("type", 3, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                return HtmlButtonElementBinding.this.getType(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, new ValueSetter(){

            public void set(InputElement element, ScriptValue value) {
                HtmlButtonElementBinding.this.setType(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((InputElement) target, (ScriptValue) value);
            }
        });
        registry.addProperty("value", 3, new ValueGetter(){

            public ScriptValue get(InputElement element) {
                return HtmlButtonElementBinding.this.getValue(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((InputElement) target);
            }
        }, new ValueSetter(){

            public void set(InputElement element, ScriptValue value) {
                HtmlButtonElementBinding.this.setValue(element, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((InputElement) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getForm(InputElement element) {
        EventDispatcher dispatcher;
        // The element's form is narrowed to EventDispatcher with asType. When that yields null the
        // property reads as Java null instead of a wrapped value; otherwise SvgValueFactory wraps
        // the dispatcher with this binding's runtime and its script value is returned.
        return (dispatcher = TypeUtils.asType(element.getForm(), EventDispatcher.class)) == null ? null : SvgValueFactory.wrap(dispatcher, this.getRuntime()).getScriptValue();
    }

    private ScriptValue getAccessKey(InputElement element) {
        // The string is handed to wrapValue unchanged, and no conversion happens on reading.
        return wrapValue(element.getAccesskey());
    }

    private void setAccessKey(InputElement element, ScriptValue value) {
        // The script value is unwrapped, converted to String by ValueConverter, then cast; name,
        // type and value below use the same path.
        element.setAccesskey((String)ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getDisabled(InputElement element) {
        // The primitive boolean is boxed with TypeUtils.box so it can go to wrapValue the same way
        // the string-valued getters do.
        return wrapValue(TypeUtils.box(element.getDisabled()));
    }

    private void setDisabled(InputElement element, ScriptValue value) {
        // Conversion targets the primitive boolean type; unboxAs returns a Boolean whose
        // booleanValue() is passed to the element.
        element.setDisabled(TypeUtils.unboxAs(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(Boolean.TYPE)), Boolean.TYPE).booleanValue());
    }

    private ScriptValue getElementName(InputElement element) {
        return wrapValue(element.getName());
    }

    private void setElementName(InputElement element, ScriptValue value) {
        element.setName((String)ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTabIndex(InputElement element) {
        // tabIndex follows the same box-and-wrap path as disabled, but with an int.
        return wrapValue(TypeUtils.box(element.getTabindex()));
    }

    private void setTabIndex(InputElement element, ScriptValue value) {
        // The value is converted to primitive int, and unboxAs yields an Integer whose intValue()
        // reaches the element. For example, a script value of 3 ends as setTabindex(3).
        element.setTabindex(TypeUtils.unboxAs(ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private ScriptValue getType(InputElement element) {
        return wrapValue(element.getType());
    }

    private void setType(InputElement element, ScriptValue value) {
        // type is stored as whatever string the converter produces, and nothing here checks it
        // against a set of allowed values.
        element.setType((String)ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getValue(InputElement element) {
        return wrapValue(element.getValue());
    }

    private void setValue(InputElement element, ScriptValue value) {
        // value is written to the element right after string conversion, like accessKey and name.
        element.setValue((String)ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

}
