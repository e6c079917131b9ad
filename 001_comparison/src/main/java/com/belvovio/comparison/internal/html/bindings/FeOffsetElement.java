/*
 * Binds a FeOffset2 primitive to scripts as "SVGFEOffsetElement", with the base name "SVGElement",
 * exposing three getter properties: in1, dx and dy. Each getter reads one member of the primitive
 * (getInput, getDx or getDy), casts it to EventDispatcher and wraps it through SvgValueFactory
 * with this binding's service locator. Only getters are registered, so nothing here writes to the
 * primitive.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeOffset2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class FeOffsetElement extends ElementBinding<FeOffset2> {
    public FeOffsetElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEOffsetElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // invoke casts its argument to FeOffset2 and forwards to the typed get, so passing another
        // object type raises ClassCastException.
        registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeOffset2 instance) {
                return resolveIn1(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeOffset2) o);
            }
        }, null);

        registry.addProperty("dx", 1, new ValueGetter() {
            public ScriptValue get(FeOffset2 instance) {
                return resolveDx(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeOffset2) o);
            }
        }, null);

        registry.addProperty("dy", 1, new ValueGetter() {
            public ScriptValue get(FeOffset2 instance) {
                return resolveDy(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeOffset2) o);
            }
        }, null);
    }

    private ScriptValue resolveIn1(FeOffset2 instance) {
        // in1 reads getInput. If castTo gives null, the property value is null instead of a
        // wrapper.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getInput(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveDx(FeOffset2 instance) {
        // dx and dy are resolved separately, and each read calls SvgValueFactory.create again
        // rather than reusing an earlier result.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getDx(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }

    private ScriptValue resolveDy(FeOffset2 instance) {
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getDy(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }
}
