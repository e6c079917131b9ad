/*
 * Exposes six BodyElement values (aLink, background, bgColor, link, text and vLink) to script code
 * as properties of HTMLBodyElement. defineProperties adds each name to the PropertyTable with a
 * getter delegate and a setter delegate, and each delegate's invoke casts its untyped arguments
 * before calling a private helper. All six are Strings: reading wraps the element's value with
 * toScriptValue, and writing runs the script value through Converter.changeType to String. Script
 * names such as aLink and bgColor pair by hand with accessors spelled getAlink and getBgcolor.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.html.properties.PropertyTable;
import com.belvovio.comparison.internal.html.runtime.conversion.Converter;
import com.belvovio.comparison.internal.html.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Script binding exposing the properties of HTMLBodyElement.
public class BodyElementBinding extends ElementBinding<BodyElement> {
    /**
     * Only forwards the document to ElementBinding; the class declares no fields, so all
     * per-element data comes from the element passed to each delegate call.
     */
    public BodyElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLBodyElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    /**
     * Each property follows one pattern: an addProperty call with the script name, the value 3, a
     * getter delegate and a setter delegate, plus a private helper pair below. Adding a property
     * means repeating all four parts.
     */
    @Override
    protected void defineProperties(PropertyTable properties) {
        properties.addProperty("aLink", 3, new ValueGetter() {
            public ScriptValue get(BodyElement element) {
                return getALink(element);
            }

            // invoke is the untyped entry point; it casts the receiver to BodyElement, so a
            // non-null receiver of another type throws ClassCastException instead of reaching
            // getALink.
            @Override
            public Object invoke(Object element) {
                return get((BodyElement) element);
            }
        }, new ValueSetter() {
            public void set(BodyElement element, ScriptValue value) {
                setALink(element, value);
            }

            // Both arguments are cast, so the value must already be a ScriptValue; the conversion
            // to String happens later in setALink, not here.
            @Override
            public void invoke(Object element, Object value) {
                set((BodyElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("background", 3, new ValueGetter() {
            public ScriptValue get(BodyElement element) {
                return getBackground(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BodyElement) element);
            }
        }, new ValueSetter() {
            public void set(BodyElement element, ScriptValue value) {
                setBackground(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BodyElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("bgColor", 3, new ValueGetter() {
            public ScriptValue get(BodyElement element) {
                return getBgColor(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BodyElement) element);
            }
        }, new ValueSetter() {
            public void set(BodyElement element, ScriptValue value) {
                setBgColor(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BodyElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("link", 3, new ValueGetter() {
            public ScriptValue get(BodyElement element) {
                return getLink(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BodyElement) element);
            }
        }, new ValueSetter() {
            public void set(BodyElement element, ScriptValue value) {
                setLink(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BodyElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("text", 3, new ValueGetter() {
            public ScriptValue get(BodyElement element) {
                return getText(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BodyElement) element);
            }
        }, new ValueSetter() {
            public void set(BodyElement element, ScriptValue value) {
                setText(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BodyElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("vLink", 3, new ValueGetter() {
            public ScriptValue get(BodyElement element) {
                return getVLink(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BodyElement) element);
            }
        }, new ValueSetter() {
            public void set(BodyElement element, ScriptValue value) {
                setVLink(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BodyElement) element, (ScriptValue) value);
            }
        });
    }

    /**
     * The script name aLink is paired here by hand with the element's getAlink, so renaming either
     * side means updating this helper.
     */
    private ScriptValue getALink(BodyElement element) {
        return toScriptValue(element.getAlink());
    }

    private void setALink(BodyElement element, ScriptValue value) {
        // changeType's result is cast to String, so a conversion that produced another type would
        // fail here with ClassCastException rather than storing a value of the wrong type.
        element.setAlink((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getBackground(BodyElement element) {
        return toScriptValue(element.getBackground());
    }

    private void setBackground(BodyElement element, ScriptValue value) {
        element.setBackground((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getBgColor(BodyElement element) {
        // bgColor on the script side pairs with getBgcolor and setBgcolor on the element, and both
        // helpers must use that same accessor spelling.
        return toScriptValue(element.getBgcolor());
    }

    private void setBgColor(BodyElement element, ScriptValue value) {
        element.setBgcolor((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLink(BodyElement element) {
        return toScriptValue(element.getLink());
    }

    private void setLink(BodyElement element, ScriptValue value) {
        element.setLink((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getText(BodyElement element) {
        return toScriptValue(element.getText());
    }

    private void setText(BodyElement element, ScriptValue value) {
        element.setText((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getVLink(BodyElement element) {
        // vLink follows the same hand pairing as aLink, reading getVlink here and writing through
        // setVlink below.
        return toScriptValue(element.getVlink());
    }

    private void setVLink(BodyElement element, ScriptValue value) {
        element.setVlink((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }
}
