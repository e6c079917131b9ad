/*
 * Holds one angle as a float plus an integer unit code, and raises a typed event whenever either
 * part really changes. Each mutator first throws when the ElementBase read-only flag is set.
 * parseString reads text through the converter that the owning document registers for AngleValue,
 * then copies the parsed unit and number across. setValueWithUnit takes both directly and accepts
 * only codes 1 to 4.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.external.engine.html.system.exceptions.ErrorFactory;
import com.belvovio.comparison.internal.external.engine.html.system.keys.TypeConverterProvider;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.FloatComparer;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.StringUtils;

@Internal
@Exposed
public class AngleValue extends ElementBase {
    /**
     * Unit suffixes indexed by unit code; codes 2, 3 and 4 give deg, rad and grad.
     */
    private static final String[] unitNames;
    private Document2 owner;
    private float value;
    private int unitType;

    static {
        unitNames = new String[]{StringUtils.EMPTY, StringUtils.EMPTY, "deg", "rad", "grad"};
    }

    public AngleValue(DomDocument document) {
        // A DomDocument is passed on as the Document2 owner; the angle starts at 0 with unit code
        // 1.
        this(document, 0.0F, 1);
    }

    public AngleValue(Document2 document, float value, int type) {
        this.owner = document;
        this.value = value;
        this.unitType = type;
    }

    @Exposed
    public int getUnitType() {
        return this.unitType;
    }

    @Exposed
    public float getValue() {
        return this.value;
    }

    @Exposed
    public void setValue(float value) {
        if (this.isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else {
            // Compares the boxed old and new values, so storing the same number again raises no
            // "Value" event.
            if (!DomUtils.equals(Float.valueOf(this.value), Float.valueOf(value))) {
                this.value = value;
                this.raiseEventTyped("Value");
            }

        }
    }

    /**
     * Same field, same read-only check and same event as getValue and setValue.
     */
    @Exposed
    public float getRawValue() {
        return this.value;
    }

    @Exposed
    public void setRawValue(float value) {
        if (this.isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else {
            if (!DomUtils.equals(Float.valueOf(this.value), Float.valueOf(value))) {
                this.value = value;
                this.raiseEventTyped("Value");
            }

        }
    }

    @Exposed
    public String getValueAsString() {
        // The code is masked to 16 bits, so -1 becomes 65535 and, like any code above 4, throws an
        // index error. Value 90 with code 2 prints as the formatted 90 followed directly by deg.
        return StringUtils.concat(FloatComparer.format(this.value, CssConstants.NUMBER_FORMAT), unitNames[this.unitType & '\uffff']);
    }

    @Exposed
    public void parseString(String value) {
        if (this.isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        AngleValue tmp = (AngleValue) this.owner.getService(TypeConverterProvider.class)
                .getConverter(TypeKey.forType(AngleValue.class)).convertFromString(this.owner, value);
        int tmpIntVal = tmp.getUnitType();
        // The unit is copied before the number, so "UnitType" listeners still see the old value;
        // each event fires only when its part changed.
        if (!DomUtils.equals(Integer.valueOf(this.unitType), Integer.valueOf(tmpIntVal))) {
            this.unitType = tmpIntVal;
            this.raiseEventTyped("UnitType");
        }

        float numVal = tmp.getValue();
        if (!DomUtils.equals(Float.valueOf(this.value), Float.valueOf(numVal))) {
            this.value = numVal;
            this.raiseEventTyped("Value");
        }

    }

    @Exposed
    public void setValueWithUnit(int type, float value) {
        // setRawValue runs first, for its read-only check and "Value" event. Every case keeps the
        // value as given, in the unit passed.
        switch (type) {
            case 1:
                this.setRawValue(value);
                // Stored as given: unspecified units mean degrees.
                this.value = value;
                // The unit code is written directly, so this raises no "UnitType" event, unlike
                // parseString.
                this.unitType = type;
                break;
            case 2:
                this.setRawValue(value);
                this.value = value;
                this.unitType = type;
                break;
            case 3:
                // No second assignment is needed here because setRawValue already stored the
                // value.
                this.setRawValue(value);
                this.unitType = type;
                break;
            case 4:
                this.setRawValue(value);
                // Stored as given, in grads.
                this.value = value;
                this.unitType = type;
                break;
            default:
                throw ErrorFactory.notSupported();
        }

    }

    @Exposed
    public void onUnitChange(int oldUnit) {
    }

    @Override
    public Object deepClone() {
        // The copy shares the owner document but not the flags, which start as the ElementBase
        // constructor sets them.
        return new AngleValue(this.owner, this.value, this.unitType);
    }
}
