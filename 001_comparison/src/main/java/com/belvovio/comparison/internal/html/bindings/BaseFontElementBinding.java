/*
 * Maps the color, face and size values of a BaseFontElement to script-visible properties of
 * HTMLBaseFontElement. defineProperties registers three getter/setter delegate pairs in the
 * PropertyTable, and each delegate's invoke casts its untyped arguments and forwards to a private
 * helper. color and face are plain String round trips. size is an int on the element, so reading
 * boxes it before wrapping it with toScriptValue, and writing converts the script value to the int
 * type, unboxes it and narrows it with intValue().
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.BaseFontElement;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.html.properties.PropertyTable;
import com.belvovio.comparison.internal.html.runtime.conversion.Converter;
import com.belvovio.comparison.internal.html.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

// Script binding exposing the properties of HTMLBaseFontElement.
public class BaseFontElementBinding extends ElementBinding<BaseFontElement> {
    public BaseFontElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLBaseFontElement";
    }

    @Override
    public String getParentName() {
        return "HTMLElement";
    }

    @Override
    protected void defineProperties(PropertyTable properties) {
        properties.addProperty("color", 3, new ValueGetter() {
            public ScriptValue get(BaseFontElement element) {
                return getColor(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BaseFontElement) element);
            }
        }, new ValueSetter() {
            public void set(BaseFontElement element, ScriptValue value) {
                setColor(element, value);
            }

            // Callers of this invoke must pass a BaseFontElement and a ScriptValue; a non-null
            // argument of any other type fails with ClassCastException in the casts before set
            // runs.
            @Override
            public void invoke(Object element, Object value) {
                set((BaseFontElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("face", 3, new ValueGetter() {
            public ScriptValue get(BaseFontElement element) {
                return getFace(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BaseFontElement) element);
            }
        }, new ValueSetter() {
            public void set(BaseFontElement element, ScriptValue value) {
                setFace(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BaseFontElement) element, (ScriptValue) value);
            }
        });
        properties.addProperty("size", 3, new ValueGetter() {
            public ScriptValue get(BaseFontElement element) {
                return getSize(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((BaseFontElement) element);
            }
        }, new ValueSetter() {
            public void set(BaseFontElement element, ScriptValue value) {
                setSize(element, value);
            }

            @Override
            public void invoke(Object element, Object value) {
                set((BaseFontElement) element, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getColor(BaseFontElement element) {
        return toScriptValue(element.getColor());
    }

    private void setColor(BaseFontElement element, ScriptValue value) {
        element.setColor((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getFace(BaseFontElement element) {
        return toScriptValue(element.getFace());
    }

    private void setFace(BaseFontElement element, ScriptValue value) {
        element.setFace((String) Converter.changeType(value.getValue(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSize(BaseFontElement element) {
        // getSize returns a primitive int, so it is boxed into an object before being wrapped as a
        // ScriptValue.
        return toScriptValue(TypeUtils.box(element.getSize()));
    }

    private void setSize(BaseFontElement element, ScriptValue value) {
        // The target type is Integer.TYPE, the primitive int class rather than Integer.class, and
        // the same type is passed to both changeType and unbox; the unboxed result is then
        // narrowed with intValue() to the int that setSize takes.
        element.setSize(TypeUtils.unbox((Converter.changeType(value.getValue(), TypeUtils.typeOf(Integer.TYPE))), Integer.TYPE).intValue());
    }
}
