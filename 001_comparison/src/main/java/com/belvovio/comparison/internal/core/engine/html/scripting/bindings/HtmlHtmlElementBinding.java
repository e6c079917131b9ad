/*
 * Publishes the root element's version value to scripts as one read-write property.
 * registerProperties builds an anonymous getter and setter whose invoke methods cast the target to
 * HtmlHtmlElement and delegate to getVersion and setVersion. Reads wrap the stored value with the
 * inherited toScriptValue. Writes unwrap the script value and coerce it to String before storing
 * it.
 */
package com.belvovio.comparison.internal.core.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlHtmlElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * DOM binding for HTMLHtmlElement.
 */
public class HtmlHtmlElementBinding extends ElementBinding<HtmlHtmlElement> {

    public HtmlHtmlElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLHtmlElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("version",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlHtmlElement e) {
                        return getVersion(e);
                    }

                    // This is the registry's entry point for reads; a target of any other class
                    // fails the cast with ClassCastException.
                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlHtmlElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlHtmlElement e, ScriptValue value) {
                        setVersion(e, value);
                    }

                    // Raw Java values are rejected here, because the cast to ScriptValue throws
                    // before setVersion is reached.
                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlHtmlElement) o, (ScriptValue) value);
                    }
                });
    }

    private ScriptValue getVersion(HtmlHtmlElement element) {
        return toScriptValue(element.getVersion());
    }

    private void setVersion(HtmlHtmlElement element, ScriptValue value) {
        // The raw value is unwrapped, coerced toward String, then cast. A null ScriptValue throws
        // NullPointerException at getValue, and a non-String conversion result throws
        // ClassCastException.
        element.setVersion((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
