/*
 * Makes seven attributes of a filter element readable as script properties. Each name is
 * registered on a PropertyRegistry with an anonymous ValueGetter. The getter's invoke casts the
 * target object to SvgFilterElement and forwards it to a private resolver on this binding. Each
 * resolver reads the attribute object from the element and narrows it to EventDispatcher with
 * tryCast. If that succeeds, it wraps the result with the binding's context from getContext and
 * turns it into a ScriptValue; otherwise it returns null. getName and getBaseName return the two
 * fixed names this binding reports.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.shaded.web.html.dom.svg.SvgFilterElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.shaded.web.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.web.html.scripting.wrappers.SvgValueFactory;

public class SvgFilterElementBinding extends ElementBinding<SvgFilterElement> {
    /**
     * This class declares no fields, so the constructor only forwards the document to
     * ElementBinding, and every per-element value is read from the element at access time.
     */
    public SvgFilterElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // A fixed literal naming this binding, kept separate from getBaseName, which names its
        // parent.
        return "SVGFilterElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    /**
     * Every registration here passes 1 as the second argument and null as the fourth, unchanged.
     * Each getter holds no state and reaches its resolver through SvgFilterElementBinding.this.
     */
    @Override
    protected void registerAttributes(PropertyRegistry registry) {
        // The seven blocks below differ only in the property name and the resolver they forward
        // to. Adding a property takes one more block of this shape plus a matching resolver.
        registry.defineProperty("filterUnits", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolveFilterUnits(element);
            }

            // invoke is the untyped entry point, so the cast to SvgFilterElement throws
            // ClassCastException for any other object before an attribute is read.
            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
        registry.defineProperty("primitiveUnits", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolvePrimitiveUnits(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
        registry.defineProperty("x", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolveX(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
        registry.defineProperty("y", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolveY(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
        registry.defineProperty("width", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolveWidth(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
        registry.defineProperty("height", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolveHeight(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
        registry.defineProperty("href", 1, new ValueGetter() {
            public ScriptValue apply(SvgFilterElement element) {
                return SvgFilterElementBinding.this.resolveHref(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgFilterElement) o);
            }
        }, null);
    }

    /**
     * All seven resolvers follow the same read, narrow, wrap path. tryCast is null-checked rather
     * than trusted, so an attribute that does not come back as an EventDispatcher makes the
     * property read as null instead of failing.
     */
    private ScriptValue resolveFilterUnits(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getFilterUnits(), EventDispatcher.class);
        // getContext is called on each read, so the wrapper is built against the context the
        // binding holds at that moment. asScriptValue then turns the wrapper into the value handed
        // back to the getter.
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolvePrimitiveUnits(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getPrimitiveUnits(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveX(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getX(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveY(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getY(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveWidth(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getWidth(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveHeight(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getHeight(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    /**
     * href goes through the same narrowing and wrapping as the geometric attributes, so scripts
     * receive a wrapped EventDispatcher here, not a plain string.
     */
    private ScriptValue resolveHref(SvgFilterElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getHref(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }
}
