/*
 * Binds text-on-path SVG elements for scripting. defineMembers registers six constants and four
 * properties, each property being an anonymous ValueGetter that casts the target to
 * TextPathElement and calls a private helper here. Every helper runs one conversion: the element
 * value is narrowed to EventDispatcher with TypeUtils.as. A non-null result is wrapped by
 * SvgValueFactory for the owning document, while null yields null. getParentName points at
 * SVGTextContentElement, the name SvgTextContentElement.getName returns, placing this binding
 * below that one.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.svg.elements.TextPathElement;

public class SvgTextPathElement extends com.belvovio.comparison.internal.html.bindings.ElementBinding<TextPathElement> {

    public SvgTextPathElement(com.belvovio.comparison.internal.html.DomDocument owner) {
        super(owner);
    }

    @Override
    public String getName() {

        {
            return "SVGTextPathElement";
        }

    }

    @Override
    public String getParentName() {

        {
            // Matches the string returned by SvgTextContentElement.getName exactly; any change to
            // one name must be made to the other, or the link between the two bindings is lost.
            return "SVGTextContentElement";
        }

    }

    @Override
    protected void defineMembers(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry r) {
        // The METHODTYPE group is built from getFlag with first arguments 0, 1 and 2 and a fixed
        // second argument 8.
        r.defineConstant("TEXTPATH_METHODTYPE_UNKNOWN", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(0, 8)));
        r.defineConstant("TEXTPATH_METHODTYPE_ALIGN", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(1, 8)));
        r.defineConstant("TEXTPATH_METHODTYPE_STRETCH", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(2, 8)));
        // The SPACINGTYPE group repeats the METHODTYPE calls pairwise; for example
        // TEXTPATH_SPACINGTYPE_AUTO and TEXTPATH_METHODTYPE_ALIGN both come from getFlag(1, 8), so
        // the two groups are built from identical inputs.
        r.defineConstant("TEXTPATH_SPACINGTYPE_UNKNOWN", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(0, 8)));
        r.defineConstant("TEXTPATH_SPACINGTYPE_AUTO", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(1, 8)));
        r.defineConstant("TEXTPATH_SPACINGTYPE_EXACT", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(2, 8)));
        // Every property here passes 1 and null as its other arguments, like the properties of the
        // other text bindings. The getter casts its target to TextPathElement, so a target of
        // another type raises ClassCastException before any helper runs.
        r.defineProperty("startOffset", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPathElement target)
            {
                return getStartOffset(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPathElement) target);
            }
        }, null);
        r.defineProperty("method", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPathElement target)
            {
                return getMethod(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPathElement) target);
            }
        }, null);
        r.defineProperty("spacing", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPathElement target)
            {
                return getSpacing(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPathElement) target);
            }
        }, null);
        // href takes the same path as startOffset; only the accessor read from the element
        // differs.
        r.defineProperty("href", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPathElement target)
            {
                return getHref(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPathElement) target);
            }
        }, null);
    }

    /**
     * Example: when getStartOffset's value narrows to an EventDispatcher d, the result is
     * SvgValueFactory.create(d, getDocument()).getValue(); when as gives null, the helper returns
     * null and the factory is never called.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getStartOffset(final TextPathElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getStartOffset(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getMethod(final TextPathElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getReferencedElement(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getSpacing(final TextPathElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getPathMarkers(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    /**
     * As with startOffset, an href value that does not narrow to an EventDispatcher produces null
     * here instead of a wrapper.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getHref(final TextPathElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getHref(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

}
