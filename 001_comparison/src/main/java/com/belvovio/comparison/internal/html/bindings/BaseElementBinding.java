/*
 * Lets script code read and write the href and target values of a BaseElement as properties of
 * HTMLBaseElement. defineProperties registers each property name in the PropertyTable with a
 * getter delegate and a setter delegate. Each delegate's invoke casts its untyped arguments and
 * forwards to a private helper pair. Reading wraps the element's String with the inherited
 * toScriptValue, and writing converts the script value to String through Converter before storing
 * it.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.BaseElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.html.properties.PropertyTable;
import com.belvovio.comparison.internal.html.runtime.conversion.Converter;
import com.belvovio.comparison.internal.html.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Script binding exposing the properties of HTMLBaseElement.
public class BaseElementBinding extends ElementBinding<BaseElement> {
    /**
     * Hands the owning document to ElementBinding; this class declares no fields, so all
     * per-element data comes from the element passed to each delegate call.
     */
    public BaseElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLBaseElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyTable properties) {
        // Each anonymous delegate adds a typed get or set method, and its generic invoke override
        // calls that method after a cast. A non-null receiver that is not a BaseElement therefore
        // fails with ClassCastException at the cast, before any helper runs.
        properties.addProperty("href", 3, new ValueGetter() {
            public ScriptValue get(BaseElement element) {
                return getHref(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BaseElement) element);
            }
        }, new ValueSetter() {
            public void set(BaseElement element, ScriptValue value) {
                setHref(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BaseElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("target", 3, new ValueGetter() {
            public ScriptValue get(BaseElement element) {
                return getTarget(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BaseElement) element);
            }
        }, new ValueSetter() {
            public void set(BaseElement element, ScriptValue value) {
                setTarget(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BaseElement) element, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getHref(BaseElement element) {
        return toScriptValue(element.getHref());
    }

    private void setHref(BaseElement element, ScriptValue value) {
        // changeType is asked for the String type and its result is cast to String, so a
        // conversion that produced any other type would throw ClassCastException here instead of
        // reaching the element.
        element.setHref((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTarget(BaseElement element) {
        return toScriptValue(element.getTarget());
    }

    private void setTarget(BaseElement element, ScriptValue value) {
        element.setTarget((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
