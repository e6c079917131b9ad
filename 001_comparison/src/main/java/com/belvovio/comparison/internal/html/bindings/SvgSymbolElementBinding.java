/*
 * Exposes an SvgSymbol to scripts as "SVGSymbolElement" under the "SVGGraphicsElement" parent,
 * with getter-only viewBox and preserveAspectRatio properties. Each getter delegate forwards to a
 * private method that narrows the element's value to EventDispatcher with TypeUtils.asType. When
 * that succeeds, the method builds a script wrapper for the value through WrapperFactory, bound to
 * this binding's document.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgSymbol;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.WrapperFactory;

public class SvgSymbolElementBinding extends ElementBinding<SvgSymbol> {
    public SvgSymbolElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGSymbolElement";
    }

    @Override
    public String getParentName() {
        return "SVGGraphicsElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Both properties pass null for the setter, so this binding gives scripts no write path
        // for them.
        registry.defineProperty("viewBox", 1,
            new ValueGetter() {
                public ScriptValue getViewBox(SvgSymbol symbol) {
                    // Qualified with SvgSymbolElementBinding.this so it reaches the outer
                    // getViewBox instead of recursing into this inner method.
                    return SvgSymbolElementBinding.this.getViewBox(symbol);
                }

                @Override
                public Object invoke(Object symbol) {
                    return getViewBox((SvgSymbol) symbol);
                }
            }, null);
        registry.defineProperty("preserveAspectRatio", 1,
            new ValueGetter() {
                public ScriptValue getPreserveAspectRatio(SvgSymbol symbol) {
                    return SvgSymbolElementBinding.this.getPreserveAspectRatio(symbol);
                }

                @Override
                public Object invoke(Object symbol) {
                    return getPreserveAspectRatio((SvgSymbol) symbol);
                }
            }, null);
    }

    // Returns null when the value is not of the expected type
    private ScriptValue getViewBox(SvgSymbol symbol) {
        EventDispatcher result = TypeUtils.asType(symbol.getViewBox(), EventDispatcher.class);
        // WrapperFactory receives the narrowed value together with the binding's document from
        // getDocument(), and toScriptValue turns the wrapper into the script-side result.
        return result != null ? WrapperFactory.create(result, getDocument()).toScriptValue() : null;
    }

    private ScriptValue getPreserveAspectRatio(SvgSymbol symbol) {
        // Same narrowing and wrapping as getViewBox; a value that is not an EventDispatcher yields
        // null instead of a wrapper.
        EventDispatcher result = TypeUtils.asType(symbol.getPreserveAspectRatio(), EventDispatcher.class);
        return result != null ? WrapperFactory.create(result, getDocument()).toScriptValue() : null;
    }
}
