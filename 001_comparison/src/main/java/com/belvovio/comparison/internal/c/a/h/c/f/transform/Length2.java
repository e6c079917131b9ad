/*
 * Holds a length as a LengthValue made from a number and a unit type, tied to a host Document2.
 * Each setter throws when the object is read-only. Otherwise it builds a fresh LengthValue and
 * swaps it in only if it differs per DomUtils.equals, then calls raiseEventTyped with the property
 * name. The numeric setters keep the current unit type, while setValueAsString may change both
 * number and unit by parsing the text through the host's value factory.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.css.value.LengthValue;
import com.belvovio.comparison.internal.core.engine.markup.support.errors.ErrorFactory;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.core.engine.markup.support.keys.ValueFactory;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;

/**
 * A length value together with its unit type.
 */
@Internal
@Exposed
public class Length2 extends ElementBase {
    /**
     * Used to reach the value factory when parsing text, and handed unchanged to each clone.
     */
    private Document2 host;
    /**
     * Every setter replaces this whole; it is never changed in place.
     */
    private LengthValue measure;
    
    public Length2(Document2 host) {
        this(host, 0, 1);
    }
    
    public Length2(Document2 host, float number, int inputType) {
        this.host = host;
        measure = LengthValue.create(number, inputType);
    }

    /**
     * Returns the unit type of the length.
     */
    @Exposed
    public int getUnitType() {
        return measure.getUnitType();
    }

    /**
     * Returns the value in the current unit type.
     */
    @Exposed
    public float getValue() {
        return measure.getFloatValue(getUnitType());
    }

    @Exposed
    public void setValue(float value) {
        // The read-only check comes first, so a rejected call leaves the measure alone and raises
        // no event.
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        LengthValue newMeasure = LengthValue.create(value, getUnitType());
        // Setting the same number again is silent: there is no swap and no event.
        if (!DomUtils.equals(measure, newMeasure)) {
            measure = newMeasure;
            raiseEventTyped("Value");
        }
    }

    /**
     * Returns the value in the current unit type.
     */
    @Exposed
    public float getValueInSpecifiedUnits() {
        return measure.getFloatValue(getUnitType());
    }

    @Exposed
    public void setValueInSpecifiedUnits(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        LengthValue newMeasure = LengthValue.create(value, getUnitType());
        if (!DomUtils.equals(measure, newMeasure)) {
            measure = newMeasure;
            raiseEventTyped("ValueInSpecifiedUnits");
        }
    }

    /**
     * Returns the value as CSS text in its original units.
     */
    @Exposed
    public String getValueAsString() {
        return measure.getCSSText();
    }

    @Exposed
    public void setValueAsString(String value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        // Parse the text into a temporary length and take over its value and unit type.
        Length2 dummy = (Length2)host.getService(ValueFactory.class).resolve(TypeKey.forType(Length2.class)).parse(host, value);
        // Only the parsed number and unit type are kept, so the unit type changes whenever the
        // parsed length carries a different one.
        LengthValue newMeasure = LengthValue.create(dummy.getValue(), dummy.getUnitType());
        if (!DomUtils.equals(measure, newMeasure)) {
            measure = newMeasure;
            raiseEventTyped("ValueAsString");
        }
    }

    @Exposed
    public void setParameter(int parameter, float value) {
    }

    @Exposed
    public void setIndex(int index) {
    }

    @Override
    public Object deepClone() {
        // The copy shares the host but gets its own LengthValue rebuilt from the current number
        // and unit type.
        return new Length2(host, getValue(), getUnitType());
    }
}
