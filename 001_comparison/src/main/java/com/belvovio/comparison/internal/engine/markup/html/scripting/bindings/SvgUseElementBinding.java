/*
 * Exposes five read-only properties of an SVG use element to scripts under the name SVGUseElement,
 * with SVGGraphicsElement as its parent type. Each property is registered with an anonymous getter
 * and a null setter; the getter casts the target to SvgUseElement and calls a private helper.
 * Every helper follows one pattern: take the element's value, keep it only if it is an
 * EventDispatcher, and wrap it through SvgValueFactory using this binding's context, returning
 * null otherwise.
 */
package com.belvovio.comparison.internal.engine.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.SvgUseElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.util.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Represents the SVG use element.
 */
public class SvgUseElementBinding extends ElementBinding<SvgUseElement> {

    public SvgUseElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGUseElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGGraphicsElement";
    }

    /**
     * Registers the properties in the base type.
     *
     * @param registry Registry to subscribe some properties.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // x, y, width, height and href are all registered the same way with no setter, so script
        // assignment has no path through this binding; the cast in each invoke requires an
        // SvgUseElement target.
        registry.defineProperty("x", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgUseElement arg) {
                        return getXValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgUseElement) arg);
                    }
                }, null);
        registry.defineProperty("y", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgUseElement arg) {
                        return getYValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgUseElement) arg);
                    }
                }, null);
        registry.defineProperty("width", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgUseElement arg) {
                        return getWidthValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgUseElement) arg);
                    }
                }, null);
        registry.defineProperty("height", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgUseElement arg) {
                        return getHeightValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgUseElement) arg);
                    }
                }, null);
        registry.defineProperty("href", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgUseElement arg) {
                        return getHrefValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgUseElement) arg);
                    }
                }, null);
    }

    private ScriptValue getXValue(SvgUseElement self) {
        // When tryCast yields null for the element's value, the getter returns null instead of a
        // wrapper; otherwise SvgValueFactory.create is called on this read with the context
        // current at that moment, and its script value is returned.
        EventDispatcher value = TypeUtils.tryCast(self.getX(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getYValue(SvgUseElement self) {
        // Same pattern as x: a null cast result gives null, and a dispatcher is wrapped through
        // the factory on every read.
        EventDispatcher value = TypeUtils.tryCast(self.getY(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getWidthValue(SvgUseElement self) {
        // Same pattern as x: a null cast result gives null, and a dispatcher is wrapped through
        // the factory on every read.
        EventDispatcher value = TypeUtils.tryCast(self.getWidth(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getHeightValue(SvgUseElement self) {
        // Same pattern as x: a null cast result gives null, and a dispatcher is wrapped through
        // the factory on every read.
        EventDispatcher value = TypeUtils.tryCast(self.getHeight(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getHrefValue(SvgUseElement self) {
        // Same pattern as x, applied to href: a null cast result gives null, and a dispatcher is
        // wrapped through the factory on every read.
        EventDispatcher value = TypeUtils.tryCast(self.getHref(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }
}
