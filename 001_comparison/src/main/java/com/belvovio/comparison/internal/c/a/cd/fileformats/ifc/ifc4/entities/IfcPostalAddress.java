/*
 * Stores the parts of a postal address as independent optional labels plus a collection of free
 * address lines. Each part has a plain getter and setter pair that reads and writes one private
 * field. There is no validation, no default and no link between the parts, so any field may be
 * null until its setter runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/** 
 Postal address made up of labelled parts. 
*/
public class IfcPostalAddress extends IfcAddress
{
/** 
 Internal location within the address. 
*/
	private IfcLabel internalLocation;
	/**
	 * AttributeOrder numbers run through the class in pairs, getter even and setter odd, from 0
	 * for internalLocation up to 13 for country, following the field order.
	 */
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getInternalLocation")
	public final IfcLabel getInternalLocation()
	{
		return internalLocation;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setInternalLocation")
	public final void setInternalLocation(IfcLabel value)
	{
		internalLocation = value;
	}
	
/** 
 Lines of address information. 
*/
	private IfcCollection<IfcLabel> addressLines;
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcLabel.class)
	@ExposedName("getAddressLines")
	public final IfcCollection<IfcLabel> getAddressLines()
	{
		// Returns the stored collection itself rather than a copy, so the caller and this address
		// share one instance.
		return addressLines;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcLabel.class)
	@ExposedName("setAddressLines")
	public final void setAddressLines(IfcCollection<IfcLabel> value)
	{
		// Keeps the passed reference, including null, so the caller and this address then share
		// the same collection.
		addressLines = value;
	}
	
/** 
 Postal box number. 
*/
	private IfcLabel postalBox;
	@AttributeOrder(4)
	@Attribute
	@ExposedName("getPostalBox")
	public final IfcLabel getPostalBox()
	{
		return postalBox;
	}
	
	@AttributeOrder(5)
	@Attribute
	@ExposedName("setPostalBox")
	public final void setPostalBox(IfcLabel value)
	{
		postalBox = value;
	}
	
/** 
 Name of the town. 
*/
	private IfcLabel town;
	@AttributeOrder(6)
	@Attribute
	@ExposedName("getTown")
	public final IfcLabel getTown()
	{
		return town;
	}
	
	@AttributeOrder(7)
	@Attribute
	@ExposedName("setTown")
	public final void setTown(IfcLabel value)
	{
		town = value;
	}
	
/** 
 Name of the region. 
*/
	private IfcLabel region;
	@AttributeOrder(8)
	@Attribute
	@ExposedName("getRegion")
	public final IfcLabel getRegion()
	{
		return region;
	}
	
	@AttributeOrder(9)
	@Attribute
	@ExposedName("setRegion")
	public final void setRegion(IfcLabel value)
	{
		region = value;
	}
	
/** 
 The postal code of the address. 
*/
	private IfcLabel postalCode;
	@AttributeOrder(10)
	@Attribute
	@ExposedName("getPostalCode")
	public final IfcLabel getPostalCode()
	{
		return postalCode;
	}
	
	@AttributeOrder(11)
	@Attribute
	@ExposedName("setPostalCode")
	public final void setPostalCode(IfcLabel value)
	{
		// Stored as a label like the other parts, so any text is kept and no format is checked.
		postalCode = value;
	}
	
/** 
 The name of the country. 
*/
	private IfcLabel country;
	@AttributeOrder(12)
	@Attribute
	@ExposedName("getCountry")
	public final IfcLabel getCountry()
	{
		return country;
	}
	
	@AttributeOrder(13)
	@Attribute
	@ExposedName("setCountry")
	public final void setCountry(IfcLabel value)
	{
		country = value;
	}
	
}
