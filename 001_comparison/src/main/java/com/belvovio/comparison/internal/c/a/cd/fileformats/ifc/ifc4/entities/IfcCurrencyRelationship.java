/*
 * Records an exchange relationship between two monetary units: which unit relates to which, the
 * rate between them, when that rate held, and the library source it came from. All five values are
 * independent fields, each with a getter and setter. The class applies no conversion or check of
 * its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

public class IfcCurrencyRelationship extends IfcResourceLevelRelationship
{
	/**
	 * The two units differ only by which field holds them, so swapping them through the setters
	 * reverses which unit is the relating one, while the stored rate stays untouched.
	 */
	private IfcMonetaryUnit relatingMonetaryUnit;
	private IfcMonetaryUnit relatedMonetaryUnit;
	/**
	 * Kept as an IfcPositiveRatioMeasure wrapper. The setter does not inspect the number inside,
	 * so any range rule must come from that type or from its callers.
	 */
	private IfcPositiveRatioMeasure exchangeRate;
	private IfcDateTime rateDateTime;
	/**
	 * Refers to an IfcLibraryInformation entity rather than holding text, so several relationships
	 * can point at one source object.
	 */
	private IfcLibraryInformation rateSource;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getRelatingMonetaryUnit")	
	public final IfcMonetaryUnit getRelatingMonetaryUnit() {
		return this.relatingMonetaryUnit;
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setRelatingMonetaryUnit")	
	public final void setRelatingMonetaryUnit(IfcMonetaryUnit value) {
		this.relatingMonetaryUnit = value;
	}
	
	@AttributeOrder(value = 2)
	@Attribute @ExposedName(value = "getRelatedMonetaryUnit")	
	public final IfcMonetaryUnit getRelatedMonetaryUnit() {
		return this.relatedMonetaryUnit;
	}
	
	@AttributeOrder(value = 3)
	@Attribute @ExposedName(value = "setRelatedMonetaryUnit")	
	public final void setRelatedMonetaryUnit(IfcMonetaryUnit value) {
		this.relatedMonetaryUnit = value;
	}
	
	@AttributeOrder(value = 4)
	@Attribute @ExposedName(value = "getExchangeRate")	
	public final IfcPositiveRatioMeasure getExchangeRate() {
		return this.exchangeRate;
	}
	
	@AttributeOrder(value = 5)
	@Attribute @ExposedName(value = "setExchangeRate")	
	public final void setExchangeRate(IfcPositiveRatioMeasure value) {
		this.exchangeRate = value;
	}
	
	@AttributeOrder(value = 6)
	@Attribute @ExposedName(value = "getRateDateTime")	
	public final IfcDateTime getRateDateTime() {
		return this.rateDateTime;
	}
	
	@AttributeOrder(value = 7)
	@Attribute @ExposedName(value = "setRateDateTime")	
	public final void setRateDateTime(IfcDateTime value) {
		this.rateDateTime = value;
	}
	
	@AttributeOrder(value = 8)
	@Attribute @ExposedName(value = "getRateSource")	
	public final IfcLibraryInformation getRateSource() {
		return this.rateSource;
	}
	
	@AttributeOrder(value = 9)
	@Attribute @ExposedName(value = "setRateSource")	
	public final void setRateSource(IfcLibraryInformation value) {
		this.rateSource = value;
	}
}
