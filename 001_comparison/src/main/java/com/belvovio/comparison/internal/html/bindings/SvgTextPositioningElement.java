/*
 * Exposes positioned SVG text elements to scripting through five properties, x, y, dx, dy and
 * rotate, with no constants or methods. defineMembers registers one anonymous ValueGetter per
 * property. Its invoke casts the untyped target to TextPositionElement and forwards to the
 * matching private helper, which reads the same-named accessor on the element. Each helper narrows
 * that value to EventDispatcher via TypeUtils.as, then returns either null or the value of a
 * SvgValueFactory wrapper bound to the owning document. getParentName names SVGTextContentElement,
 * the name the SvgTextContentElement binding returns.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.svg.elements.TextPositionElement;

public class SvgTextPositioningElement extends com.belvovio.comparison.internal.html.bindings.ElementBinding<TextPositionElement> {

    /**
     * Declares no fields, so the binding holds nothing per element; every read goes back to the
     * target passed into the getter.
     */
    public SvgTextPositioningElement(com.belvovio.comparison.internal.html.DomDocument owner) {
        super(owner);
    }

    @Override
    public String getName() {

        {
            return "SVGTextPositioningElement";
        }

    }

    /**
     * Shares its parent name with SvgTextPathElement, so both bindings hang under the
     * SvgTextContentElement binding.
     */
    @Override
    public String getParentName() {

        {
            return "SVGTextContentElement";
        }

    }

    @Override
    protected void defineMembers(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry r) {
        // Registration order is x, y, dx, dy, rotate, and each property is given the same 1 and
        // null arguments as in the sibling text bindings.
        r.defineProperty("x", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPositionElement target)
            {
                return getX(target);
            }

            @Override
            public Object invoke(Object target) {
                // The cast runs before getX, so a registry call with a target that is not a
                // TextPositionElement throws ClassCastException rather than returning null.
                return apply((TextPositionElement) target);
            }
        }, null);
        r.defineProperty("y", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPositionElement target)
            {
                return getY(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPositionElement) target);
            }
        }, null);
        // dx and dy use the same getter shape as x and y; only the helper they forward to changes.
        r.defineProperty("dx", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPositionElement target)
            {
                return getDx(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPositionElement) target);
            }
        }, null);
        r.defineProperty("dy", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPositionElement target)
            {
                return getDy(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPositionElement) target);
            }
        }, null);
        // rotate is the last of the five properties and follows the same pattern as the others.
        r.defineProperty("rotate", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextPositionElement target)
            {
                return getRotate(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextPositionElement) target);
            }
        }, null);
    }

    /**
     * Example: when getX's value narrows to an EventDispatcher d, the result is
     * SvgValueFactory.create(d, getDocument()).getValue(); when as yields null, the helper returns
     * null and the factory is not called.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getX(final TextPositionElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getX(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getY(final TextPositionElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getY(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    /**
     * getDx and getDy repeat the conversion of getX and getY line for line; because the five
     * helpers share no code, changing the conversion means editing each one.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getDx(final TextPositionElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getDx(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getDy(final TextPositionElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getDy(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    /**
     * Reads getRotate and passes it through the same null check and wrapping as the other four
     * helpers.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getRotate(final TextPositionElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getRotate(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

}
