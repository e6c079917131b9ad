/*
 * Exposes a select element to a script runtime as a set of named properties under the interface
 * name HTMLSelectElement, with HTMLElement as its base. registerProperties registers eleven
 * properties with a PropertyRegistry. Each gets an anonymous ValueGetter, and eight of them also
 * get a ValueSetter; the other three pass null in its place. Each anonymous object's invoke casts
 * the untyped target, and for setters the new value, then forwards to one of this class's private
 * accessors. Getters read the element and turn the result into a ScriptValue, boxing primitives
 * first, or wrap DOM objects through SvgValueFactory. Setters unwrap the incoming ScriptValue,
 * convert it to the property's Java type with ValueConverter and unbox primitives before calling
 * the element's setter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlSelectElement;
import com.belvovio.comparison.internal.vendor.markup.html.dom.DomObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Binds HtmlSelectElement for scripts. The DomDocument is handed to ElementBinding, and
 * getContext(), used below to wrap form and options, is not declared in this class and so comes
 * from the superclass chain.
 */
public class HtmlSelectElementBinding extends ElementBinding<HtmlSelectElement> {
    public HtmlSelectElementBinding(DomDocument domDocument) {
        super(domDocument);
    }


    @Override
    public String getName() {
        return "HTMLSelectElement";
    }


    @Override
    public String getBaseName() {
        return "HTMLElement";
    }


    /**
     * Each defineProperty call passes the property name, a numeric argument, a getter and either a
     * setter or null. Every invoke casts its Object target to HtmlSelectElement before calling the
     * typed method, so a target of another type fails with ClassCastException rather than reaching
     * the element.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Registered with a null setter, so no write path is supplied for type here; it only
        // reports the element's getType.
        registry.defineProperty("type", 1, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getType(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, null);
        // The setter's invoke casts newValue to ScriptValue before set, so a caller that passes a
        // plain Java object instead of a ScriptValue gets ClassCastException.
        registry.defineProperty("selectedIndex", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getSelectedIndex(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setSelectedIndex(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        registry.defineProperty("value", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getValue(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setValue(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        // Length is writable as well as readable here; the write goes straight to the element's
        // setLength after int conversion, with no bounds check in this class.
        registry.defineProperty("length", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getLength(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setLength(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        // Read-only: form is registered with a null setter and its getter may yield null, as noted
        // on getForm.
        registry.defineProperty("form", 1, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getForm(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, null);
        // Read-only, like form; scripts see the element's option collection only through the
        // wrapper built in getOptions.
        registry.defineProperty("options", 1, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getOptions(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, null);
        registry.defineProperty("disabled", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getDisabled(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setDisabled(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        registry.defineProperty("multiple", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getMultiple(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setMultiple(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        // The getter for the script property name is getElementName, not getName, because getName
        // on this class already returns the binding's interface name.
        registry.defineProperty("name", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getElementName(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setName(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        registry.defineProperty("size", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getSize(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setSize(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
        registry.defineProperty("tabIndex", 3, new ValueGetter() {
            public ScriptValue get(HtmlSelectElement element) {
                return HtmlSelectElementBinding.this.getTabIndex(element);
            }

            @Override
            public Object invoke(Object target) {
                return get((HtmlSelectElement) target);
            }
        }, new ValueSetter() {
            public void set(HtmlSelectElement element, ScriptValue value) {
                HtmlSelectElementBinding.this.setTabIndex(element, value);
            }

            @Override
            public void invoke(Object target, Object newValue) {
                set((HtmlSelectElement) target, (ScriptValue) newValue);
            }
        });
    }


    /**
     * Unlike the numeric and boolean getters below, the result goes to toScriptValue with no
     * TypeUtils.box step.
     */
    private ScriptValue getType(HtmlSelectElement htmlSelectElement) {
        return toScriptValue(htmlSelectElement.getType());
    }


    private ScriptValue getSelectedIndex(HtmlSelectElement htmlSelectElement) {
        // The primitive index is boxed before wrapping; for example, an element index of 2 becomes
        // Integer 2 and is then turned into a ScriptValue.
        return toScriptValue(TypeUtils.box(htmlSelectElement.getSelectedIndex()));
    }


