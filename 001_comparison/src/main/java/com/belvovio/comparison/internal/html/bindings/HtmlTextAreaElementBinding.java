/*
 * Exposes a text-area element model to scripts under the interface name HTMLTextAreaElement, with
 * HTMLElement as its parent interface. registerProperties hands the registry a getter for each
 * script-visible property, plus a setter for the writable ones. Each getter and setter is an
 * anonymous adapter whose untyped invoke casts its arguments and calls a private helper of this
 * binding. Getter helpers read the model and pass the result to toScriptValue, boxing primitives
 * first, while setter helpers convert the script value's payload to the model's Java type and
 * store it. The helpers keep no state, so each call touches only the instance passed in.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.TextAreaElementModel;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.api.html.scripting.interop.conversion.Conversion;
import com.belvovio.comparison.internal.core.api.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.api.html.scripting.wrappers.SvgValueFactory;

/**
 * The type parameter fixes the model as TextAreaElementModel, so every adapter below casts its
 * Object target to that type, and any other target throws ClassCastException at that cast.
 */
public class HtmlTextAreaElementBinding extends ElementBinding<TextAreaElementModel> {
    /**
     * Only forwards the owner document to ElementBinding; no properties are registered until
     * registerProperties is called with a registry.
     */
    public HtmlTextAreaElementBinding(DomDocument ownerDocument) {
        super(ownerDocument);
    }

    @Override
    public String getName() {
        // This is the script-facing interface name, not the element's "name" property, which is
        // read through getElementName instead.
        return "HTMLTextAreaElement";
    }

    @Override
    public String getParentTagName() {
        return "HTMLElement";
    }

