/*
 * Exposes SvgAnimatedBooleanObject to scripts as SVGAnimatedBoolean, with baseVal readable and
 * writable and animVal only readable. Values cross the boundary as plain booleans. Getters box the
 * Java boolean and wrap it with toScriptValue, and the setter converts a script value to a
 * primitive boolean before storing it.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedBooleanObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgAnimatedBooleanBinding extends ElementBinding<SvgAnimatedBooleanObject> {

    public SvgAnimatedBooleanBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimatedBoolean";
    }

    @Override
    protected void registerProperties(PropertyRegistry builder) {
        // invoke casts its untyped arguments before calling the typed helpers, so a receiver of
        // any other type throws ClassCastException before reaching them.
        builder.addProperty("baseVal", 3,
                new ValueGetter() {
                    public ScriptValue read(SvgAnimatedBooleanObject instance) {
                        return getBaseValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((SvgAnimatedBooleanObject) o);
                    }
                }, new ValueSetter() {

                    public void write(SvgAnimatedBooleanObject instance, ScriptValue value) {
                        setBaseValue(instance, value);
                    }

                    @Override
                    public void invoke(Object o, Object o1) {
                        write((SvgAnimatedBooleanObject) o, (ScriptValue) o1);
                    }
                });
        // animVal gets a null setter, which leaves baseVal as the only way to change the stored
        // boolean from script.
        builder.addProperty("animVal", 1,
                new ValueGetter() {
                    public ScriptValue read(SvgAnimatedBooleanObject instance) {
                        return getAnimValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((SvgAnimatedBooleanObject) o);
                    }
                }, null);
    }

    private ScriptValue getBaseValue(SvgAnimatedBooleanObject instance) {
        return toScriptValue(TypeUtils.boxValue(instance.getBaseVal()));
    }

    private void setBaseValue(SvgAnimatedBooleanObject instance, ScriptValue value) {
        // The script value is reduced with toPrimitive and then coerced by ValueConverter toward
        // boolean. A value other than true or false is stored as whatever boolean that conversion
        // produces.
        instance.setBaseVal(TypeUtils.convertTo(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(boolean.class)), boolean.class));
    }

    private ScriptValue getAnimValue(SvgAnimatedBooleanObject instance) {
        // Reads getAnimVal separately from baseVal; whether it follows a newly set base value
        // depends on SvgAnimatedBooleanObject.
        return toScriptValue(TypeUtils.boxValue(instance.getAnimVal()));
    }
}
