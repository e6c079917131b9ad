/*
 * Binds an SvgRootElement to scripts as SVGViewElement, with SVGElement as its parent type,
 * exposing three read-only properties and one read-write property. The getters for viewTarget,
 * viewBox and preserveAspectRatio keep the element's value only when it is an EventDispatcher and
 * wrap it through SvgValueFactory with this binding's context, returning null otherwise.
 * zoomAndPan instead travels as a plain integer, boxed on read and coerced and unboxed on write.
 * Each anonymous accessor casts its untyped target to SvgRootElement before calling the private
 * helper.
 */
package com.belvovio.comparison.internal.engine.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.svg.elements.SvgRootElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.lang.Converter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.util.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Represents the SVG view element.
 */
public class SvgViewElementBinding extends ElementBinding<SvgRootElement> {

    public SvgViewElementBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGViewElement";
    }

    @Override
    public String getParentTypeName() {
        return "SVGElement";
    }

    /**
     * Registers the properties in the base type.
     *
     * @param registry Registry to subscribe some properties.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // viewTarget, viewBox and preserveAspectRatio pass a null setter, so scripts cannot assign
        // them through this binding.
        registry.defineProperty("viewTarget", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgRootElement arg) {
                        return getViewTargetValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgRootElement) arg);
                    }
                }, null);
        registry.defineProperty("viewBox", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgRootElement arg) {
                        return getViewBoxValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgRootElement) arg);
                    }
                }, null);
        registry.defineProperty("preserveAspectRatio", 1,
                new ValueGetter() {
                    public ScriptValue getValue(SvgRootElement arg) {
                        return getPreserveAspectRatioValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgRootElement) arg);
                    }
                }, null);
        // zoomAndPan is the only property here with a setter; its invoke casts the target to
        // SvgRootElement and the value to ScriptValue before delegating.
        registry.defineProperty("zoomAndPan", 3,
                new ValueGetter() {
                    public ScriptValue getValue(SvgRootElement arg) {
                        return getZoomAndPanValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((SvgRootElement) arg);
                    }
                },
                new ValueSetter() {
                    public void setValue(SvgRootElement self, ScriptValue value) {
                        setZoomAndPanValue(self, value);
                    }

                    @Override
                    public void invoke(Object self, Object value) {
                        setValue((SvgRootElement) self,
                                (ScriptValue) value);
                    }
                });
    }

    private ScriptValue getViewTargetValue(SvgRootElement self) {
        // When tryCast yields null, the getter returns null instead of a wrapper; otherwise
        // SvgValueFactory.create is called on this read with the current context and its script
        // value is returned.
        EventDispatcher value = TypeUtils.tryCast(self.getViewTarget(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getViewBoxValue(SvgRootElement self) {
        // Same pattern as viewTarget: a null cast result gives null, and a dispatcher is wrapped
        // through the factory on every read.
        EventDispatcher value = TypeUtils.tryCast(self.getViewBox(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getPreserveAspectRatioValue(SvgRootElement self) {
        // Same pattern as viewTarget: a null cast result gives null, and a dispatcher is wrapped
        // through the factory on every read.
        EventDispatcher value = TypeUtils.tryCast(self.getPreserveAspectRatio(), EventDispatcher.class);
        return value != null ? SvgValueFactory.create(value, getContext()).getScriptValue() : null;
    }

    private ScriptValue getZoomAndPanValue(SvgRootElement self) {
        // The primitive int is boxed through TypeUtils.wrap before toScriptValue converts it, so
        // scripts see a plain number rather than a wrapper.
        return toScriptValue(TypeUtils.<Integer>wrap(self.getZoomAndPan()));
    }

    private void setZoomAndPanValue(SvgRootElement self, ScriptValue value) {
        // The script value becomes a Java object, Converter.changeType coerces it with int as the
        // target type, and TypeUtils.unbox returns an Integer whose intValue is stored; the
        // element takes a primitive, so that unbox result must not be null.
        self.setZoomAndPan(TypeUtils.<Integer>unbox(Converter.changeType(value.toObject(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }
}
