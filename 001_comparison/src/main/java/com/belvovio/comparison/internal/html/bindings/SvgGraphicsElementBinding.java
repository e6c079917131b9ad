/*
 * Exposes graphics elements to scripts. It registers six read-only properties and three methods,
 * and each one is backed by an anonymous delegate whose invoke casts raw objects to their typed
 * form and forwards them to a private helper. Every helper works the same way: it reads one value
 * from the element, keeps it only if it is an EventDispatcher, and wraps it with SvgValueFactory
 * using this binding's context. When the value is null or of another type, the helper returns
 * null. The name reported here is the one that SvgImageElementBinding gives as its parent.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgGraphicsElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

/**
 * Typed on SvgGraphicsElement, which is the type every invoke below casts its first argument to.
 */
public class SvgGraphicsElementBinding extends ElementBinding<SvgGraphicsElement> {

    public SvgGraphicsElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // SvgImageElementBinding returns this same string from getParentName, so the two strings
        // must stay identical for that link to hold.
        return "SVGGraphicsElement";
    }

    @Override
    public String getParentName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {

        // Properties are registered with the same second argument as the gradient binding and with
        // a null setter, so none of them can be assigned through this binding.
        registry.defineProperty("nearestViewportElement",1,new ValueGetter() {
                                                            public ScriptValue get(SvgGraphicsElement element) {
                                                            return getNearestViewportElement(element);
                                                            }

                                                            @Override
                                                            public Object invoke(Object element) {
                                                            // A ClassCastException comes from this cast if the
                                                            // object passed in is not an SvgGraphicsElement.
                                                            return get((SvgGraphicsElement) element);
                                                            }
                                                            },null );

        // Registered in the same way as nearestViewportElement; only the element accessor that its
        // helper calls differs.
        registry.defineProperty("farthestViewportElement",1,new ValueGetter() {
                                                             public ScriptValue get(SvgGraphicsElement element) {
                                                             return getFarthestViewportElement(element);
                                                             }

                                                             @Override
                                                             public Object invoke(Object element) {
                                                             return get((SvgGraphicsElement) element);
                                                             }
                                                             },null );
        registry.defineProperty("transform",1,new ValueGetter() {
                                               public ScriptValue get(SvgGraphicsElement element) {
                                               return getTransform(element);
                                               }

                                               @Override
                                               public Object invoke(Object element) {
                                               return get((SvgGraphicsElement) element);
                                               }
                                               },null );
        // The three conditional-processing lists below follow the same read-only pattern, and each
        // helper wraps whatever the element returns.
        registry.defineProperty("requiredFeatures",1,new ValueGetter() {
                                                    public ScriptValue get(SvgGraphicsElement element) {
                                                    return getRequiredFeatures(element);
                                                    }

                                                    @Override
                                                    public Object invoke(Object element) {
                                                    return get((SvgGraphicsElement) element);
                                                    }
                                                    },null );
        registry.defineProperty("requiredExtensions",1,new ValueGetter() {
                                                       public ScriptValue get(SvgGraphicsElement element) {
                                                       return getRequiredExtensions(element);
                                                       }

                                                       @Override
                                                       public Object invoke(Object element) {
                                                       return get((SvgGraphicsElement) element);
                                                       }
                                                       },null );
        registry.defineProperty("systemLanguage",1,new ValueGetter() {
                                                    public ScriptValue get(SvgGraphicsElement element) {
                                                    return getSystemLanguage(element);
                                                    }

                                                    @Override
                                                    public Object invoke(Object element) {
                                                    return get((SvgGraphicsElement) element);
                                                    }
                                                    },null );
        // Methods are registered through MethodInvoker rather than ValueGetter, so their delegates
        // receive an arguments object as well as the element.
        registry.defineMethod("getBBox", new MethodInvoker() {
                                                  public ScriptValue call(SvgGraphicsElement element,ScriptValue[] arguments) {
                                                  return getBBox(element, arguments);
                                                  }

                                                  @Override
                                                  public Object invoke(Object element, Object arguments) {
                                                  // Both casts can throw: the element must be an
                                                  // SvgGraphicsElement and the arguments must be a
                                                  // ScriptValue array.
                                                  return call((SvgGraphicsElement) element, (ScriptValue[]) arguments);
                                                  }
                                                  });
        // The script name getCTM maps to the helper getCTM, which reads the element's getCtm
        // accessor.
        registry.defineMethod("getCTM", new MethodInvoker() {
                                                 public ScriptValue call(SvgGraphicsElement element,ScriptValue[] arguments) {
                                                 return getCTM(element, arguments);
                                                 }

                                                 @Override
                                                 public Object invoke(Object element, Object arguments) {
                                                 return call((SvgGraphicsElement) element, (ScriptValue[]) arguments);
                                                 }
                                                 });

        // Same delegate shape as getCTM; its helper reads getScreenCtm instead.
        registry.defineMethod("getScreenCTM", new MethodInvoker() {
                                                       public ScriptValue call(SvgGraphicsElement element,ScriptValue[] arguments) {
                                                       return getScreenCTM(element, arguments);
                                                       }

                                                       @Override
                                                       public Object invoke(Object element, Object arguments) {
                                                       return call((SvgGraphicsElement) element, (ScriptValue[]) arguments);
                                                       }
                                                       });

    }

    /**
     * When the element returns null or a value that is not an EventDispatcher, the script sees
     * null, because the value is wrapped only after a successful cast.
     */
    private  ScriptValue getNearestViewportElement(SvgGraphicsElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getNearestViewportElement(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getFarthestViewportElement(SvgGraphicsElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getFarthestViewportElement(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getTransform(SvgGraphicsElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getTransform(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * Same cast-then-wrap path as the other property helpers, applied to the element's
     * required-features value.
     */
    private ScriptValue getRequiredFeatures(SvgGraphicsElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getRequiredFeatures(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getRequiredExtensions(SvgGraphicsElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getRequiredExtensions(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue getSystemLanguage(SvgGraphicsElement element) {
        EventDispatcher obj = TypeUtils.safeCast(element.getSystemLanguage(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * The returned box is element.getBBox() wrapped in the same way as a property value, and null
     * results pass through as null.
     */
    private ScriptValue getBBox(SvgGraphicsElement element,ScriptValue[] arguments) {
        EventDispatcher obj = TypeUtils.safeCast(element.getBBox(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * The helper name keeps the script's CTM casing while the element accessor is getCtm; renaming
     * either side changes which method this delegates to.
     */
    private ScriptValue getCTM(SvgGraphicsElement element,ScriptValue[] arguments) {

        EventDispatcher obj = TypeUtils.safeCast(element.getCtm(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }

    /**
     * Reads the element's screen transform and follows the same null-on-mismatch rule as getCTM.
     */
    private ScriptValue getScreenCTM(SvgGraphicsElement element,ScriptValue[] arguments) {
        EventDispatcher obj = TypeUtils.safeCast(element.getScreenCtm(), EventDispatcher.class);
        return obj != null ? SvgValueFactory.wrap(obj, this.getContext()).toScriptValue() : null;
    }
}
