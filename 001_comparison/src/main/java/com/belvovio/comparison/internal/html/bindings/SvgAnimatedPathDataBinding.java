/*
 * Exposes a PathSegmentSource to scripts as SVGAnimatedPathData with two getter-only properties,
 * pathSegList and animatedPathSegList. Each accessor's invoke casts the receiver and calls a typed
 * getValue, which delegates to one of the two private helpers. Both helpers follow the same rule.
 * The underlying list is wrapped through SvgValueFactory with this binding's factory context when
 * it is an EventDispatcher, and the script receives null otherwise.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.drawing.shapes.PathSegmentSource;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.html.engine.wrappers.SvgValueFactory;

public class SvgAnimatedPathDataBinding extends ElementBinding<PathSegmentSource> {
    public SvgAnimatedPathDataBinding(DomDocument documentValue) {
        super(documentValue);
    }

    @Override
    public String getName() {
        return "SVGAnimatedPathData";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Both properties are registered with a null setter, so this binding defines no way to
        // assign either list.
        registry.register("pathSegList", 1, new ValueGetter() {
            public ScriptValue getValue(PathSegmentSource thisValue) {
                return resolvePathSegList(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((PathSegmentSource) thisValue);
            }
        }, null);

        registry.register("animatedPathSegList", 1, new ValueGetter() {
            public ScriptValue getValue(PathSegmentSource thisValue) {
                return resolveAnimatedPathSegList(thisValue);
            }

            @Override
            public Object invoke(Object thisValue) {
                return getValue((PathSegmentSource) thisValue);
            }
        }, null);
    }

    private ScriptValue resolvePathSegList(PathSegmentSource animated) {
        // Reads the plain segment list; a value that does not cast to EventDispatcher yields null.
        EventDispatcher element = TypeUtils.tryCast(animated.getPathSegList(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }

    private ScriptValue resolveAnimatedPathSegList(PathSegmentSource animated) {
        // Same as resolvePathSegList, but for the animated list.
        EventDispatcher element = TypeUtils.tryCast(animated.getAnimatedPathSegList(), EventDispatcher.class);
        return element != null ? SvgValueFactory.create(element, getFactoryContext()).toScriptValue() : null;
    }
}
