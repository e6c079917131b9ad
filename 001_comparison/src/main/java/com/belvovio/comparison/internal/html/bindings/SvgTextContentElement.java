/*
 * Exposes text-content SVG elements to the scripting layer through a PropertyRegistry.
 * defineMembers registers three constants, two properties and two methods. Each property or method
 * is backed by an anonymous delegate whose invoke casts the untyped target to TextContentElement
 * and forwards to a private helper here. The property helpers convert the element's value through
 * TypeUtils.as and SvgValueFactory, tied to the owning document. The method helpers wrap an
 * element value as a number with createNumber. getName and getParentName supply the script-facing
 * type name and the name of its parent type.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.svg.elements.TextContentElement;

public class SvgTextContentElement extends com.belvovio.comparison.internal.html.bindings.ElementBinding<TextContentElement> {

    /**
     * Takes only the owning DomDocument and declares no fields, so every value is read from the
     * target element at each access.
     */
    public SvgTextContentElement(com.belvovio.comparison.internal.html.DomDocument owner) {
        super(owner);
    }

    @Override
    public String getName() {

        {
            return "SVGTextContentElement";
        }

    }

    /**
     * The other two bindings in this document return SVGTextContentElement as their parent, which
     * is this class's getName, so this binding sits between them and SVGGraphicsElement.
     */
    @Override
    public String getParentName() {

        {
            return "SVGGraphicsElement";
        }

    }

    @Override
    protected void defineMembers(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry r) {
        // The three LENGTHADJUST constants come from getFlag with first arguments 0, 1 and 2 and
        // the same second argument 8, so they differ only in the first argument.
        r.defineConstant("LENGTHADJUST_UNKNOWN", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(0, 8)));
        r.defineConstant("LENGTHADJUST_SPACING", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(1, 8)));
        r.defineConstant("LENGTHADJUST_SPACINGANDGLYPHS", createConstant(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.getFlag(2, 8)));
        // The typed apply serves this class and the untyped invoke serves the registry; invoke
        // casts first, so a target that is not a TextContentElement fails with ClassCastException
        // before getTextLength runs.
        r.defineProperty("textLength", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextContentElement target)
            {
                return getTextLength(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextContentElement) target);
            }
        }, null);
        r.defineProperty("lengthAdjust", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextContentElement target)
            {
                return getLengthAdjust(target);
            }

            @Override
            public Object invoke(Object target) {
                return apply((TextContentElement) target);
            }
        }, null);
        // invoke casts args to ScriptValue[]; a null args passes that cast, and because the
        // helpers never read args, a call with any number of arguments reaches the element the
        // same way.
        r.defineMethod("getNumberOfChars", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextContentElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args)
            {
                return getNumberOfChars(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return apply((TextContentElement) target, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
            }
        });
        r.defineMethod("getComputedTextLength", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue apply(TextContentElement target, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args)
            {
                return getComputedTextLength(target, args);
            }

            @Override
            public Object invoke(Object target, Object args) {
                return apply((TextContentElement) target, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
            }
        });
    }

    /**
     * Narrows the element's value to EventDispatcher with TypeUtils.as; when that yields null the
     * helper returns null without calling SvgValueFactory, otherwise the factory builds a wrapper
     * for the owning document and its getValue is what the script receives.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getTextLength(final TextContentElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getTextLength(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    /**
     * Same conversion as getTextLength, applied to the element's getLengthAdjust value; a change
     * to one of the two helpers must be copied to the other, since they share no code.
     */
    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getLengthAdjust(final TextContentElement element) {

        {
            final com.belvovio.comparison.internal.dom.EventDispatcher ret = com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.as(element.getLengthAdjust(), com.belvovio.comparison.internal.dom.EventDispatcher.class);
            return ret != null ? com.belvovio.comparison.internal.engine.document.html.scripting.wrappers.SvgValueFactory.create(ret, getDocument()).getValue() : null;
        }

    }

    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getNumberOfChars(final TextContentElement element, final com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {

        {
            return createNumber(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.toDouble(element.getComputedTextLength()));
        }

    }

    private com.belvovio.comparison.internal.scripting.ast.ScriptValue getComputedTextLength(final TextContentElement element, final com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {

        {
            return createNumber(com.belvovio.comparison.internal.engine.document.html.scripting.runtime.conversion.TypeUtils.toDouble(element.getTextWidth()));
        }

    }

}
