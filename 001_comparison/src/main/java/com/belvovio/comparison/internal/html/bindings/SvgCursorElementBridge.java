/*
 * Exposes an SvgCursorElement to scripts as SVGCursorElement and reports SVGElement as its parent
 * name. Six read-only properties are registered, each through an anonymous ValueGetter whose
 * invoke casts the target and calls one private getter; none has a setter. Every getter follows
 * the same path: read the value from the element, cast it to EventDispatcher, and when the cast is
 * non-null wrap it with SvgValueFactory for the bridge's document; otherwise it returns null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.dom.svg.SvgCursorElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgCursorElementBridge extends ElementBinding<SvgCursorElement> {
    public SvgCursorElementBridge(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGCursorElement";
    }

    /**
     * Returns the same text that SvgElementBridge in this document returns from getName.
     */
    @Override
    public String getParentName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Passing null as the last argument registers x without a setter. The five registrations
        // that follow keep this shape and change only the property name and the private getter
        // they call.
        registry.register("x", 1, new ValueGetter() {
            public ScriptValue resolve(SvgCursorElement svgCursorElement) {
                return SvgCursorElementBridge.this.getX(svgCursorElement);
            }

            @Override
            public Object invoke(Object target) {
                // The cast to SvgCursorElement throws ClassCastException if the registry invokes
                // this getter on any other kind of object.
                return resolve((SvgCursorElement) target);
            }
        }, null);
        registry.register("y", 1, new ValueGetter() {
            public ScriptValue resolve(SvgCursorElement svgCursorElement) {
                return SvgCursorElementBridge.this.getY(svgCursorElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgCursorElement) target);
            }
        }, null);
        registry.register("href", 1, new ValueGetter() {
            public ScriptValue resolve(SvgCursorElement svgCursorElement) {
                return SvgCursorElementBridge.this.getHref(svgCursorElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgCursorElement) target);
            }
        }, null);
        registry.register("requiredFeatures", 1, new ValueGetter() {
            public ScriptValue resolve(SvgCursorElement svgCursorElement) {
                return SvgCursorElementBridge.this.getRequiredFeatures(svgCursorElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgCursorElement) target);
            }
        }, null);
        registry.register("requiredExtensions", 1, new ValueGetter() {
            public ScriptValue resolve(SvgCursorElement svgCursorElement) {
                return SvgCursorElementBridge.this.getRequiredExtensions(svgCursorElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgCursorElement) target);
            }
        }, null);
        registry.register("systemLanguage", 1, new ValueGetter() {
            public ScriptValue resolve(SvgCursorElement svgCursorElement) {
                return SvgCursorElementBridge.this.getSystemLanguage(svgCursorElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgCursorElement) target);
            }
        }, null);
    }

    /**
     * When TypeUtils.cast yields null, the property returns a Java null rather than a wrapped
     * script value. Callers of this getter must therefore handle null.
     */
    private ScriptValue getX(SvgCursorElement cursor) {
        EventDispatcher dispatcher = TypeUtils.cast(cursor.getX(), EventDispatcher.class);
        if (dispatcher != null) {
            // SvgValueFactory receives the dispatcher together with the bridge's document from
            // getDocument(). toScriptValue then turns the resulting wrapper into the value handed
            // back through the registry.
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same cast-and-wrap path as getX, applied to the element's y value.
     */
    private ScriptValue getY(SvgCursorElement cursor) {
        EventDispatcher dispatcher = TypeUtils.cast(cursor.getY(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same cast-and-wrap path as getX; the href value is exposed only when the cast to
     * EventDispatcher is non-null.
     */
    private ScriptValue getHref(SvgCursorElement cursor) {
        EventDispatcher dispatcher = TypeUtils.cast(cursor.getHref(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same path as getX for requiredFeatures, returning null when the cast yields null.
     */
    private ScriptValue getRequiredFeatures(SvgCursorElement cursor) {
        EventDispatcher dispatcher = TypeUtils.cast(cursor.getRequiredFeatures(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same path as getX for requiredExtensions, returning null when the cast yields null.
     */
    private ScriptValue getRequiredExtensions(SvgCursorElement cursor) {
        EventDispatcher dispatcher = TypeUtils.cast(cursor.getRequiredExtensions(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same path as getX for systemLanguage, returning null when the cast yields null.
     */
    private ScriptValue getSystemLanguage(SvgCursorElement cursor) {
        EventDispatcher dispatcher = TypeUtils.cast(cursor.getSystemLanguage(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }
}
