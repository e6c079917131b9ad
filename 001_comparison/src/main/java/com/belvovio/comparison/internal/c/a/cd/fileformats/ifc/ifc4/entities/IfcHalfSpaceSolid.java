package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.model.SolidAccess;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;

/**
 * EXPRESS specification:
 * <pre>
 * ENTITY IfcHalfSpaceSolid
 * SUBTYPE OF (IfcGeometricRepresentationItem);
 * BaseSurface:	IfcSurface;
 * AgreementFlag:	IfcBoolean;
 * END_ENTITY;
 * </pre>
 */
public class IfcHalfSpaceSolid 
				extends IfcGeometricRepresentationItem
				implements SolidAccess
{
	/**
	 * Bounding surface of the half-space. It stays null until setBaseSurface is called, because
	 * the class assigns no default.
	 */
	private IfcSurface baseSurface;
	/**
	 * <p>Gets IfcSurface entity that represents bounding surface of the half-space solid.</p>
	 * @return Instance of IfcSurface
	 */
	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "getBaseSurface")
	public final IfcSurface getBaseSurface()
	{
		return this.baseSurface;
	}
	
	/**
	 * <p>Sets IfcSurface entity that represents bounding surface of the half-space solid.</p>
	 * @param value The baseSurface object to set.
	 */
	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "setBaseSurface")
	public final void setBaseSurface(IfcSurface value)
	{
		this.baseSurface = value;
	}

	/**
	 * Tells which side of baseSurface the solid lies on. It is held as the IfcBoolean wrapper
	 * rather than a Java boolean, so an unset flag reads as null, not false.
	 */
	private IfcBoolean agreementFlag;
	/**
	 * <p>Gets the agreementFlag object.</p>
	 * @return Instance of IfcBoolean
	 */
	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "getAgreementFlag")
	public final IfcBoolean getAgreementFlag()
	{
		return this.agreementFlag;
	}
	
	/**
	 * <p>Sets the agreementFlag object.</p>
	 * @param value The agreementFlag object to set.
	 */
	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "setAgreementFlag")
	public final void setAgreementFlag(IfcBoolean value)
	{
		this.agreementFlag = value;
	}
	

}
