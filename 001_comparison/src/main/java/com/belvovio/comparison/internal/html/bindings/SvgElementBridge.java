/*
 * Exposes an SvgElement to scripts as SVGElement, with Element as its parent name. id is
 * registered as read-write; ownerSVGElement, viewportElement, className and style are read-only.
 * The id getter wraps the element's string directly, and its setter converts the script value to
 * String through ValueConverter before writing it back. The other four getters cast the element's
 * value to EventDispatcher and wrap it with SvgValueFactory for the bridge's document, returning
 * null when the cast gives null.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.convert.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class SvgElementBridge extends ElementBinding<SvgElement> {
    public SvgElementBridge(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGElement";
    }

    @Override
    public String getParentName() {
        return "Element";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // id is the only registration in this file that passes a ValueSetter instead of null, and
        // it passes 3 where the read-only ones pass 1.
        registry.register("id", 3, new ValueGetter() {
            public ScriptValue getId(SvgElement svgElement) {
                return SvgElementBridge.this.getId(svgElement);
            }

            @Override
            public Object invoke(Object target) {
                return getId((SvgElement) target);
            }
        }, new ValueSetter() {
            public void setId(SvgElement svgElement, ScriptValue value) {
                SvgElementBridge.this.setId(svgElement, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                // The value is cast to ScriptValue, so any other object throws ClassCastException
                // before setId runs.
                setId((SvgElement) target, (ScriptValue) value);
            }
        });
        registry.register("ownerSVGElement", 1, new ValueGetter() {
            public ScriptValue resolve(SvgElement svgElement) {
                return SvgElementBridge.this.getOwnerSvgElement(svgElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgElement) target);
            }
        }, null);
        registry.register("viewportElement", 1, new ValueGetter() {
            public ScriptValue resolve(SvgElement svgElement) {
                return SvgElementBridge.this.getViewportElement(svgElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgElement) target);
            }
        }, null);
        registry.register("className", 1, new ValueGetter() {
            public ScriptValue resolve(SvgElement svgElement) {
                return SvgElementBridge.this.getClassName(svgElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgElement) target);
            }
        }, null);
        registry.register("style", 1, new ValueGetter() {
            public ScriptValue resolve(SvgElement svgElement) {
                return SvgElementBridge.this.getStyle(svgElement);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((SvgElement) target);
            }
        }, null);
    }

    private ScriptValue getId(SvgElement element) {
        // The id string is wrapped directly, with no EventDispatcher cast.
        return wrap(element.getId());
    }

    private void setId(SvgElement element, ScriptValue value) {
        // Reads getRawValue, whereas the other methods in these bridges read getValue, and hands
        // it to ValueConverter with a String descriptor. A script assignment such as el.id =
        // "logo" stores "logo" on the element.
        Object argVal = value.getRawValue();
        String id = (String) ValueConverter.convert(argVal, TypeUtils.descriptor(String.class));
        element.setId(id);
    }

    /**
     * Follows the cast-and-wrap path; the script receives null when the cast of the owner element
     * yields null.
     */
    private ScriptValue getOwnerSvgElement(SvgElement element) {
        EventDispatcher dispatcher = TypeUtils.cast(element.getOwnerSvgElement(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same cast-and-wrap path as getOwnerSvgElement for the viewport element.
     */
    private ScriptValue getViewportElement(SvgElement element) {
        EventDispatcher dispatcher = TypeUtils.cast(element.getViewportElement(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same cast-and-wrap path; className is exposed only when the cast to EventDispatcher
     * is non-null.
     */
    private ScriptValue getClassName(SvgElement element) {
        EventDispatcher dispatcher = TypeUtils.cast(element.getClassName(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Uses the same cast-and-wrap path as the other object-valued getters in this file.
     */
    private ScriptValue getStyle(SvgElement element) {
        EventDispatcher dispatcher = TypeUtils.cast(element.getHandler(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }
}
