/*
 * Makes four positional attributes of a foreign-object element readable as script properties: x,
 * y, width and height. registerAttributes pairs each name with an anonymous ValueGetter. Its
 * invoke casts the target to SvgForeignObjectElement and forwards to a private resolver. Each
 * resolver reads the attribute and keeps it only if tryCast returns an EventDispatcher. It wraps
 * that value with getContext into a ScriptValue and returns null otherwise.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.shaded.web.html.dom.svg.SvgForeignObjectElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.shaded.web.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.web.html.scripting.wrappers.SvgValueFactory;

public class SvgForeignObjectElementBinding extends ElementBinding<SvgForeignObjectElement> {
    public SvgForeignObjectElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGForeignObjectElement";
    }

    /**
     * Reports SVGGraphicsElement as its parent name, the same value the geometry binding returns,
     * while getName gives this element's own name.
     */
    @Override
    public String getBaseName() {
        return "SVGGraphicsElement";
    }

    /**
     * Only the four positional properties are registered, each with 1 and null as the extra
     * arguments. Unlike the geometry binding, no functions are defined here.
     */
    @Override
    protected void registerAttributes(PropertyRegistry registry) {
        registry.defineProperty("x", 1, new ValueGetter() {
            public ScriptValue apply(SvgForeignObjectElement element) {
                return SvgForeignObjectElementBinding.this.resolveX(element);
            }

            // The cast throws ClassCastException for any object that is not an
            // SvgForeignObjectElement, so the resolver always receives the expected type.
            @Override
            public Object invoke(Object o) {
                return apply((SvgForeignObjectElement) o);
            }
        }, null);
        registry.defineProperty("y", 1, new ValueGetter() {
            public ScriptValue apply(SvgForeignObjectElement element) {
                return SvgForeignObjectElementBinding.this.resolveY(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgForeignObjectElement) o);
            }
        }, null);
        registry.defineProperty("width", 1, new ValueGetter() {
            public ScriptValue apply(SvgForeignObjectElement element) {
                return SvgForeignObjectElementBinding.this.resolveWidth(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgForeignObjectElement) o);
            }
        }, null);
        registry.defineProperty("height", 1, new ValueGetter() {
            public ScriptValue apply(SvgForeignObjectElement element) {
                return SvgForeignObjectElementBinding.this.resolveHeight(element);
            }

            @Override
            public Object invoke(Object o) {
                return apply((SvgForeignObjectElement) o);
            }
        }, null);
    }

    /**
     * The four resolvers are identical apart from the getter they call. A null from tryCast ends
     * the method with a null result before any wrapper is made. Otherwise the wrapper is created
     * against the context held when the property is read.
     */
    private ScriptValue resolveX(SvgForeignObjectElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getX(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveY(SvgForeignObjectElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getY(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveWidth(SvgForeignObjectElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getWidth(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }

    private ScriptValue resolveHeight(SvgForeignObjectElement element) {
        EventDispatcher value = TypeUtils.tryCast(element.getHeight(), EventDispatcher.class);
        return value != null ? SvgValueFactory.wrap(value, getContext()).asScriptValue() : null;
    }
}
