/*
 * Exposes a gradient element to scripts. defineProperties registers four spread-method constants
 * and four read-only properties on the registry it is given, and each property is backed by an
 * anonymous ValueGetter. The getter's invoke casts the raw object to GradientElement and forwards
 * it to a private getter. Each private getter reads the element's value and keeps it only if it is
 * an EventDispatcher. It then wraps that value through SvgValueFactory with this binding's
 * context, and returns null in every other case.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.GradientElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument fixes the element type that each getter's invoke casts to, so this binding
 * only works for GradientElement instances.
 */
public class SvgGradientElementBinding extends ElementBinding<GradientElement> {

    public SvgGradientElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGGradientElement";
    }

    @Override
    public String getParentName() {
        // Only this name and getName are reported by the binding; the image binding in this
        // package names SVGGraphicsElement as its parent in the same way.
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {

        // The four constants take the codes 0 through 3 in this order, all converted with the same
        // second argument and wrapped before they are registered; for example,
        // SVG_SPREADMETHOD_REFLECT is defined from 2.
        registry.defineConstant("SVG_SPREADMETHOD_UNKNOWN", wrapValue(TypeUtils.castToTypeCode(0, 8)));
        registry.defineConstant("SVG_SPREADMETHOD_PAD", wrapValue(TypeUtils.castToTypeCode(1, 8)));
        registry.defineConstant("SVG_SPREADMETHOD_REFLECT", wrapValue(TypeUtils.castToTypeCode(2, 8)));
        registry.defineConstant("SVG_SPREADMETHOD_REPEAT", wrapValue(TypeUtils.castToTypeCode(3, 8)));

        // Each property is registered with a null setter, so this binding supplies no assignment
        // path; the typed get method exists so that invoke can delegate after a single cast.
        registry.defineProperty("gradientUnits",1,new ValueGetter() {
                                                 public ScriptValue get(GradientElement element) {
                                                 return getGradientUnits(element);
                                                 }

                                                 @Override
                                                 public Object invoke(Object element) {
                                                 // The cast throws ClassCastException if invoke is
                                                 // handed anything other than a GradientElement.
                                                 return get((GradientElement) element);
                                                 }
                                                 },null );
        registry.defineProperty("gradientTransform",1,new ValueGetter() {
                                                       public ScriptValue get(GradientElement element) {
                                                       return getGradientTransform(element);
                                                       }

                                                       @Override
                                                       public Object invoke(Object element) {
                                                       return get((GradientElement) element);
                                                       }
                                                       },null );
        registry.defineProperty("spreadMethod",1,new ValueGetter() {
                                                 public ScriptValue get(GradientElement element) {
                                                 return getSpreadMethod(element);
                                                 }

                                                 @Override
                                                 public Object invoke(Object element) {
                                                 return get((GradientElement) element);
                                                 }
                                                 },null );
        registry.defineProperty("href",1,new ValueGetter() {
                                         public ScriptValue get(GradientElement element) {
                                         return getHref(element);
                                         }

                                         @Override
                                         public Object invoke(Object element) {
                                         return get((GradientElement) element);
                                         }
                                         },null );
    }

    /**
     * The ternary wraps only a non-null cast result, so a null value and a value that is not an
     * EventDispatcher both produce null; wrap is called again on every read.
     */
    private ScriptValue getGradientUnits(GradientElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getGradientUnits(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getGradientTransform(GradientElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getGradientTransform(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * Same cast-then-wrap path as getGradientUnits, applied to the element's spread method value.
     */
    private ScriptValue getSpreadMethod(GradientElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getSpreadMethod(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * If href fails the EventDispatcher check, this getter returns null instead of throwing.
     */
    private ScriptValue getHref(GradientElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getHref(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }
}
