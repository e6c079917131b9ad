/*
 * Exposes an unordered-list element model to scripts as HTMLUListElement, whose parent interface
 * is HTMLElement, with two writable properties: compact, a boolean, and type, a string. For each
 * property, registerProperties hands the registry a getter and a setter adapter. Each adapter's
 * invoke casts its arguments to UListElementModel and ScriptValue and calls a private helper here.
 * Getters pass model values to toScriptValue, and setters convert script payloads with Conversion
 * before storing them.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.UListElementModel;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.api.html.scripting.interop.conversion.Conversion;
import com.belvovio.comparison.internal.core.api.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Every adapter below casts its target to UListElementModel, so any other target throws
 * ClassCastException.
 */
public class HtmlUListElementBinding extends ElementBinding<UListElementModel> {
    public HtmlUListElementBinding(DomDocument ownerDocument) {
        super(ownerDocument);
    }

    @Override
    public String getName() {
        return "HTMLUListElement";
    }

    @Override
    public String getParentTagName() {
        return "HTMLElement";
    }

    /**
     * Both properties are registered with 3 and a non-null setter, so each can be read and
     * written.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.register("compact", 3, new ValueGetter() {
            public ScriptValue read(UListElementModel instance) {
                return HtmlUListElementBinding.this.getCompact(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((UListElementModel) target);
            }
        }, new ValueSetter() {
            public void write(UListElementModel instance, ScriptValue value) {
                HtmlUListElementBinding.this.setCompact(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                // The value is cast to ScriptValue before write runs, so a wrong value type fails
                // before the model changes.
                write((UListElementModel) target, (ScriptValue) value);
            }
        });
        registry.register("type", 3, new ValueGetter() {
            public ScriptValue read(UListElementModel instance) {
                return HtmlUListElementBinding.this.getType(instance);
            }

            @Override
            public Object invoke(Object target) {
                return read((UListElementModel) target);
            }
        }, new ValueSetter() {
            public void write(UListElementModel instance, ScriptValue value) {
                HtmlUListElementBinding.this.setType(instance, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                write((UListElementModel) target, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getCompact(UListElementModel instance) {
        // The primitive flag is boxed before it is turned into a ScriptValue.
        return this.toScriptValue(TypeUtils.box(instance.getCompact()));
    }

    private void setCompact(UListElementModel instance, ScriptValue value) {
        // The payload is converted toward boolean, coerced with Boolean.TYPE, and its
        // booleanValue() is stored.
        instance.setCompact(TypeUtils.coerce(Conversion.convert(value.getValue(), TypeUtils.typeOf(Boolean.TYPE)), Boolean.TYPE).booleanValue());
    }

    private ScriptValue getType(UListElementModel instance) {
        return this.toScriptValue(instance.getType());
    }

    private void setType(UListElementModel instance, ScriptValue value) {
        // The converted payload is cast to String and stored as the list type.
        instance.setType((String) Conversion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
