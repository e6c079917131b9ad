/*
 * Exposes SvgAnimatedEnumObject to scripts as SVGAnimatedEnumeration, with baseVal readable and
 * writable and animVal only readable. Both directions use plain ints: stored values are boxed for
 * scripts, and assigned values are converted back to a primitive int. Scripts therefore see the
 * enumeration as its numeric code.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgAnimatedEnumerationBinding extends ElementBinding<SvgAnimatedEnumObject> {

    public SvgAnimatedEnumerationBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAnimatedEnumeration";
    }

    @Override
    protected void registerProperties(PropertyRegistry builder) {
        // invoke casts its Object arguments before calling the typed helpers, and a wrong receiver
        // type throws ClassCastException.
        builder.addProperty("baseVal", 3,
                new ValueGetter() {
                    public ScriptValue read(SvgAnimatedEnumObject instance) {
                        return getBaseValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((SvgAnimatedEnumObject) o);
                    }
                }, new ValueSetter() {

                    public void write(SvgAnimatedEnumObject instance, ScriptValue value) {
                        setBaseValue(instance, value);
                    }

                    @Override
                    public void invoke(Object o, Object o1) {
                        write((SvgAnimatedEnumObject) o, (ScriptValue) o1);
                    }
                });
        // Registered with a null setter, so animVal has no write path through this binding.
        builder.addProperty("animVal", 1,
                new ValueGetter() {
                    public ScriptValue read(SvgAnimatedEnumObject instance) {
                        return getAnimValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((SvgAnimatedEnumObject) o);
                    }
                }, null);
    }

    private ScriptValue getBaseValue(SvgAnimatedEnumObject instance) {
        return toScriptValue(TypeUtils.boxValue(instance.getBaseVal()));
    }

    private void setBaseValue(SvgAnimatedEnumObject instance, ScriptValue value) {
        // The assigned value passes through toPrimitive, then ValueConverter toward int, then
        // convertTo. A script number 2 is stored as the int 2, and this method does no range check
        // against known codes.
        instance.setBaseVal(TypeUtils.convertTo(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(int.class)), int.class));
    }

    private ScriptValue getAnimValue(SvgAnimatedEnumObject instance) {
        // Boxes the value the same way as getBaseValue but reads getAnimVal, so the two differ
        // only if SvgAnimatedEnumObject keeps them apart.
        return toScriptValue(TypeUtils.boxValue(instance.getAnimVal()));
    }
}