    /**
     * Int setters all follow this chain: unwrap the ScriptValue with toObject, convert it to the
     * int type through ValueConverter, unbox to a wrapper and take intValue; a script value that
     * converts to 2 reaches setSelectedIndex as int 2.
     */
    private void setSelectedIndex(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        htmlSelectElement.setSelectedIndex(TypeUtils.unbox(ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(int.class)), int.class).intValue());
    }


    private ScriptValue getValue(HtmlSelectElement htmlSelectElement) {
        return toScriptValue(htmlSelectElement.getValue());
    }


    private void setValue(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // The converter's result is cast to String, so the element receives whatever string
        // ValueConverter produces from the script value.
        htmlSelectElement.setValue((String) ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(String.class)));
    }


    private ScriptValue getLength(HtmlSelectElement htmlSelectElement) {
        // Boxes the option count the same way getSelectedIndex boxes the index.
        return toScriptValue(TypeUtils.box(htmlSelectElement.getLength()));
    }


    private void setLength(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // Uses the same int conversion chain as setSelectedIndex before handing the count to the
        // element.
        htmlSelectElement.setLength(TypeUtils.unbox(ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(int.class)), int.class).intValue());
    }


    // Yields null when the form is not a DOM object
    private ScriptValue getForm(HtmlSelectElement htmlSelectElement) {
        // castOrNull yields the form as a DomObject, or null otherwise.
        DomObject domObject = TypeUtils.castOrNull(htmlSelectElement.getForm(), DomObject.class);
        // A non-null DOM object is wrapped with this binding's context and the wrapper's
        // ScriptValue is returned.
        return domObject != null ? SvgValueFactory.wrap(domObject, getContext()).getScriptValue() : null;
    }


    private ScriptValue getOptions(HtmlSelectElement htmlSelectElement) {
        // Same pattern as getForm: the option collection reaches scripts only when it is a
        // DomObject; otherwise the property reads as null.
        DomObject domObject = TypeUtils.castOrNull(htmlSelectElement.getOptionElements(), DomObject.class);
        return domObject != null ? SvgValueFactory.wrap(domObject, getContext()).getScriptValue() : null;
    }


    private ScriptValue getDisabled(HtmlSelectElement htmlSelectElement) {
        // The boolean is boxed before wrapping, matching the numeric getters.
        return toScriptValue(TypeUtils.box(htmlSelectElement.getDisabled()));
    }


    private void setDisabled(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // Boolean setters mirror the int chain: convert to the boolean type, unbox to a Boolean,
        // then take booleanValue.
        htmlSelectElement.setDisabled(TypeUtils.unbox(ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }


    private ScriptValue getMultiple(HtmlSelectElement htmlSelectElement) {
        // The script property multiple is read through isMultiple, the element's boolean accessor.
        return toScriptValue(TypeUtils.box(htmlSelectElement.isMultiple()));
    }


    private void setMultiple(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // Same boolean conversion chain as setDisabled.
        htmlSelectElement.setMultiple(TypeUtils.unbox(ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }


    private ScriptValue getElementName(HtmlSelectElement htmlSelectElement) {
        // Returns the element's name attribute, not the binding name returned by getName above.
        return toScriptValue(htmlSelectElement.getName());
    }


    private void setName(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // Same String conversion and cast as setValue.
        htmlSelectElement.setName((String) ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(String.class)));
    }


    private ScriptValue getSize(HtmlSelectElement htmlSelectElement) {
        // Boxed like the other int getters before turning into a ScriptValue.
        return toScriptValue(TypeUtils.box(htmlSelectElement.getSize()));
    }


    private void setSize(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // Same int conversion chain as setSelectedIndex.
        htmlSelectElement.setSize(TypeUtils.unbox(ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(int.class)), int.class).intValue());
    }


    private ScriptValue getTabIndex(HtmlSelectElement htmlSelectElement) {
        // Boxed like the other int getters.
        return toScriptValue(TypeUtils.box(htmlSelectElement.getTabIndex()));
    }


    private void setTabIndex(HtmlSelectElement htmlSelectElement, ScriptValue scriptValue) {
        // Same int conversion chain as setSelectedIndex, ending in intValue before the element's
        // setTabIndex.
        htmlSelectElement.setTabIndex(TypeUtils.unbox(ValueConverter.convert(scriptValue.toObject(),
                TypeUtils.typeOf(int.class)), int.class).intValue());
    }
}
