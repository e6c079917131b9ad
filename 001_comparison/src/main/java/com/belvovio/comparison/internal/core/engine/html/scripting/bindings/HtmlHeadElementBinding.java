/*
 * Exposes a head element's profile value to scripts as a single read-write property.
 * registerProperties gives the registry a getter and setter pair. Their untyped invoke methods
 * cast the target back to HtmlHeadElement and forward to getProfile and setProfile. Reads go
 * through the inherited toScriptValue, and writes coerce the script value to String first.
 */
package com.belvovio.comparison.internal.core.engine.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlHeadElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * DOM binding for HTMLHeadElement.
 */
public class HtmlHeadElementBinding extends ElementBinding<HtmlHeadElement> {

    public HtmlHeadElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLHeadElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("profile",
                3,
                new ValueGetter() {
                    public ScriptValue get(HtmlHeadElement e) {
                        return getProfile(e);
                    }

                    // The registry reaches the typed get only through this invoke, so a target
                    // that is not an HtmlHeadElement fails the cast with ClassCastException.
                    @Override
                    public Object invoke(Object o) {
                        return get((HtmlHeadElement) o);
                    }
                },
                new ValueSetter() {
                    public void set(HtmlHeadElement e, ScriptValue value) {
                        setProfile(e, value);
                    }

                    // The incoming value must already be a ScriptValue, or this cast throws before
                    // setProfile runs.
                    @Override
                    public void invoke(Object o, Object value) {
                        set((HtmlHeadElement) o, (ScriptValue) value);
                    }
                });
    }

    private ScriptValue getProfile(HtmlHeadElement element) {
        return toScriptValue(element.getProfile());
    }

    private void setProfile(HtmlHeadElement element, ScriptValue value) {
        // A null ScriptValue throws NullPointerException at getValue. A conversion result that is
        // not a String fails the cast with ClassCastException.
        element.setProfile((String) ValueConverter.Coercion.convert(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
