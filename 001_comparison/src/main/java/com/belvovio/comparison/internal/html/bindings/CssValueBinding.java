/*
 * Exposes a CSS value object to scripts as the type named "CSSValue", with a readable and writable
 * cssText property and a getter-only cssValueType property. Each anonymous getter or setter casts
 * the untyped instance to CssValue and forwards to a private helper. The helpers wrap results with
 * stringValue or convert incoming script values to String.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class CssValueBinding extends ElementBinding<CssValue> {
    public CssValueBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSValue";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // cssText is registered with both a getter and a setter and flag 3; cssValueType passes
        // null for the setter and flag 1.
        registry.defineProperty("cssText", 3, new ValueGetter() {
            public ScriptValue get(CssValue instance)
            {
                return getCssText(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((CssValue) instance);
            }
        }, new ValueSetter() {
            public void set(CssValue instance, ScriptValue value)
            {
                setCssText(instance, value);
            }

            // A value that is not a ScriptValue fails this cast before setCssText runs.
            @Override
            public void invoke(Object instance, Object value)
            {
                set((CssValue) instance, (ScriptValue) value);
            }
        });
        registry.defineProperty("cssValueType", 1, new ValueGetter() {
            public ScriptValue get(CssValue instance)
            {
                return getCssValueType(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((CssValue) instance);
            }
        }, null);
    }

    private ScriptValue getCssText(CssValue instance) {
        return stringValue(instance.getCSSText());
    }

    /**
     * The script value is unwrapped and converted through ValueConverter to String; a null value
     * argument throws NullPointerException at unwrap.
     */
    private void setCssText(CssValue instance, ScriptValue value) {
        instance.setCSSText((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The type is read from getNodeKind and rendered as a string by TypeUtils.toStr, so scripts
     * see text rather than a number.
     */
    private ScriptValue getCssValueType(CssValue instance) {
        return stringValue(TypeUtils.toStr(instance.getNodeKind()));
    }
}
