/*
 * Stores a site's reference latitude and longitude as compound plane angles, its elevation as a
 * length, a land title label and a postal address entity. Each of these values is reached through
 * a getter and setter pair. AttributeOrder values run from 0 to 9 in field declaration order, with
 * the getter even and the setter odd. The setters assign without checks, so every attribute may be
 * null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcCompoundPlaneAngleMeasure;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * Adds five attributes to IfcSpatialStructureElement and no behaviour beyond field access.
 */
public class IfcSite extends IfcSpatialStructureElement
{
	/**
	 * Latitude and longitude share one compound angle type; the class does not link either of them
	 * to refElevation.
	 */
	private IfcCompoundPlaneAngleMeasure refLatitude;
	private IfcCompoundPlaneAngleMeasure refLongitude;
	private IfcLengthMeasure refElevation;
	/**
	 * A label, so the title number is kept as text rather than as a numeric value.
	 */
	private IfcLabel landTitleNumber;
	/**
	 * Holds a reference to another entity instead of a value type, so the address object may be
	 * shared with other holders.
	 */
	private IfcPostalAddress siteAddress;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getRefLatitude")
	public final IfcCompoundPlaneAngleMeasure getRefLatitude()
	{
		return this.refLatitude;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setRefLatitude")
	public final void setRefLatitude(IfcCompoundPlaneAngleMeasure value)
	{
		this.refLatitude = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getRefLongitude")
	public final IfcCompoundPlaneAngleMeasure getRefLongitude()
	{
		return this.refLongitude;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setRefLongitude")
	public final void setRefLongitude(IfcCompoundPlaneAngleMeasure value)
	{
		this.refLongitude = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getRefElevation")
	public final IfcLengthMeasure getRefElevation()
	{
		return this.refElevation;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setRefElevation")
	public final void setRefElevation(IfcLengthMeasure value)
	{
		this.refElevation = value;
	}

	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getLandTitleNumber")
	public final IfcLabel getLandTitleNumber()
	{
		return this.landTitleNumber;
	}

	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setLandTitleNumber")
	public final void setLandTitleNumber(IfcLabel value)
	{
		this.landTitleNumber = value;
	}

	/**
	 * The last pair, at 8 and 9.
	 */
	@AttributeOrder(value = 8)
	@Attribute
	@ExposedName(value = "getSiteAddress")
	public final IfcPostalAddress getSiteAddress()
	{
		return this.siteAddress;
	}

	@AttributeOrder(value = 9)
	@Attribute
	@ExposedName(value = "setSiteAddress")
	public final void setSiteAddress(IfcPostalAddress value)
	{
		this.siteAddress = value;
	}
}
