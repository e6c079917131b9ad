/*
 * Gives scripts five properties of a filter primitive region: x, y, width, height and result. Each
 * name is paired with an anonymous ValueGetter on a PropertyRegistry. The getter casts its
 * argument to FilterRegion and calls a private resolver. That resolver reads the attribute and
 * narrows it to EventDispatcher with tryCast. It then wraps it with the binding's context into a
 * ScriptValue, or returns null when the narrowing yields null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FilterRegion;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.shaded.web.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.web.html.scripting.wrappers.SvgValueFactory;

public class SvgFilterPrimitiveAttributesBinding extends ElementBinding<FilterRegion> {
    public SvgFilterPrimitiveAttributesBinding(DomDocument document) {
        super(document);
    }

    /**
     * Only getName is overridden here; getBaseName is left to whatever ElementBinding supplies,
     * unlike the element bindings beside it, which name a parent explicitly.
     */
    @Override
    public String getName() {
        return "SVGFilterPrimitiveStandardAttributes";
    }

    @Override
    protected void registerAttributes(PropertyRegistry registry) {
        // As with each property in this method, 1 and null are passed straight to defineProperty.
        // The getter carries no state and reaches the resolver through the outer instance.
        registry.defineProperty("x", 1, new ValueGetter() {
            public ScriptValue apply(FilterRegion region) {
                return SvgFilterPrimitiveAttributesBinding.this.resolveX(region);
            }

            // The cast means an argument that is not a FilterRegion fails with ClassCastException
            // before the resolver runs.
            @Override
            public Object invoke(Object o) {
                return apply((FilterRegion) o);
            }
        }, null);
        registry.defineProperty("y", 1, new ValueGetter() {
            public ScriptValue apply(FilterRegion region) {
                return SvgFilterPrimitiveAttributesBinding.this.resolveY(region);
            }

            @Override
            public Object invoke(Object o) {
                return apply((FilterRegion) o);
            }
        }, null);
        registry.defineProperty("width", 1, new ValueGetter() {
            public ScriptValue apply(FilterRegion region) {
                return SvgFilterPrimitiveAttributesBinding.this.resolveWidth(region);
            }

            @Override
            public Object invoke(Object o) {
                return apply((FilterRegion) o);
            }
        }, null);
        registry.defineProperty("height", 1, new ValueGetter() {
            public ScriptValue apply(FilterRegion region) {
                return SvgFilterPrimitiveAttributesBinding.this.resolveHeight(region);
            }

            @Override
            public Object invoke(Object o) {
                return apply((FilterRegion) o);
            }
        }, null);
        // result is resolved exactly like the coordinates, so scripts receive it as a wrapped
        // EventDispatcher rather than as raw text, or null if tryCast yields null.
        registry.defineProperty("result", 1, new ValueGetter() {
            public ScriptValue apply(FilterRegion region) {
                return SvgFilterPrimitiveAttributesBinding.this.resolveResult(region);
            }

            @Override
            public Object invoke(Object o) {
                return apply((FilterRegion) o);
            }
        }, null);
    }

    /**
     * Shared by all five resolvers: a null from tryCast short-circuits to a null ScriptValue, and
     * getContext and the factory are not reached. A non-null value is wrapped afresh against the
     * current context.
     */
    private ScriptValue resolveX(FilterRegion region) {
        EventDispatcher value = TypeUtils.tryCast(region.getX(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveY(FilterRegion region) {
        EventDispatcher value = TypeUtils.tryCast(region.getY(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveWidth(FilterRegion region) {
        EventDispatcher value = TypeUtils.tryCast(region.getWidth(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveHeight(FilterRegion region) {
        EventDispatcher value = TypeUtils.tryCast(region.getHeight(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveResult(FilterRegion region) {
        EventDispatcher value = TypeUtils.tryCast(region.getResult(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }
}
