/*
 * Exposes an input element's properties to scripts by filling a property registry with one
 * getter/setter pair per property name. Each pair is a small adapter: the registry calls the
 * untyped invoke methods, these cast to HtmlInputElement and ScriptValue and delegate to a private
 * helper on this binding. Getters turn the element's Java value into a ScriptValue, boxing
 * primitives first or going through SvgValueFactory for object-valued properties. Setters unwrap
 * the incoming ScriptValue and run it through ValueConverter to the String, boolean or int the
 * element's setter takes. The "files" property is the only one registered without a setter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.html.HtmlInputElement;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Binding for HtmlInputElement built on ElementBinding, which supplies the document, wrap and
 * getScriptContext used below; this class adds only the property table and the conversions around
 * it.
 */
public class HtmlInputElementBinding extends ElementBinding<HtmlInputElement> {
    /**
     * The document is passed straight to the base binding; this class keeps no fields of its own.
     */
    public HtmlInputElementBinding(DomDocument document) {
        super(document);
    }

    /**
     * Fixed name string reported for this binding; it is the interface name, unrelated to the
     * element's own name attribute, which is read by getNameProperty.
     */
    @Override
    public String getName() {
        return "HTMLInputElement";
    }

    /**
     * Reports the name of the binding this one sits under, so properties not defined here are
     * expected to come from "HTMLElement".
     */
    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    /**
     * Registers each property by calling addProperty with a name, an integer flag, a getter and a
     * setter (or null). Every property except "files" passes 3 and a non-null setter; "files"
     * passes 1 and no setter. All adapters are anonymous classes created once here and hold no
     * state, so they can be shared across every element of this type.
     */
    @Override
    protected void defineProperties(PropertyRegistry jsPropertyRegistry) {
        // Pattern repeated for every property: the getter's invoke(Object) narrows to
        // read(HtmlInputElement), and the setter's invoke(Object, Object) narrows to
        // write(HtmlInputElement, ScriptValue). A script assigning input.defaultValue = x goes
        // registry -> setter invoke(element, x) -> write -> setDefaultValue -> ValueConverter ->
        // element.setDefaultValue.
        jsPropertyRegistry.addProperty("defaultValue", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getDefaultValue(htmlInputElement);
            }

            // The cast assumes the registry only ever hands this getter an HtmlInputElement; any
            // other object makes the cast throw ClassCastException before the element is touched.
            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setDefaultValue(htmlInputElement, value);
            }

