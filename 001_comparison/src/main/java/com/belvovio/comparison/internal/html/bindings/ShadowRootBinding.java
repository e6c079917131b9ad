/*
 * Exposes a shadow-root node (ElementModeNode) to scripts as the read-only "ShadowRoot" interface.
 * defineMembers registers the "mode" and "host" properties, each as an anonymous ValueGetter whose
 * invoke casts the raw instance and forwards to a private helper on the enclosing binding. A
 * primitive result is boxed and passed through wrapValue. A node result is cast to HTMLElement and
 * wrapped by SvgValueFactory with this binding's context, and null is returned when the cast gives
 * nothing.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.ElementModeNode;
import com.belvovio.comparison.internal.core.engine.html.dom.HTMLElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.values.SvgValueFactory;

/**
 * JavaScript binding for the "ShadowRoot" interface.
 */
public class ShadowRootBinding extends ElementBinding<ElementModeNode> {
    /**
     * Initializes new instance of {@link ElementBinding}.
     *
     * @param document The document to reference.
     */
    public ShadowRootBinding(DomDocument document) {
        super(document);
    }

    /**
     * Gets the interface name (same as DOM).
     *
     * @return the name.
     */
    @Override
    public String getName() {
        return "ShadowRoot";
    }

    /**
     * Reports the parent interface name, so ShadowRoot is declared as extending DocumentFragment.
     */
    @Override
    public String getParentTypeName() {
        return "DocumentFragment";
    }

    /**
     * Sets up the members to use.
     *
     * @param registry The registry of permitted functions.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry) {
        registry.defineProperty("mode", 1, new ValueGetter() {
            public ScriptValue evaluateMode(ElementModeNode shadowRoot) {
                return ShadowRootBinding.this.getMode(shadowRoot);
            }

            // The cast assumes this getter is only invoked on ElementModeNode instances; any other
            // object makes it throw ClassCastException.
            @Override
            public Object invoke(Object instance) {
                return evaluateMode((ElementModeNode) instance);
            }
        }, null);

        registry.defineProperty("host", 1, new ValueGetter() {
            public ScriptValue evaluateHost(ElementModeNode shadowRoot) {
                return ShadowRootBinding.this.getHost(shadowRoot);
            }

            @Override
            public Object invoke(Object instance) {
                return evaluateHost((ElementModeNode) instance);
            }
        }, null);
    }

    /**
     * The mode is boxed before wrapValue so the wrapper receives an object rather than a
     * primitive.
     */
    private ScriptValue getMode(ElementModeNode thisValue) {
        return wrapValue(TypeUtils.box(thisValue.getMode()));
    }

    /**
     * The owner is only exposed when castAs yields an HTMLElement; otherwise "host" reads as null
     * instead of a wrapped value.
     */
    private ScriptValue getHost(ElementModeNode thisValue) {
        HTMLElement owner = TypeUtils.castAs(thisValue.getOwner(),
                HTMLElement.class);
        return (owner != null) ? SvgValueFactory.create(owner, getContext())
                .toScriptValue() : null;
    }
}
