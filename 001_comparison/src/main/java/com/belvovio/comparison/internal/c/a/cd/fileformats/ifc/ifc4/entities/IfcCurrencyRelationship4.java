/*
 * Records a relation between two monetary units: the relating unit, the related unit, the exchange
 * rate between them, the date and time of that rate and a library source for it. Each of the five
 * fields has its own getter and setter, and nothing here ties one field to another. The
 * ModelMethod order numbers run 0 to 9 in field order, each getter numbered just before its
 * setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure4;

public class IfcCurrencyRelationship4 extends IfcResourceLevelRelationship4
{
    /**
     * Both unit fields share the IfcMonetaryUnit4 type and are set separately, so nothing stops
     * them pointing at the same unit object.
     */
    private IfcMonetaryUnit4 relatingMonetaryUnit;
    private IfcMonetaryUnit4 relatedMonetaryUnit;
    /**
     * Stored as an IfcPositiveRatioMeasure4 wrapper; the setter does no range check of its own, so
     * whatever value it receives is kept.
     */
    private IfcPositiveRatioMeasure4 exchangeRate;
    /**
     * Held as an IfcDateTime4 value; it is neither parsed nor compared here.
     */
    private IfcDateTime4 rateDateTime;
    /**
     * Refers to an IfcLibraryInformation4 entity; null until setRateSource is called.
     */
    private IfcLibraryInformation4 rateSource;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcMonetaryUnit4 getRelatingMonetaryUnit() {
        return this.relatingMonetaryUnit;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setRelatingMonetaryUnit(final IfcMonetaryUnit4 relatingMonetaryUnit) {
        this.relatingMonetaryUnit = relatingMonetaryUnit;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcMonetaryUnit4 getRelatedMonetaryUnit() {
        return this.relatedMonetaryUnit;
    }
    
    @MethodMark
    @ModelMethod(order = 3)
    public final void setRelatedMonetaryUnit(final IfcMonetaryUnit4 relatedMonetaryUnit) {
        this.relatedMonetaryUnit = relatedMonetaryUnit;
    }
    
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcPositiveRatioMeasure4 getExchangeRate() {
        return this.exchangeRate;
    }
    
    @MethodMark
    @ModelMethod(order = 5)
    public final void setExchangeRate(final IfcPositiveRatioMeasure4 exchangeRate) {
        // Replaces the rate without touching the two unit fields, so a caller changing units must
        // set the rate again if it depends on them.
        this.exchangeRate = exchangeRate;
    }
    
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcDateTime4 getRateDateTime() {
        return this.rateDateTime;
    }
    
    @MethodMark
    @ModelMethod(order = 7)
    public final void setRateDateTime(final IfcDateTime4 rateDateTime) {
        this.rateDateTime = rateDateTime;
    }
    
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcLibraryInformation4 getRateSource() {
        return this.rateSource;
    }
    
    @MethodMark
    @ModelMethod(order = 9)
    public final void setRateSource(final IfcLibraryInformation4 rateSource) {
        this.rateSource = rateSource;
    }
}
