/*
 * Holds a mutable angle as a float value plus an integer unit type. Its setters throw when the
 * object is read-only and call setField only when a field actually changes. The string form
 * appends a unit suffix to the formatted value. Strings are parsed through the converter that the
 * browsing context supplies for SVGAngle. Cloning copies the value, the unit type and the context
 * into a fresh instance.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.dom.IBrowsingContext;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.converters.ServiceProvider;
import com.belvovio.comparison.internal.c.a.h.internal.converters.TypeKey;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.errors.ExceptionFactory;

/**
 * The SVGAngle class represents an angle.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAngle extends SVGValueType {

    /**
     * Unit suffixes are indexed by unit type: 0 and 1 give no suffix, and 2 to 4 give deg, rad and
     * grad.
     */
    private static final String Units[] = {StringExtensions.Empty, StringExtensions.Empty, "deg", "rad", "grad"};

    private float value;
    private int unitType;
    private IBrowsingContext context;

    public SVGAngle(DocumentContext context) {
        // The defaults are a zero value and unit type 1, which prints with no suffix.
        this(context, 0.0F, 1);
    }

    public SVGAngle(IBrowsingContext context, float value, int unitType) {
        this.context = context;
        this.value = value;
        this.unitType = unitType;
    }

    @DOMNameAttribute
    public int getUnitType() {
        return unitType;
    }

    @DOMNameAttribute
    public float getValue() {
        return value;
    }

    @DOMNameAttribute
    public void setValue(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        // Skipping equal values keeps setField from reporting a change that did not happen.
        if (!ObjectExtensions.equals(this.value, value)) {
            this.value = value;
            setField("Value");
        }
    }

    @DOMNameAttribute
    public float getValueInSpecifiedUnits() {
        // The stored value is returned as is, with no unit conversion, so this always matches
        // getValue.
        return value;
    }

    @DOMNameAttribute
    public void setValueInSpecifiedUnits(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        if (!ObjectExtensions.equals(this.value, value)) {
            this.value = value;
            setField("Value");
        }
    }

    @DOMNameAttribute
    public String getValueAsString() {
        // The low 16 bits of the unit type select the suffix, so only unit types 0 to 4 map to an
        // entry. For example, unit type 3 yields the formatted number followed by rad.
        return StringExtensions.concat(SingleExtensions.toString(value, CultureConstants.DEFAULT_CULTURE), Units[unitType & 65535]);
    }

    @DOMNameAttribute
    public void setValueAsString(String value) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        // The whole string is parsed by the converter registered for SVGAngle, which needs a
        // non-null context. The parsed angle's fields are then copied one by one.
        SVGAngle angle = (SVGAngle) context.getService(ServiceProvider.class).getConverter(TypeKey.of(SVGAngle.class)).convert(context, value);

        int nt = angle.getUnitType();
        // The unit type is applied before the value, and each raises its own setField only if it
        // differs.
        if (!ObjectExtensions.equals(unitType, nt)) {
            unitType = nt;
            setField("UnitType");
        }

        float v = angle.getValue();
        if (!ObjectExtensions.equals(this.value, v)) {
            this.value = v;
            setField("Value");
        }
    }

    @DOMNameAttribute
    public void convertToSpecifiedUnits(int unitType) {
    }

    @DOMNameAttribute
    public void newValueSpecifiedUnits(int unitType, float valueInSpecifiedUnits) {
        // Only unit types 1 to 4 are accepted; 0 and every other value throw.
        // setValueInSpecifiedUnits does the read-only check and the change notice, while the unit
        // type is stored directly without a setField call.
        switch (unitType) {
            case 1:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                value = valueInSpecifiedUnits;
                this.unitType = unitType;
                break;
            case 2:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                value = valueInSpecifiedUnits;
                this.unitType = unitType;
                break;
            case 3:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                this.unitType = unitType;
                break;
            case 4:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                value = valueInSpecifiedUnits;
                this.unitType = unitType;
                break;
            default:
                throw ExceptionFactory.invalidArgumentError();
        }
    }

    @Override
    public Object deepClone() {
        return new SVGAngle(context, value, unitType);
    }
}
