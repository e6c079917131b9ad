/*
 * Exposes an animated SVG string to scripts as SVGAnimatedString, with a writable baseVal and a
 * read-only animVal. Anonymous ValueGetter and ValueSetter objects cast the untyped target to
 * SvgAnimatedString and forward to typed methods, which call the private helpers. Both reads hand
 * the stored string to the inherited fromString conversion. The write turns whatever the script
 * supplied into a String before storing it as the base value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;

public class SvgAnimatedStringBinding extends ElementBinding<SvgAnimatedString> {

    public SvgAnimatedStringBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimatedString";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // baseVal carries both a getter and a setter, while animVal below passes null for the
        // setter, so scripts can only read it. An invoke call on a target of another class throws
        // ClassCastException.
        registry.register("baseVal", 3, new ValueGetter() {
            public ScriptValue get(SvgAnimatedString obj) {
                return getBaseVal(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgAnimatedString) target);
            }
        }, new ValueSetter() {
            public void set(SvgAnimatedString obj, ScriptValue value) {
                setBaseVal(obj, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((SvgAnimatedString) target,
                        (ScriptValue) value);
            }
        });

        registry.register("animVal", 1, new ValueGetter() {
            public ScriptValue get(SvgAnimatedString obj) {
                return getAnimVal(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((SvgAnimatedString) target);
            }
        }, null);

    }

    private ScriptValue getBaseVal(SvgAnimatedString element) {
        return fromString(element.getBaseVal());
    }

    // Converts the script value to a string before storing it
    private void setBaseVal(SvgAnimatedString element, ScriptValue value) {
        // Unlike the Rect and transform-list setters, this hands the raw value and the String type
        // to ValueConverter. A non-string script value therefore goes through the converter rather
        // than a direct cast, and only the converter's result is cast to String.
        element.setBaseVal((String) ValueConverter.convert(value.getRawValue(),
                TypeUtils.getType(String.class)));
    }

    private ScriptValue getAnimVal(SvgAnimatedString element) {
        return fromString(element.getAnimVal());
    }

}
