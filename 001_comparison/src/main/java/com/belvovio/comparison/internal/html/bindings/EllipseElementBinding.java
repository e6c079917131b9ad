/*
 * Exposes an ellipse node to scripts as "SVGEllipseElement", with its base type named
 * "SVGGeometryElement". Its four getter-only properties cx, cy, rx and ry each read the matching
 * node getter and view the result as an EventDispatcher via TypeUtils.as. The result is then
 * wrapped through SvgValueFactory with the binding's context, and the property reads as null when
 * TypeUtils.as gives null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgEllipseNode;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.common.formats.html.scripting.wrappers.SvgValueFactory;

public class EllipseElementBinding extends ElementBinding<SvgEllipseNode> {
    public EllipseElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGEllipseElement";
    }

    @Override
    public String getBaseTypeName() {
        return "SVGGeometryElement";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // All four registrations pass null for the setter and flag 1. Each anonymous invoke casts
        // the untyped instance to SvgEllipseNode, so any other type fails with ClassCastException.
        registry.defineProperty("cx", 1, new ValueGetter() {
            public ScriptValue get(SvgEllipseNode instance)
            {
                return getCx(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((SvgEllipseNode) instance);
            }
        }, null);
        registry.defineProperty("cy", 1, new ValueGetter() {
            public ScriptValue get(SvgEllipseNode instance)
            {
                return getCy(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((SvgEllipseNode) instance);
            }
        }, null);
        registry.defineProperty("rx", 1, new ValueGetter() {
            public ScriptValue get(SvgEllipseNode instance)
            {
                return getRx(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((SvgEllipseNode) instance);
            }
        }, null);
        registry.defineProperty("ry", 1, new ValueGetter() {
            public ScriptValue get(SvgEllipseNode instance)
            {
                return getRy(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((SvgEllipseNode) instance);
            }
        }, null);
    }

    /**
     * The value is wrapped as an object rather than converted to a string: SvgValueFactory.create
     * pairs the dispatcher with getContext(), and toScriptValue produces the script value. It is
     * null when TypeUtils.as gives null.
     */
    private ScriptValue getCx(SvgEllipseNode instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getCx(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    /**
     * Same wrapping as getCx, applied to the node's getCy value, with the same null result when
     * TypeUtils.as gives null.
     */
    private ScriptValue getCy(SvgEllipseNode instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getCy(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    /**
     * rx and ry follow the same path from getRx and getRy, so a change to the wrapping must be
     * made in all four helpers to keep them consistent.
     */
    private ScriptValue getRx(SvgEllipseNode instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getRx(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    private ScriptValue getRy(SvgEllipseNode instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getRy(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }
}
