/*
 * Exposes an RGB colour to scripts as "RGBColor" with three getters, red, green and blue, and no
 * setters. A channel is not converted as a number. Instead, the value the colour returns is cast
 * to DomObject and wrapped through SvgValueFactory with the binding's context, so scripts receive
 * a wrapped object for each channel. The untyped invoke methods cast the entity to RGBColor before
 * calling the typed read.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.dom.DomObject;
import com.belvovio.comparison.internal.c.a.h.dom.css.RGBColor;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class RGBColorBinding extends ElementBinding<RGBColor> {

    public RGBColorBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "RGBColor";
    }

    @Override
    protected void defineProperties(PropertyRegistry propertyRegistry) {
        // Each channel is registered with a null setter, so scripts cannot assign a channel
        // through this binding. An entity that is not an RGBColor throws ClassCastException in
        // invoke.
        propertyRegistry.register("red", 1, new ValueGetter() {
            public ScriptValue read(RGBColor color) {
                return RGBColorBinding.this.resolveRed(color);
            }

            @Override
            public Object invoke(Object entity) {
                return read((RGBColor)entity);
            }
        }, null);
        propertyRegistry.register("green", 1, new ValueGetter() {
            public ScriptValue read(RGBColor color) {
                return RGBColorBinding.this.resolveGreen(color);
            }

            @Override
            public Object invoke(Object entity) {
                return read((RGBColor)entity);
            }
        }, null);
        propertyRegistry.register("blue", 1, new ValueGetter() {
            public ScriptValue read(RGBColor color) {
                return RGBColorBinding.this.resolveBlue(color);
            }

            @Override
            public Object invoke(Object entity) {
                return read((RGBColor)entity);
            }
        }, null);
    }

    private ScriptValue resolveRed(RGBColor color) {
        // When tryCast yields null, the getter returns Java null rather than a script value.
        // Otherwise the wrapper from SvgValueFactory supplies the script value. Green and blue
        // repeat this rule with their own channel.
        DomObject lenght = TypeUtils.tryCast(color.getRed(), DomObject.class);
        return lenght != null ? SvgValueFactory.wrap(lenght, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveGreen(RGBColor color) {
        DomObject lenght2 = TypeUtils.tryCast(color.getGreen(), DomObject.class);
        return lenght2 != null ? SvgValueFactory.wrap(lenght2, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveBlue(RGBColor color) {
        DomObject lenght3 = TypeUtils.tryCast(color.getBlue(), DomObject.class);
        return lenght3 != null ? SvgValueFactory.wrap(lenght3, getContext()).getScriptValue() : null;
    }
}
