/*
 * Binds an InputFilterPrimitive to scripts as "SVGFEMergeNodeElement" under the base name
 * "SVGElement", with one getter property, in1. The getter reads getIn, casts the result to
 * EventDispatcher and wraps it with SvgValueFactory using this binding's service locator.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.InputFilterPrimitive;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class FeMergeNodeElement extends ElementBinding<InputFilterPrimitive> {
    public FeMergeNodeElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFEMergeNodeElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The untyped invoke casts to InputFilterPrimitive and forwards to the typed get, which
        // delegates to resolveIn1.
        registry.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(InputFilterPrimitive instance) {
                return resolveIn1(instance);
            }

            @Override
            public Object invoke(Object o) {
                return get((InputFilterPrimitive) o);
            }
        }, null);
    }

    private ScriptValue resolveIn1(InputFilterPrimitive instance) {
        // When castTo yields null, in1 reads as null rather than as a wrapped value.
        EventDispatcher eventDispatcher = TypeUtils.castTo(instance.getIn(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.create(eventDispatcher, getServiceLocator()).toScriptValue() : null;
    }
}