            // Both arguments are cast: the target must be an HtmlInputElement and the new value
            // must already be a ScriptValue, or a ClassCastException is thrown here rather than in
            // the helper.
            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // Boolean-valued property: reads the element's default checked flag through
        // isDefaultChecked, which is kept apart from the live checked state exposed as "checked"
        // further down.
        jsPropertyRegistry.addProperty("defaultChecked", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getDefaultChecked(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setDefaultChecked(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // Object-valued in both directions: reads go through getForm, which may yield null, and
        // writes go through setForm, which expects the script value to hold a form element rather
        // than something to convert.
        jsPropertyRegistry.addProperty("form", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getForm(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setForm(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // Read-only: the setter slot is null and the flag is 1 instead of the 3 used by every
        // other property here, so the registry has no write path for "files".
        jsPropertyRegistry.addProperty("files", 1, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getFiles(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, null);
        jsPropertyRegistry.addProperty("accept", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getAccept(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setAccept(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("accessKey", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getAccessKey(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setAccessKey(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("align", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getAlign(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setAlign(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("alt", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getAlt(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setAlt(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // Live checked state, read with getChecked and written with setChecked; it is a separate
        // element value from "defaultChecked" above, so writing one does not go through the
        // other's helpers.
        jsPropertyRegistry.addProperty("checked", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getChecked(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setChecked(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("disabled", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getDisabled(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setDisabled(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("list", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getList(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setList(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // Integer-valued: the setter converts the script value to int, so the element never
        // receives a String or a floating-point value from this path.
        jsPropertyRegistry.addProperty("maxLength", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getMaxLength(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setMaxLength(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // The getter calls getNameProperty, not getName, because getName() on this class already
        // returns the interface name; the setter still uses setName, which writes the element's
        // name.
        jsPropertyRegistry.addProperty("name", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getNameProperty(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setName(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("readOnly", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getReadOnly(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setReadOnly(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("size", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getSize(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setSize(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("src", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getSrc(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setSrc(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("tabIndex", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getTabIndex(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setTabIndex(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("type", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getType(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setType(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        jsPropertyRegistry.addProperty("useMap", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getUseMap(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setUseMap(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
        // Last registration; "value" follows the same String conversion as "defaultValue" but
        // reads and writes the element's current value through getValue and setValue.
        jsPropertyRegistry.addProperty("value", 3, new ValueGetter() {
            public ScriptValue read(HtmlInputElement htmlInputElement) {
                return getValue(htmlInputElement);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlInputElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlInputElement htmlInputElement, ScriptValue value) {
                setValue(htmlInputElement, value);
            }

            @Override
            public void invoke(Object element, Object newValue) {
                write((HtmlInputElement) element, (ScriptValue) newValue);
            }
        });
    }

    /**
     * Hands the element's default value String to the inherited wrap, which produces the
     * ScriptValue the getter returns.
     */
    private ScriptValue getDefaultValue(HtmlInputElement element) {
        return wrap(element.getDefaultValue());
    }

    /**
     * Unwraps the script value, asks ValueConverter for String.class, then casts the Object result
     * to String. The value argument must be non-null, since unwrap is called on it; what a given
     * script value becomes as a String is decided entirely by ValueConverter.
     */
    private void setDefaultValue(HtmlInputElement element, ScriptValue value) {
        element.setDefaultValue((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The primitive boolean is boxed by TypeUtils.box before wrapping, because wrap is given an
     * object rather than a primitive; all the boolean and int getters below use the same
     * box-then-wrap step.
     */
    private ScriptValue getDefaultChecked(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.isDefaultChecked()));
    }

    /**
     * Two steps are needed for primitives: ValueConverter returns an Object for the boolean type,
     * and TypeUtils.castTo then narrows that Object to boolean so it can be passed to
     * setDefaultChecked. The checked, disabled and readOnly setters repeat this exactly.
     */
    private void setDefaultChecked(HtmlInputElement element, ScriptValue value) {
        element.setDefaultChecked(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class));
    }

    /**
     * The form is returned to scripts only if it is an EventDispatcher: tryCast yields null
     * otherwise, and null is returned as is. When it is one, SvgValueFactory builds a script
     * wrapper bound to this binding's script context and its ScriptValue is returned.
     */
    private ScriptValue getForm(HtmlInputElement element) {
        EventDispatcher dispatcher = TypeUtils.tryCast(element.getForm(), EventDispatcher.class);
        return dispatcher == null ? null : SvgValueFactory.create(dispatcher, getScriptContext()).getScriptValue();
    }

    /**
     * No conversion happens here: value.getValue() is cast directly to HtmlFormElement, so the
     * script value must already carry a form element (or null), or a ClassCastException is thrown.
     */
    private void setForm(HtmlInputElement element, ScriptValue value) {
        element.setForm((HtmlFormElement) value.getValue());
    }

    /**
     * Same shape as getForm: the element's files object reaches scripts only through
     * SvgValueFactory when it is an EventDispatcher; otherwise null is returned.
     */
    private ScriptValue getFiles(HtmlInputElement element) {
        EventDispatcher dispatcher = TypeUtils.tryCast(element.getFiles(), EventDispatcher.class);
        return dispatcher == null ? null : SvgValueFactory.create(dispatcher, getScriptContext()).getScriptValue();
    }

    private ScriptValue getAccept(HtmlInputElement element) {
        return wrap(element.getAccept());
    }

    private void setAccept(HtmlInputElement element, ScriptValue value) {
        element.setAccept((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAccessKey(HtmlInputElement element) {
        return wrap(element.getAccessKey());
    }

    private void setAccessKey(HtmlInputElement element, ScriptValue value) {
        element.setAccessKey((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAlign(HtmlInputElement element) {
        return wrap(element.getAlign());
    }

    private void setAlign(HtmlInputElement element, ScriptValue value) {
        element.setAlign((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getAlt(HtmlInputElement element) {
        return wrap(element.getAlt());
    }

    private void setAlt(HtmlInputElement element, ScriptValue value) {
        element.setAlt((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Boxes the live checked flag before wrapping, matching getDefaultChecked but reading the
     * element's current state.
     */
    private ScriptValue getChecked(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.getChecked()));
    }

    /**
     * Converts to boolean in the same two steps as setDefaultChecked before storing the live
     * checked state.
     */
    private void setChecked(HtmlInputElement element, ScriptValue value) {
        element.setChecked(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class));
    }

    private ScriptValue getDisabled(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.getDisabled()));
    }

    private void setDisabled(HtmlInputElement element, ScriptValue value) {
        element.setDisabled(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class));
    }

    private ScriptValue getList(HtmlInputElement element) {
        return wrap(element.getList());
    }

    private void setList(HtmlInputElement element, ScriptValue value) {
        element.setList((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getMaxLength(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.getMaxLength()));
    }

    /**
     * Integer conversion trace: for input.maxLength = x the registry calls invoke(element, x),
     * write passes x to this method, unwrap yields the raw value, ValueConverter converts it for
     * int.class, castTo narrows the resulting Object to int, and element.setMaxLength receives
     * that int.
     */
    private void setMaxLength(HtmlInputElement element, ScriptValue value) {
        element.setMaxLength(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(int.class)), int.class));
    }

    /**
     * Reads the element's name attribute through element.getName(); distinct from the no-argument
     * getName() override, which returns the fixed interface name.
     */
    private ScriptValue getNameProperty(HtmlInputElement element) {
        return wrap(element.getName());
    }

    private void setName(HtmlInputElement element, ScriptValue value) {
        element.setName((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getReadOnly(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.getReadOnly()));
    }

    private void setReadOnly(HtmlInputElement element, ScriptValue value) {
        element.setReadOnly(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class));
    }

    /**
     * Boxes the int size so wrap receives an Integer object rather than a primitive.
     */
    private ScriptValue getSize(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.getSize()));
    }

    /**
     * Uses the same int conversion as setMaxLength; whatever int ValueConverter yields is passed
     * on unchanged, with no range check in this binding.
     */
    private void setSize(HtmlInputElement element, ScriptValue value) {
        element.setSize(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(int.class)), int.class));
    }

    private ScriptValue getSrc(HtmlInputElement element) {
        return wrap(element.getSrc());
    }

    private void setSrc(HtmlInputElement element, ScriptValue value) {
        element.setSrc((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Boxes the int tab index before wrapping, as getSize does.
     */
    private ScriptValue getTabIndex(HtmlInputElement element) {
        return wrap(TypeUtils.box(element.getTabIndex()));
    }

    /**
     * Same int conversion as setSize; any range rules for the tab index would have to come from
     * the element's own setter, since none are applied here.
     */
    private void setTabIndex(HtmlInputElement element, ScriptValue value) {
        element.setTabIndex(TypeUtils.castTo(ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(int.class)), int.class));
    }

    private ScriptValue getType(HtmlInputElement element) {
        return wrap(element.getType());
    }

    /**
     * The type is passed to the element as a converted String; this binding does not check it
     * against any set of allowed type names.
     */
    private void setType(HtmlInputElement element, ScriptValue value) {
        element.setType((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getUseMap(HtmlInputElement element) {
        return wrap(element.getUseMap());
    }

    private void setUseMap(HtmlInputElement element, ScriptValue value) {
        element.setUseMap((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Reads the element's current value, which is a separate property from defaultValue even
     * though both are exposed as Strings.
     */
    private ScriptValue getValue(HtmlInputElement element) {
        return wrap(element.getValue());
    }

    /**
     * Last setter: the same unwrap, convert to String, cast sequence as setDefaultValue, ending in
     * element.setValue.
     */
    private void setValue(HtmlInputElement element, ScriptValue value) {
        element.setValue((String) ValueConverter.INSTANCE.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }
}
