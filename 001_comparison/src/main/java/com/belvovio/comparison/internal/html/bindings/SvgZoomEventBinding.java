/*
 * Exposes a ScaleChange event to scripts as the read-only "SVGZoomEvent" interface, declared as
 * extending "Event". defineMembers registers five getters: zoomRectScreen, previousScale,
 * previousTranslate, newScale and newTranslate. Each getter's invoke casts the untyped instance to
 * ScaleChange and forwards to a private helper. The two scale helpers box the number and pass it
 * through wrapValue. The rectangle and the two translate helpers cast the underlying object to
 * HTMLElement and wrap it through SvgValueFactory with the binding's context. When that cast
 * yields nothing, the property reads as null. No member is given a setter or a function, so
 * scripts can only read the event.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.HTMLElement;
import com.belvovio.comparison.internal.c.a.h.c.f.scaling.ScaleChange;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.values.SvgValueFactory;

/**
 * JavaScript binding for the "SVGZoomEvent" interface.
 */
public class SvgZoomEventBinding extends ElementBinding<ScaleChange> {
    /**
     * Initializes new instance of {@link ElementBinding}.
     *
     * @param document The document to reference.
     */
    public SvgZoomEventBinding(DomDocument document) {
        super(document);
    }

    /**
     * Gets the interface name (same as DOM).
     *
     * @return the name.
     */
    @Override
    public String getName() {
        return "SVGZoomEvent";
    }

    /**
     * Reports "Event" as the parent interface, so SVGZoomEvent is declared as extending it.
     */
    @Override
    public String getParentTypeName() {
        return "Event";
    }

    /**
     * Sets up the members to use.
     *
     * @param registry The registry of permitted functions.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // The zoom rectangle is taken from the event's transform object, not from a separately
        // stored rectangle.
        registry
                .defineProperty("zoomRectScreen", 1, new ValueGetter() {
                    public ScriptValue evaluateZoomRectScreen(ScaleChange event) {
                        return SvgZoomEventBinding.this.getZoomRectScreen(event);
                    }

                    // The cast assumes the registry only calls this getter on ScaleChange
                    // instances; anything else throws ClassCastException.
                    @Override
                    public Object invoke(Object instance) {
                        return evaluateZoomRectScreen((ScaleChange) instance);
                    }
                }, null);

        registry
                .defineProperty("previousScale", 1, new ValueGetter() {
                    public ScriptValue evaluatePreviousScale(ScaleChange event) {
                        return SvgZoomEventBinding.this.getPreviousScale(event);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        return evaluatePreviousScale((ScaleChange) instance);
                    }
                }, null);

        // previousTranslate and newTranslate follow the same pattern, reading the previous and new
        // positions respectively.
        registry.defineProperty("previousTranslate", 1, new ValueGetter() {
            public ScriptValue evaluatePreviousTranslate(ScaleChange event) {
                return SvgZoomEventBinding.this.getPreviousTranslate(event);
            }

            @Override
            public Object invoke(Object instance) {
                return evaluatePreviousTranslate((ScaleChange) instance);
            }
        }, null);

        registry
                .defineProperty("newScale", 1, new ValueGetter() {
                    public ScriptValue evaluateNewScale(ScaleChange event) {
                        return SvgZoomEventBinding.this.getNewScale(event);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        return evaluateNewScale((ScaleChange) instance);
                    }
                }, null);

        registry
                .defineProperty("newTranslate", 1, new ValueGetter() {
                    public ScriptValue evaluateNewTranslate(ScaleChange event) {
                        return SvgZoomEventBinding.this.getNewTranslate(event);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        return evaluateNewTranslate((ScaleChange) instance);
                    }
                }, null);
    }

    /**
     * A transform that castAs does not yield as an HTMLElement is reported to scripts as null.
     */
    private ScriptValue getZoomRectScreen(ScaleChange thisValue) {
        HTMLElement result = TypeUtils.castAs(thisValue.getTransform(), HTMLElement.class);
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }

    /**
     * The scale is boxed so wrapValue receives an object rather than a primitive; newScale is
     * handled the same way.
     */
    private ScriptValue getPreviousScale(ScaleChange thisValue) {
        return wrapValue(TypeUtils.box(thisValue.getPreviousScale()));
    }

    /**
     * The old position is wrapped through SvgValueFactory exactly like the zoom rectangle, with
     * null when the cast yields nothing.
     */
    private ScriptValue getPreviousTranslate(ScaleChange thisValue) {
        HTMLElement result = TypeUtils.castAs(thisValue.getPreviousPosition(), HTMLElement.class);
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }

    private ScriptValue getNewScale(ScaleChange thisValue) {
        return wrapValue(TypeUtils.box(thisValue.getNewScale()));
    }

    /**
     * Mirrors getPreviousTranslate, but reads the position after the zoom.
     */
    private ScriptValue getNewTranslate(ScaleChange thisValue) {
        HTMLElement result = TypeUtils.castAs(thisValue.getNewPosition(), HTMLElement.class);
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }
}
