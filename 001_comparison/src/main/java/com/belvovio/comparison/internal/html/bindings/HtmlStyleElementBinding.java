/*
 * Exposes an HtmlStyleElement to scripts as HTMLStyleElement, with HTMLElement named as its parent
 * binding. registerProperties registers three read-write properties, disabled, media and type.
 * Each has a ValueGetter and a ValueSetter whose untyped invoke casts the target to
 * HtmlStyleElement and, for writes, the value to a single ScriptValue. Getters wrap the element's
 * value with toScriptValue. Setters unwrap the script value, pass it through ValueConverter toward
 * boolean or String, and hand it to the element's setter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlStyleElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlStyleElementBinding extends ElementBinding<HtmlStyleElement> {

    public HtmlStyleElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLStyleElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Unlike the action bindings in CssPrimitiveValueBinding, this setter receives one
        // ScriptValue rather than an argument array, so invoke casts to ScriptValue.
        registry.register("disabled", 3, new ValueGetter() {
            public ScriptValue read(HtmlStyleElement element) {
                return getDisabled(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlStyleElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlStyleElement element, ScriptValue value) {
                setDisabled(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlStyleElement) element, (ScriptValue) value);
            }
        });
        registry.register("media", 3, new ValueGetter() {
            public ScriptValue read(HtmlStyleElement element) {
                return getMedia(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlStyleElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlStyleElement element, ScriptValue value) {
                setMedia(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlStyleElement) element, (ScriptValue) value);
            }
        });
        registry.register("type", 3, new ValueGetter() {
            public ScriptValue read(HtmlStyleElement element) {
                return getType(element);
            }

            @Override
            public Object invoke(Object element) {
                return read((HtmlStyleElement) element);
            }
        }, new ValueSetter() {
            public void write(HtmlStyleElement element, ScriptValue value) {
                setType(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                write((HtmlStyleElement) element, (ScriptValue) value);
            }
        });
    }

    /**
     * The primitive boolean from getDisabled is boxed by TypeUtils before toScriptValue wraps it.
     */
    private ScriptValue getDisabled(HtmlStyleElement element) {
        return toScriptValue(TypeUtils.box(element.getDisabled()));
    }

    /**
     * The unwrapped script value is cast by ValueConverter to the boxed boolean class and then
     * converted to a primitive, so assigning script true calls setDisabled(true); how non-boolean
     * values are coerced is left to ValueConverter.
     */
    private void setDisabled(HtmlStyleElement element, ScriptValue value) {
        boolean disabled = TypeUtils.convert(
                ValueConverter.cast(value.unwrap(), TypeUtils.classOf(boolean.class)), boolean.class);
        element.setDisabled(disabled);
    }

    private ScriptValue getMedia(HtmlStyleElement element) {
        return toScriptValue(element.getMedia());
    }

    /**
     * The unwrapped value goes through ValueConverter with String as the target class, and the
     * result is then cast to String; a result that is not a String fails at that cast, while null
     * reaches setMedia as null.
     */
    private void setMedia(HtmlStyleElement element, ScriptValue value) {
        String media = (String) ValueConverter.cast(value.unwrap(), TypeUtils.classOf(String.class));
        element.setMedia(media);
    }

    private ScriptValue getType(HtmlStyleElement element) {
        return toScriptValue(element.getType());
    }

    /**
     * Follows the same String conversion path as setMedia and stores the result through setType.
     */
    private void setType(HtmlStyleElement element, ScriptValue value) {
        String type = (String) ValueConverter.cast(value.unwrap(), TypeUtils.classOf(String.class));
        element.setType(type);
    }
}
