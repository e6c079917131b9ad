/*
 * Binds a FePointLight to scripts as "SVGFEPointLightElement", with the base name "SVGElement",
 * and registers getter properties x, y and z. Each property maps to one position accessor on the
 * light: getXPosition, getYPosition or getZPosition. The result is cast to EventDispatcher and
 * wrapped via SvgValueFactory with this binding's service locator. A null from the cast gives a
 * null property value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FePointLight;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class FePointLightElement extends ElementBinding<FePointLight> {
    public FePointLightElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEPointLightElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Each property pairs a typed get with an untyped invoke that casts its argument to
        // FePointLight, so a different object type raises ClassCastException.
        registry.addProperty("x", 1, new ValueGetter() {
            public ScriptValue get(FePointLight instance) {
                return resolveX(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((FePointLight) o);
            }
        }, null);

        registry.addProperty("y", 1, new ValueGetter() {
            public ScriptValue get(FePointLight instance) {
                return resolveY(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((FePointLight) o);
            }
        }, null);

        registry.addProperty("z", 1, new ValueGetter() {
            public ScriptValue get(FePointLight instance) {
                return resolveZ(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((FePointLight) o);
            }
        }, null);
    }

    private ScriptValue resolveX(FePointLight instance) {
        // x, y and z are resolved independently, and each read calls SvgValueFactory.create again
        // rather than reusing an earlier result.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getXPosition(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveY(FePointLight instance) {
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getYPosition(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveZ(FePointLight instance) {
        // z follows the same pattern as x and y, reading getZPosition and returning null when
        // castTo yields null.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getZPosition(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }
}
