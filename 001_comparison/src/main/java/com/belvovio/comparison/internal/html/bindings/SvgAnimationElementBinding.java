/*
 * Exposes elements of type ConditionalProcessingElement to scripts as SVGAnimationElement, naming
 * SVGElement as the parent type. defineProperties registers four properties, targetElement,
 * requiredFeatures, requiredExtensions and systemLanguage, each through an anonymous ValueGetter.
 * Each getter casts the untyped target to ConditionalProcessingElement and calls a typed get,
 * which forwards to a private helper. Every helper fetches one value from the element, checks that
 * it is an EventDispatcher, and wraps it with SvgValueFactory in the current script context. No
 * property has a setter, so all four are read-only from scripts.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.ConditionalProcessingElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgAnimationElementBinding extends ElementBinding<ConditionalProcessingElement> {

    public SvgAnimationElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimationElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Every registration in this method passes null as the setter. Making a property writable
        // means supplying a ValueSetter there, as the animated bindings do for baseVal.
        registry.register("targetElement", 1, new ValueGetter() {
            public ScriptValue get(ConditionalProcessingElement obj) {
                return getTargetElement(obj);
            }

            @Override
            public Object invoke(Object target) {
                // This cast throws ClassCastException for a target of any other class.
                return get((ConditionalProcessingElement) target);
            }
        }, null);

        registry.register("requiredFeatures", 1, new ValueGetter() {
            public ScriptValue get(ConditionalProcessingElement obj) {
                return getRequiredFeatures(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((ConditionalProcessingElement) target);
            }
        }, null);

        registry.register("requiredExtensions", 1, new ValueGetter() {
            public ScriptValue get(ConditionalProcessingElement obj) {
                return getRequiredExtensions(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((ConditionalProcessingElement) target);
            }
        }, null);

        registry.register("systemLanguage", 1, new ValueGetter() {
            public ScriptValue get(ConditionalProcessingElement obj) {
                return getSystemLanguage(obj);
            }

            @Override
            public Object invoke(Object target) {
                return get((ConditionalProcessingElement) target);
            }
        }, null);

    }

    // Wraps the value for scripts; null when it is not an event dispatcher
    private ScriptValue getTargetElement(ConditionalProcessingElement element) {
        // targetElement is read from getLinkedElement, so the property name and the element
        // accessor differ; keep both sides in mind when renaming either.
        EventDispatcher ev = TypeUtils.tryCast(element.getLinkedElement(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    private ScriptValue getRequiredFeatures(ConditionalProcessingElement element) {
        // The remaining three helpers repeat the cast-and-wrap of getTargetElement and differ only
        // in which accessor of the element they read.
        EventDispatcher ev = TypeUtils.tryCast(element.getRequiredFeatures(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    private ScriptValue getRequiredExtensions(ConditionalProcessingElement element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getRequiredExtensions(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

    private ScriptValue getSystemLanguage(ConditionalProcessingElement element) {
        EventDispatcher ev = TypeUtils.tryCast(element.getSystemLanguage(), EventDispatcher.class);
        return ev != null ? SvgValueFactory.wrap(ev, getContext()).toScriptValue() : null;
    }

}
