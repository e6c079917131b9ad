/*
 * Exposes SvgAnimatedAngleObject to scripts as SVGAnimatedAngle, with a writable baseVal and a
 * getter-only animVal. Both getters pass the underlying angle object through SvgValueFactory along
 * with this binding's document, so scripts receive an object wrapper rather than a converted
 * primitive. The setter goes the other way and unwraps the script value to the AngleValue it
 * holds.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.wrappers.SvgValueFactory;

public class SvgAnimatedAngleBinding extends ElementBinding<SvgAnimatedAngleObject> {

    public SvgAnimatedAngleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimatedAngle";
    }

    @Override
    protected void registerProperties(PropertyRegistry builder) {
        builder.addProperty("baseVal", 3,
                new ValueGetter() {
                    public ScriptValue read(SvgAnimatedAngleObject instance) {
                        return getBaseValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((SvgAnimatedAngleObject) o);
                    }
                }, new ValueSetter() {

                    public void write(SvgAnimatedAngleObject instance, ScriptValue value) {
                        setBaseValue(instance, value);
                    }

                    @Override
                    public void invoke(Object o, Object o1) {
                        write((SvgAnimatedAngleObject) o, (ScriptValue) o1);
                    }
                });
        builder.addProperty("animVal", 1,
                new ValueGetter() {
                    public ScriptValue read(SvgAnimatedAngleObject instance) {
                        return getAnimValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((SvgAnimatedAngleObject) o);
                    }
                }, null);
    }

    private ScriptValue getBaseValue(SvgAnimatedAngleObject instance) {
        // The base value must also be an EventDispatcher to be wrapped. When castOrNull gives
        // null, the getter returns a Java null instead of a ScriptValue.
        EventDispatcher dispatcher = TypeUtils.castOrNull(instance.getBaseVal(), EventDispatcher.class);

        // getDocument ties each wrapper to the document this binding was built with, and a new
        // wrapper is created on every read.
        return dispatcher != null ? SvgValueFactory.create(dispatcher, getDocument()).getScriptValue() : null;
    }

    private void setBaseValue(SvgAnimatedAngleObject instance, ScriptValue value) {
        // No conversion is attempted here; the held value is cast directly, so assigning a number
        // or string throws ClassCastException instead of being coerced.
        instance.setBaseVal((AngleValue) value.getValue());
    }

    private ScriptValue getAnimValue(SvgAnimatedAngleObject instance) {
        // Follows the same cast-then-wrap path as getBaseValue but reads getAnimVal. It is
        // registered with a null setter, so scripts cannot replace it.
        EventDispatcher dispatcher = TypeUtils.castOrNull(instance.getAnimVal(), EventDispatcher.class);

        return dispatcher != null ? SvgValueFactory.create(dispatcher, getDocument()).getScriptValue() : null;
    }
}
