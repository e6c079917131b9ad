/*
 * Exposes a div element's align attribute to scripts under the type name HTMLDivElement, which
 * reports HTMLElement as its parent type. The registry receives a getter and setter pair whose
 * untyped invoke methods cast their arguments to DivElement and ScriptValue before delegating to
 * the private conversion helpers, so the registry must only call them with objects of those types.
 */
package com.belvovio.comparison.internal.engine.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DivElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.lang.Converter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.util.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Represents the HTML div element.
 */
public class DivElementBinding extends ElementBinding<DivElement> {

    /**
     * The document goes straight to the ElementBinding base constructor; this class keeps no state
     * of its own.
     */
    public DivElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLDivElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    /**
     * Registers the properties in the base type.
     *
     * @param registry Registry to subscribe some properties.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Both accessors are anonymous adapters: the registry calls invoke with plain Objects, and
        // the casts there throw ClassCastException if a non-div target or a non-ScriptValue value
        // arrives.
        registry.defineProperty("align", 3,
                new ValueGetter() {
                    public ScriptValue getValue(DivElement arg) {
                        return getAlignValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((DivElement) arg);
                    }
                },
                new ValueSetter() {
                    public void setValue(DivElement self, ScriptValue value) {
                        setAlignValue(self, value);
                    }

                    @Override
                    public void invoke(Object self, Object value) {
                        setValue((DivElement) self, (ScriptValue) value);
                    }
                });
    }

    private ScriptValue getAlignValue(DivElement self) {
        return toScriptValue(self.getAlign());
    }

    private void setAlignValue(DivElement self, ScriptValue value) {
        // The script value is first turned into a plain Java object, then coerced by
        // Converter.changeType with String as the target type; the String cast relies on
        // changeType returning a String for that target.
        self.setAlign((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }
}
