/*
 * Exposes an OptionElement to scripts as HTMLOptionElement, derived from HTMLElement.
 * defineProperties registers eight properties. form, text and index are getter-only with a null
 * setter, while defaultSelected, disabled, label, selected and value carry both a getter and a
 * setter. Every accessor object casts its raw target (and setters also their ScriptValue), then
 * forwards to a private method. Readers wrap element values with toScriptValue, boxing primitives
 * first, and writers unwrap and convert the script value with ValueCast before calling the
 * element's setter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.modules.web.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.html.OptionElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.conversion.ValueCast;
import com.belvovio.comparison.internal.modules.web.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.modules.web.html.scripting.wrappers.SvgValueFactory;

public class HTMLOptionElementBinding extends ElementBinding<OptionElement> {
    public HTMLOptionElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLOptionElement";
    }

    @Override
    public String getBaseTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // form has no setter. Its getter resolves the element's content model rather than a plain
        // field; see readForm.
        registry.defineProperty("form", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                // A target that is not an OptionElement fails this cast with ClassCastException,
                // as in every accessor below.
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readForm(optionElement);
            }
        }, null);
        // defaultSelected maps to the element's selected attribute through hasSelectedAttribute
        // and setSelectedAttribute. The selected property further down maps to the different
        // methods isSelected and setSelected.
        registry.defineProperty("defaultSelected", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readDefaultSelected(optionElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                // Setter arguments are cast in order: the target to OptionElement, then the value
                // to ScriptValue. Either cast failing throws ClassCastException before the element
                // is touched.
                write((OptionElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptionElement optionElement, ScriptValue value) {
                HTMLOptionElementBinding.this.writeDefaultSelected(optionElement, value);
            }
        });
        // text and index are getter-only here, registered with 1 and a null setter.
        registry.defineProperty("text", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readText(optionElement);
            }
        }, null);
        registry.defineProperty("index", 1, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readIndex(optionElement);
            }
        }, null);
        registry.defineProperty("disabled", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readDisabled(optionElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                write((OptionElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptionElement optionElement, ScriptValue value) {
                HTMLOptionElementBinding.this.writeDisabled(optionElement, value);
            }
        });
        registry.defineProperty("label", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readLabel(optionElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                write((OptionElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptionElement optionElement, ScriptValue value) {
                HTMLOptionElementBinding.this.writeLabel(optionElement, value);
            }
        });
        // selected reads isSelected and writes setSelected, not the attribute methods used by
        // defaultSelected.
        registry.defineProperty("selected", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readSelected(optionElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                write((OptionElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptionElement optionElement, ScriptValue value) {
                HTMLOptionElementBinding.this.writeSelected(optionElement, value);
            }
        });
        // value is string-typed in both directions. label and value differ only in which element
        // getter and setter they call.
        registry.defineProperty("value", 3, new ValueGetter() {
            @Override
            public Object invoke(Object argument) {
                return read((OptionElement) argument);
            }

            public ScriptValue read(OptionElement optionElement) {
                return HTMLOptionElementBinding.this.readValue(optionElement);
            }
        }, new ValueSetter() {
            @Override
            public void invoke(Object argument1, Object argument2) {
                write((OptionElement) argument1, (ScriptValue) argument2);
            }

            public void write(OptionElement optionElement, ScriptValue value) {
                HTMLOptionElementBinding.this.writeValue(optionElement, value);
            }
        });
    }

    // Wraps the owning form for scripts; null when it is of another type or absent.
    private ScriptValue readForm(OptionElement optionElement) {
        // The form is looked up from the element's content model. When tryCast yields a loader, it
        // is wrapped through SvgValueFactory with this binding's factory, the same route readStyle
        // takes in the CSS rule binding.
        CompositeDocumentLoader htmlDocument = TypeUtils.tryCast(optionElement.getContentModel(), CompositeDocumentLoader.class);
        ScriptValue result;
        if (htmlDocument != null) {
            result = SvgValueFactory.create(htmlDocument, this.getFactory()).getScriptValue();
        } else {
            result = null;
        }

        return result;
    }

    private ScriptValue readDefaultSelected(OptionElement optionElement) {
        // hasSelectedAttribute's result is boxed with TypeUtils.box before toScriptValue, like the
        // other primitive readers.
        return toScriptValue(TypeUtils.box(optionElement.hasSelectedAttribute()));
    }

    private void writeDefaultSelected(OptionElement optionElement, ScriptValue value) {
        // Incoming values are converted toward boolean with ValueCast, cast to boolean.class and
        // unboxed with booleanValue before setSelectedAttribute receives the primitive.
        // writeDisabled and writeSelected use the same chain.
        optionElement.setSelectedAttribute(TypeUtils.cast(ValueCast.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private ScriptValue readText(OptionElement optionElement) {
        return toScriptValue(optionElement.getText());
    }

    private ScriptValue readIndex(OptionElement optionElement) {
        // The index is boxed the same way as the boolean readers before it is handed to
        // toScriptValue.
        return toScriptValue(TypeUtils.box(optionElement.getIndex()));
    }

    private ScriptValue readDisabled(OptionElement optionElement) {
        return toScriptValue(TypeUtils.box(optionElement.getDisabled()));
    }

    private void writeDisabled(OptionElement optionElement, ScriptValue value) {
        optionElement.setDisabled(TypeUtils.cast(ValueCast.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private ScriptValue readLabel(OptionElement optionElement) {
        return toScriptValue(optionElement.getLabel());
    }

    private void writeLabel(OptionElement optionElement, ScriptValue value) {
        // String setters convert the unwrapped value toward String and cast it. The value argument
        // must be non-null because unwrap is called on it.
        optionElement.setLabel((String) ValueCast.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue readSelected(OptionElement optionElement) {
        return toScriptValue(TypeUtils.box(optionElement.isSelected()));
    }

    private void writeSelected(OptionElement optionElement, ScriptValue value) {
        // Writing selected goes to setSelected with the unboxed result of the boolean conversion
        // chain. The selected attribute behind defaultSelected is not touched here.
        optionElement.setSelected(TypeUtils.cast(ValueCast.convert(value.unwrap(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private ScriptValue readValue(OptionElement optionElement) {
        return toScriptValue(optionElement.getValue());
    }

    private void writeValue(OptionElement optionElement, ScriptValue value) {
        // value is written through setValue after the String conversion, mirroring writeLabel.
        optionElement.setValue((String) ValueCast.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }
}
