/*
 * Exposes an SVG anchor element to scripts as "SVGAElement", naming "SVGGraphicsElement" as its
 * parent type. It registers target and href as getters, each with a null setter. Each getter casts
 * the entity to AnchorElement, casts the value the element returns to DomObject, and then wraps it
 * through SvgValueFactory with the binding's context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.vendor.markup.html.dom.DomObject;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.svg.elements.AnchorElement;

public class SVGAElementBinding extends ElementBinding<AnchorElement> {
    public SVGAElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGGraphicsElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry propertyRegistry) {
        // A non-AnchorElement entity fails the cast in invoke with ClassCastException. Passing
        // null as the setter means scripts cannot assign target through this binding.
        propertyRegistry.register("target", 1, new ValueGetter() {
            public ScriptValue read(AnchorElement anchorElement) {
                return SVGAElementBinding.this.resolveTarget(anchorElement);
            }

            @Override
            public Object invoke(Object entity) {
                return read((AnchorElement)entity);
            }
        }, null);
        propertyRegistry.register("href", 1, new ValueGetter() {
            public ScriptValue read(AnchorElement anchorElement) {
                return SVGAElementBinding.this.resolveHref(anchorElement);
            }

            @Override
            public Object invoke(Object entity) {
                return read((AnchorElement)entity);
            }
        }, null);
    }

    private ScriptValue resolveTarget(AnchorElement anchorElement) {
        // The target is wrapped as an object rather than converted with toScriptValue, so scripts
        // get the wrapper that SvgValueFactory builds. A null result from tryCast makes the getter
        // return Java null.
        DomObject animatedString = TypeUtils.tryCast(anchorElement.getTarget(), DomObject.class);
        return animatedString != null ? SvgValueFactory.wrap(animatedString, getContext()).getScriptValue() : null;
    }

    private ScriptValue resolveHref(AnchorElement anchorElement) {
        // href follows the same null-or-wrap rule as target, using the element's href value.
        DomObject animatedString = TypeUtils.tryCast(anchorElement.getHref(), DomObject.class);
        return animatedString != null ? SvgValueFactory.wrap(animatedString, getContext()).getScriptValue() : null;
    }
}
