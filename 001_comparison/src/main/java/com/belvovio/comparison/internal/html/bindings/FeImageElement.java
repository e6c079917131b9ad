/*
 * Binds an ImageFilterPrimitive to scripts as "SVGFEImageElement", with the base name
 * "SVGElement". It registers two getter properties, preserveAspectRatio and href, which read
 * getSource and getHref respectively. Each getter casts the value it reads to EventDispatcher and
 * wraps it through SvgValueFactory with this binding's service locator. Both registrations pass
 * null as their final argument, alongside the getter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.ImageFilterPrimitive;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class FeImageElement extends ElementBinding<ImageFilterPrimitive> {
    public FeImageElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEImageElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // invoke casts its argument to ImageFilterPrimitive before calling the typed get, so the
        // registry must hand this getter instances of that type.
        registry.addProperty("preserveAspectRatio", 1, new ValueGetter() {
            public ScriptValue get(ImageFilterPrimitive instance) {
                return resolvePreserveAspectRatio(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((ImageFilterPrimitive) o);
            }
        }, null);

        registry.addProperty("href", 1, new ValueGetter() {
            public ScriptValue get(ImageFilterPrimitive instance) {
                return resolveHref(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((ImageFilterPrimitive) o);
            }
        }, null);
    }

    private ScriptValue resolvePreserveAspectRatio(ImageFilterPrimitive instance) {
        // The value comes from getSource. If castTo yields null, the getter returns null rather
        // than a wrapper.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getSource(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveHref(ImageFilterPrimitive instance) {
        // href follows the same pattern with getHref: it wraps the value when castTo gives an
        // EventDispatcher and otherwise returns null.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getHref(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }
}
