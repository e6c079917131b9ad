/*
 * Exposes the clear value of a BrElement to script code as the single property of HTMLBRElement,
 * whose parent interface is HTMLElement. defineProperties registers clear with a getter delegate
 * that wraps getClear's String through toScriptValue. It also registers a setter delegate that
 * converts the incoming ScriptValue to String with Converter.changeType before calling setClear.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.BrElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.html.properties.PropertyTable;
import com.belvovio.comparison.internal.html.runtime.conversion.Converter;
import com.belvovio.comparison.internal.html.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Script binding exposing the properties of HTMLBRElement.
public class BrElementBinding extends ElementBinding<BrElement> {
    public BrElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLBRElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyTable properties) {
        properties.addProperty("clear", 3, new ValueGetter() {
            public ScriptValue get(BrElement element) {
                return getClear(element);
            }

            // The cast means this delegate accepts only BrElement receivers; a non-null object of
            // any other type throws ClassCastException.
            @Override
            public Object invoke(Object element) {
                return get((BrElement) element);
            }
        }, new ValueSetter() {
            public void set(BrElement element, ScriptValue value) {
                setClear(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BrElement) element, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getClear(BrElement element) {
        return toScriptValue(element.getClear());
    }

    private void setClear(BrElement element, ScriptValue value) {
        // value.getValue() unwraps the raw script value before conversion, so the converter sees
        // the underlying value rather than the ScriptValue wrapper.
        element.setClear((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
