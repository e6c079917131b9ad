/*
 * Exposes image elements to scripts. It registers six read-only properties for position, size,
 * aspect ratio and link, and each one is backed by an anonymous ValueGetter whose invoke casts to
 * ImageElement and calls a private helper. Each helper reads one value from the element and keeps
 * it only if it is an EventDispatcher. It wraps that value through SvgValueFactory with this
 * binding's context and otherwise returns null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.ImageElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

/**
 * Typed on ImageElement, so every getter's invoke below casts to that type and fails for any other
 * object.
 */
public class SvgImageElementBinding extends ElementBinding<ImageElement> {

    public SvgImageElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGImageElement";
    }

    @Override
    public String getParentName() {
        // Matches the string that SvgGraphicsElementBinding returns from getName, which links this
        // binding to that one as its parent.
        return "SVGGraphicsElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {

        // Every property here has a null setter, so scripts can read x, y, width, height,
        // preserveAspectRatio and href through this binding but cannot assign them.
        registry.defineProperty("x",1,new ValueGetter() {
            public ScriptValue get(ImageElement element) {
                return getX(element);
            }

            @Override
            public Object invoke(Object element) {
                // ClassCastException is thrown here if the object passed in is not an
                // ImageElement.
                return get((ImageElement) element);
            }
        },null );
        registry.defineProperty("y",1,new ValueGetter() {
            public ScriptValue get(ImageElement element) {
                return getY(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((ImageElement) element);
            }
        },null );
        registry.defineProperty("width",1,new ValueGetter() {
            public ScriptValue get(ImageElement element) {
                return getWidth(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((ImageElement) element);
            }
        },null );
        registry.defineProperty("height",1,new ValueGetter() {
            public ScriptValue get(ImageElement element) {
                return getHeight(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((ImageElement) element);
            }
         },null );
        // Registered with the same second argument and delegate shape as the geometry properties
        // above.
        registry.defineProperty("preserveAspectRatio",1,new ValueGetter() {
            public ScriptValue get(ImageElement element) {
                return getPreserveAspectRatio(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((ImageElement) element);
            }
        },null );
        registry.defineProperty("href",1,new ValueGetter() {
            public ScriptValue get(ImageElement element) {
                return getHref(element);
            }

            @Override
            public Object invoke(Object element) {
                return get((ImageElement) element);
            }
        },null );
    }

    /**
     * The ternary wraps only a non-null cast result, so a null value and a value of another type
     * both come back as null.
     */
    private ScriptValue getX(ImageElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getX(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getY(ImageElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getY(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getWidth(ImageElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getWidth(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * Same path as getWidth, reading the element's height value instead.
     */
    private ScriptValue getHeight(ImageElement element) {
     EventDispatcher obj = TypeUtils.safeCast(element.getHeight(), EventDispatcher.class);
     return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getPreserveAspectRatio(ImageElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getPreserveAspectRatio(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * Same cast-then-wrap path as the gradient binding's href getter, which returns null on a
     * failed EventDispatcher check.
     */
    private ScriptValue getHref(ImageElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getHref(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }
}