    /**
     * Registers eleven properties in a fixed order, passing each a name, a number, a getter and
     * either a setter or null. Here the two properties registered with 1, form and type, pass null
     * as the setter, and every property registered with 3 passes a setter.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.register("defaultValue", 3, new ValueGetter() {
            // read is the typed entry point, and invoke below overrides ValueGetter by casting the
            // Object target and delegating here, so the cast is the one place a wrong target type
            // fails.
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getDefaultValue(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setDefaultValue(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                // Both casts run before the helper, so a value that is not a ScriptValue throws
                // ClassCastException and the model is left unchanged.
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        // form has no setter, and its getter can hand back Java null rather than a ScriptValue, as
        // getForm shows.
        registry.register("form", 1, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getForm(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, null);
        registry.register("accessKey", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getAccessKey(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setAccessKey(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        registry.register("cols", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getCols(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setCols(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        registry.register("disabled", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getDisabled(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setDisabled(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        // Reads go through getElementName and writes through setName; the getter helper is named
        // apart from getName(), which returns the interface name.
        registry.register("name", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getElementName(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setName(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        registry.register("readOnly", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getReadOnly(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setReadOnly(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        registry.register("rows", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getRows(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setRows(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        registry.register("tabIndex", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getTabIndex(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setTabIndex(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
        // type is registered without a setter, so only reads are wired for it here.
        registry.register("type", 1, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getType(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, null);
        // value and defaultValue use separate model accessors, and nothing in this binding copies
        // one into the other.
        registry.register("value", 3, new ValueGetter() {
            public ScriptValue read(TextAreaElementModel instance) {
                return HtmlTextAreaElementBinding.this.getValue(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((TextAreaElementModel) target);
            }
        }, new ValueSetter() {
            public void write(TextAreaElementModel instance, ScriptValue value) {
                HtmlTextAreaElementBinding.this.setValue(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((TextAreaElementModel) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getDefaultValue(TextAreaElementModel instance) {
        // String results go to toScriptValue unboxed; how a null string is turned into a
        // ScriptValue is decided by ElementBinding.
        return this.toScriptValue(instance.getDefaultValue());
    }

    private void setDefaultValue(TextAreaElementModel instance, ScriptValue value) {
        // The cast to String relies on Conversion.convert producing a String when asked for
        // TypeUtils.typeOf(String.class); the same conversion is used by every string setter here.
        instance.setDefaultValue((String) Conversion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getForm(TextAreaElementModel instance) {
        // castTo narrows the model's form to EventDispatcher. When that yields null, Java null is
        // returned; otherwise the form is wrapped with this binding's context and the wrapper's
        // ScriptValue is returned.
        EventDispatcher result = TypeUtils.castTo(instance.getForm(), EventDispatcher.class);
        return result != null ? SvgValueFactory.wrap(result, this.getContext()).getScriptValue() : null;
    }

    private ScriptValue getAccessKey(TextAreaElementModel instance) {
        return this.toScriptValue(instance.getAccessKey());
    }

    private void setAccessKey(TextAreaElementModel instance, ScriptValue value) {
        instance.setAccessKey((String) Conversion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCols(TextAreaElementModel instance) {
        // The int column count is boxed with TypeUtils.box so it goes through the same
        // toScriptValue call as the string properties.
        return this.toScriptValue(TypeUtils.box(instance.getCols()));
    }

    private void setCols(TextAreaElementModel instance, ScriptValue value) {
        // Integer setters take two steps: Conversion.convert moves the payload toward int, then
        // TypeUtils.coerce gives an object whose intValue() is stored. A script assignment to cols
        // runs invoke, write, setCols, convert, coerce, intValue and finally instance.setCols.
        instance.setCols(TypeUtils.coerce(Conversion.convert(value.getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private ScriptValue getDisabled(TextAreaElementModel instance) {
        // The boolean is boxed before toScriptValue, the same way the integer getters box their
        // values.
        return this.toScriptValue(TypeUtils.box(instance.getDisabled()));
    }

    private void setDisabled(TextAreaElementModel instance, ScriptValue value) {
        // Boolean setters follow the integer pattern, with Boolean.TYPE and booleanValue() in
        // place of Integer.TYPE and intValue().
        instance.setDisabled(TypeUtils.coerce(Conversion.convert(value.getValue(), TypeUtils.typeOf(Boolean.TYPE)), Boolean.TYPE).booleanValue());
    }

    private ScriptValue getElementName(TextAreaElementModel instance) {
        return this.toScriptValue(instance.getName());
    }

    private void setName(TextAreaElementModel instance, ScriptValue value) {
        instance.setName((String) Conversion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getReadOnly(TextAreaElementModel instance) {
        // Same boxing path as getDisabled.
        return this.toScriptValue(TypeUtils.box(instance.getReadOnly()));
    }

    private void setReadOnly(TextAreaElementModel instance, ScriptValue value) {
        // Same convert-then-coerce path as setDisabled.
        instance.setReadOnly(TypeUtils.coerce(Conversion.convert(value.getValue(), TypeUtils.typeOf(Boolean.TYPE)), Boolean.TYPE).booleanValue());
    }

    private ScriptValue getRows(TextAreaElementModel instance) {
        return this.toScriptValue(TypeUtils.box(instance.getRows()));
    }

    private void setRows(TextAreaElementModel instance, ScriptValue value) {
        // Same conversion path as setCols, storing the result as the row count.
        instance.setRows(TypeUtils.coerce(Conversion.convert(value.getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private ScriptValue getTabIndex(TextAreaElementModel instance) {
        return this.toScriptValue(TypeUtils.box(instance.getTabIndex()));
    }

    private void setTabIndex(TextAreaElementModel instance, ScriptValue value) {
        // Same conversion path as setCols; the converted int goes to the model's tab index
        // unchanged by this binding.
        instance.setTabIndex(TypeUtils.coerce(Conversion.convert(value.getValue(), TypeUtils.typeOf(Integer.TYPE)), Integer.TYPE).intValue());
    }

    private ScriptValue getType(TextAreaElementModel instance) {
        // Only a getter helper exists for type, matching the null setter it was registered with.
        return this.toScriptValue(instance.getType());
    }

    private ScriptValue getValue(TextAreaElementModel instance) {
        return this.toScriptValue(instance.getValue());
    }

    private void setValue(TextAreaElementModel instance, ScriptValue value) {
        // Writes go to the model's current value only, leaving defaultValue as it was.
        instance.setValue((String) Conversion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
