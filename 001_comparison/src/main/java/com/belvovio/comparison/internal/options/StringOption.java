/*
 * Despite its name, holds an AngleValue inside an SvgAnimatedAngleObject. createProperty builds
 * the holder from an AngleValue and its base-value getter. assignValue copies a new angle into the
 * existing holder by passing its string form to parseString.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class StringOption extends ValueProperty
{

    protected SvgAnimatedAngleObject createItem(AngleValue value, ValueGetter<AngleValue,AngleValue> baseValGetter)
    {
        return new SvgAnimatedAngleObject(value, baseValGetter);
    }

    @Override
    protected AnimatedValue createProperty(Object value, ValueGetter baseValGetter)
    {
        return createItem((AngleValue)value, baseValGetter);
    }

    /**
     * The base value reparses the text of the given angle. The AngleValue object itself is not
     * stored, and the holder is kept.
     */
    protected void applyString(AngleValue value)
    {
        ((SvgAnimatedAngleObject) this.getValue()).getBaseValue().parseString(value.getValueAsString());
    }

    @Override
    protected void assignValue(Object val)
    {
        this.applyString((AngleValue)val);
    }
}
