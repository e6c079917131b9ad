/*
 * Exposes an ICC color value to scripts, with a read-write colorProfile string and a read-only
 * colors property. Reads of colorProfile go through wrapString, and writes convert the script
 * value to a String with ValueConverter before storing it on the color. colors follows the
 * cast-and-wrap path and yields null unless the value is an EventDispatcher.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.svgtypes.SvgIccColor;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgIccColorBinding extends ElementBinding<SvgIccColor> {
    public SvgIccColorBinding(DomDocument document) {
        super(document);
    }

    /**
     * This binding does not override getParentName, so its parent name is whatever ElementBinding
     * returns.
     */
    @Override
    public String getName() {
        return "SVGICCColor";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {

        // This is the only property here with a setter, and it is registered with 3 rather than 1
        // as its second argument.
        registry.defineProperty("colorProfile", 3, new ValueGetter() {
            public ScriptValue get(SvgIccColor color) { return getColorProfile(color); }

            @Override
            public Object invoke(Object color) { return get((SvgIccColor) color); }
        }, new ValueSetter() {
            public void set(SvgIccColor color, ScriptValue value) { setColorProfile(color, value); }

            @Override
            public void invoke(Object color, Object value) { set((SvgIccColor) color, (ScriptValue) value); }});

        registry.defineProperty("colors", 1, new ValueGetter() {
            public ScriptValue get(SvgIccColor color) { return getColors(color); }

            @Override
            public Object invoke(Object color) { return get((SvgIccColor) color); }
        }, null);
    }

    private ScriptValue getColorProfile(SvgIccColor color)
    {
        return wrapString(color.getColorProfile());
    }

    private void setColorProfile(SvgIccColor color, ScriptValue value)
    {
        // A null value throws NullPointerException at toObject, and a converter result that is not
        // a String throws ClassCastException at the cast.
        color.setColorProfile((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private  ScriptValue getColors(SvgIccColor color) {
        // Wrapped with this binding's context like the element bindings' getters, and null when
        // the cast fails.
        EventDispatcher obj = TypeUtils.safeCast(color.getColors(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj,this.getContext()).toScriptValue() : null;
    }
}
