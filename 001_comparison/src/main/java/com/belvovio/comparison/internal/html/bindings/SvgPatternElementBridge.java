/*
 * Exposes an SVG pattern element to scripts as the type "SVGPatternElement", with "SVGElement" as
 * its base name. registerProperties adds thirteen properties, each through an anonymous
 * ValueGetter. The getter's untyped invoke casts the receiver to SvgPatternElement and calls its
 * typed get. That get forwards to the private getter of the same name on this binding. Each
 * private getter reads one attribute object from the element and hands it to SvgValueFactory
 * together with this binding's context, so every result depends on getContext from ElementBinding.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.libraries.markup.html.dom.svg.SvgPatternElement;
import com.belvovio.comparison.internal.libraries.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.libraries.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Binding specialised to SvgPatternElement. The DomDocument goes to ElementBinding, and the
 * inherited getContext() used by every private getter below comes from there.
 */
public class SvgPatternElementBridge extends ElementBinding<SvgPatternElement> {
    public SvgPatternElementBridge(DomDocument domDocument) {
        super(domDocument);
    }

    @Override
    public String getName() {
        // Script-visible type name. getBaseName supplies the separate base-type name,
        // "SVGElement".
        return "SVGPatternElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("patternUnits", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getPatternUnits(instance);
            }

            @Override
            public Object invoke(Object instance) {
                // The registry calls invoke with a plain Object. The cast makes any receiver that
                // is not an SvgPatternElement fail with ClassCastException before any attribute is
                // read.
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("patternContentUnits", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getPatternContentUnits(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        // patternTransform is handled exactly like the scalar attributes: there is no
        // transform-specific conversion in this binding.
        registry.addProperty("patternTransform", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getPatternTransform(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        // x, y, width and height are four separate registrations, each reading its own element
        // accessor. The order in which they are registered carries no dependency between them.
        registry.addProperty("x", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getX(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("y", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getY(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("width", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getWidth(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("height", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getHeight(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        // href goes through the same dispatcher check as the geometric attributes. An href object
        // that is not an EventDispatcher therefore reaches scripts as null rather than as a
        // string.
        registry.addProperty("href", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getHref(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        // requiredFeatures, requiredExtensions and systemLanguage are wrapped as single objects
        // here. This binding does no per-item list handling.
        registry.addProperty("requiredFeatures", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getRequiredFeatures(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("requiredExtensions", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getRequiredExtensions(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("systemLanguage", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getSystemLanguage(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        // viewBox and preserveAspectRatio are the last two registrations and use the same adapter
        // and getter pattern as the rest.
        registry.addProperty("viewBox", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getViewBox(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
        registry.addProperty("preserveAspectRatio", 1, new ValueGetter() {
            public ScriptValue get(final SvgPatternElement instance) {
                return SvgPatternElementBridge.this.getPreserveAspectRatio(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((SvgPatternElement) instance);
            }
        }, null);
    }

    // Each getter wraps the attribute for script use, or yields null when it is not an EventDispatcher.
    private ScriptValue getPatternUnits(final SvgPatternElement element) {
        // The attribute is fetched fresh from the element on each property read; nothing is cached
        // in this binding.
        final EventDispatcher target = TypeUtils.tryCast(element.getPatternUnits(), EventDispatcher.class);
        // SvgValueFactory.create runs on every read that passes the check, so two reads of the
        // same property call the factory twice. The context comes from this binding, not from the
        // element.
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getPatternContentUnits(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getPatternContentUnits(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getPatternTransform(final SvgPatternElement element) {
        // Same two-step path as getPatternUnits: fetch the attribute, keep it only as an
        // EventDispatcher, then wrap it.
        final EventDispatcher target = TypeUtils.tryCast(element.getPatternTransform(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getX(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getX(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getY(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getY(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getWidth(final SvgPatternElement element) {
        // width follows the same path; a non-dispatcher width value surfaces as null, not as a
        // number.
        final EventDispatcher target = TypeUtils.tryCast(element.getWidth(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getHeight(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getHeight(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getHref(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getHref(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getRequiredFeatures(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getRequiredFeatures(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getRequiredExtensions(final SvgPatternElement element) {
        // requiredExtensions is treated like every other attribute: one object in, one wrapper or
        // null out.
        final EventDispatcher target = TypeUtils.tryCast(element.getRequiredExtensions(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getSystemLanguage(final SvgPatternElement element) {
        final EventDispatcher target = TypeUtils.tryCast(element.getSystemLanguage(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getViewBox(final SvgPatternElement element) {
        // viewBox is wrapped as a whole object; this binding does not unpack its components.
        final EventDispatcher target = TypeUtils.tryCast(element.getViewBox(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getPreserveAspectRatio(final SvgPatternElement element) {
        // Last getter in the set. Its body is identical to the others apart from the element
        // accessor it calls.
        final EventDispatcher target = TypeUtils.tryCast(element.getPreserveAspectRatio(), EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }
}
