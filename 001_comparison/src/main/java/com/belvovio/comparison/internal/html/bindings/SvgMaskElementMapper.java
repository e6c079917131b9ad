/*
 * Exposes the properties of an SVG mask node to scripts under the binding name "SVGMaskElement",
 * whose parent binding is named "SVGElement". registerAttributes fills a PropertyRegistry with
 * nine read-only-style getters, one per property. Each getter unwraps its untyped argument to an
 * SvgNode and hands it to a private resolve method. That method reads one value from the node,
 * checks that it is a CompositeDocumentLoader, and wraps it with SvgValueFactory using the
 * binding's context. A value of any other type, or a missing value, reads as null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.thirdparty.engine.html.dom.CompositeDocumentLoader;
import com.belvovio.comparison.internal.svg.elements.SvgNode;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.factories.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.engine.html.scripting.runtime.conversion.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * The DomDocument is passed straight to ElementBinding. The class keeps no state of its own, so
 * the getters depend only on the node they are given and on getContext().
 */
public class SvgMaskElementMapper extends ElementBinding<SvgNode> {
    public SvgMaskElementMapper(DomDocument domDocument) {
        super(domDocument);
    }

    /**
     * The name and the super-element name are fixed strings. Changing either changes how this
     * binding is looked up and which parent binding it is linked to.
     */
    @Override
    public String getName() { return "SVGMaskElement"; }

    @Override
    public String getSuperElementName() {
        return "SVGElement";
    }

    // Each attribute is exposed through a getter that converts the node's value into a script value.
    @Override
    protected void registerAttributes(PropertyRegistry registry) {
        // Every property is registered the same way: the property name, the flag 1, a getter and
        // null as the last argument. A new property should follow the same shape unless the
        // meaning of those arguments is known.
        registry.defineProperty("maskUnits", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveMaskUnits(value);
            }

            @Override
            public Object invoke(Object o) {
                // The registry calls invoke with a plain Object. The unchecked cast means any
                // argument that is not an SvgNode fails with ClassCastException before resolving
                // starts.
                return read((SvgNode) o);
            }
        }, null);
        registry.defineProperty("maskContentUnits", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveMaskContentUnits(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        // x, y, width and height go through the same path as the unit properties. No numeric
        // conversion happens here; the factory decides how the value is turned into a script
        // value.
        registry.defineProperty("x", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveX(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        registry.defineProperty("y", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveY(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        registry.defineProperty("width", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveWidth(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        registry.defineProperty("height", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveHeight(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        // The three conditional-processing properties, requiredFeatures, requiredExtensions and
        // systemLanguage, also need a CompositeDocumentLoader-typed value. Any other value type
        // yields null.
        registry.defineProperty("requiredFeatures", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveRequiredFeatures(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        registry.defineProperty("requiredExtensions", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveRequiredExtensions(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
        registry.defineProperty("systemLanguage", 1, new ValueGetter() {
            public ScriptValue read(SvgNode value) {
                return resolveSystemLanguage(value);
            }

            @Override
            public Object invoke(Object o) {
                return read((SvgNode) o);
            }
        }, null);
    }

    /**
     * Every resolve method has the same two steps. First it narrows the node's raw value with
     * TypeUtils.tryCast. Then, only when that gives a non-null result, it builds a wrapper through
     * SvgValueFactory and converts it with toScriptValue.
     */
    private ScriptValue resolveMaskUnits(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getMaskUnits(), CompositeDocumentLoader.class);
        // The null check keeps the factory from ever seeing a null or wrongly typed value. In that
        // case scripts receive null instead.
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveMaskContentUnits(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getMaskContentUnits(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveX(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getX(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveY(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getY(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    /**
     * width and height are read on each access, so a script sees the node's current value.
     */
    private ScriptValue resolveWidth(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getWidth(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveHeight(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getHeight(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveRequiredFeatures(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getRequiredFeatures(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    private ScriptValue resolveRequiredExtensions(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getRequiredExtensions(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }

    /**
     * systemLanguage is resolved on each read like the others. No result is cached, so repeated
     * reads build a new wrapper each time.
     */
    private ScriptValue resolveSystemLanguage(SvgNode node) {
        CompositeDocumentLoader cast = TypeUtils.tryCast(node.getSystemLanguage(), CompositeDocumentLoader.class);
        return (cast != null) ? SvgValueFactory.create(cast, getContext()).toScriptValue() : null;
    }
}
