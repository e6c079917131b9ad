/*
 * Exposes a tile filter primitive to scripts as SVGFETileElement, chained to SVGElement. It has a
 * single in1 property, whose getter casts the target and returns the primitive's input wrapped by
 * SvgValueFactory. If the input cannot be treated as an EventDispatcher, the property returns
 * null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.filter.FeFilterPrimitive;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.rendering.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Bound to the general FeFilterPrimitive type, so invoke accepts any primitive subtype, and in1
 * reads whatever getInput returns for it.
 */
public class TileFilterElement
        extends ElementBinding<FeFilterPrimitive> {
    public TileFilterElement(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGFETileElement";
    }

    @Override
    public String getBaseName() {
        return "SVGElement";
    }

    // The property wraps the matching attribute for scripts; an absent attribute yields null.
    @Override
    protected void defineProperties(PropertyRegistry pr) {
        pr.addProperty("in1", 1, new ValueGetter() {
            public ScriptValue get(FeFilterPrimitive target) {
                return getIn1(target);
            }

            @Override
            public Object invoke(Object o) {
                return get((FeFilterPrimitive) o);
            }
        }, null);
    }

    private ScriptValue getIn1(FeFilterPrimitive target) {
        EventDispatcher dispatcher = TypeUtils.cast(target.getInput(), EventDispatcher.class);
        // The wrapper is built per read with this binding's context, so nothing is cached between
        // script accesses.
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue() : null;
    }
}
