/*
 * Models a relationship between two monetary units: the relating and related units, the exchange
 * rate between them, the date and time of that rate and the library information it came from. Each
 * of the five values lives in its own field and is reached through a getter and setter pair. The
 * @ModelMethod orders run 0 to 9 in declaration order, getter before setter for each field. No
 * setter checks its input or relates it to the others, so the two units may be the same object and
 * any field may stay null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDateTime4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveRatioMeasure4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurrencyRelationship4X3 extends IfcResourceLevelRelationship4X3
{
    private IfcMonetaryUnit4X3 relatingMonetaryUnit;
    private IfcMonetaryUnit4X3 relatedMonetaryUnit;
    /**
     * Held as the IfcPositiveRatioMeasure4X3 object passed to the setter, with no check or
     * conversion in this class.
     */
    private IfcPositiveRatioMeasure4X3 exchangeRate;
    private IfcDateTime4X3 rateDateTime;
    private IfcLibraryInformation4X3 rateSource;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcMonetaryUnit4X3 getRelatingMonetaryUnit()
    {
        return relatingMonetaryUnit;
    }

    /**
     * Replaces the relating unit only, leaving relatedMonetaryUnit and exchangeRate unchanged. A
     * caller that changes units without also setting a new rate keeps the old rate.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setRelatingMonetaryUnit(IfcMonetaryUnit4X3 monetaryUnit)
    {
        relatingMonetaryUnit = monetaryUnit;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcMonetaryUnit4X3 getRelatedMonetaryUnit()
    {
        return relatedMonetaryUnit;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setRelatedMonetaryUnit(IfcMonetaryUnit4X3 monetaryUnit)
    {
        relatedMonetaryUnit = monetaryUnit;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcPositiveRatioMeasure4X3 getExchangeRate()
    {
        return exchangeRate;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setExchangeRate(IfcPositiveRatioMeasure4X3 positiveRatioMeasure)
    {
        exchangeRate = positiveRatioMeasure;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcDateTime4X3 getRateDateTime()
    {
        return rateDateTime;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setRateDateTime(IfcDateTime4X3 dateTime)
    {
        rateDateTime = dateTime;
    }

    @MethodMark
    @ModelMethod(order = 8)
    public final IfcLibraryInformation4X3 getRateSource()
    {
        return rateSource;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setRateSource(IfcLibraryInformation4X3 libraryInformation)
    {
        rateSource = libraryInformation;
    }
}
