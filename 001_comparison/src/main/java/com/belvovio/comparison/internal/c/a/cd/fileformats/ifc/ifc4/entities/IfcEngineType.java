package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcEngineTypeEnum;

/**
 * Engine type entity with its own predefined engine type. The type is kept in its own field, and
 * nothing here keeps it in step with IfcEngine.
 */
public class IfcEngineType extends IfcEnergyConversionDeviceType
{
	// Constructors
	public IfcEngineType()
	{
	}
	
	
	// Properties
	/** Identification of the predefined types of an engine from which the type required may be set. */
	private IfcEngineTypeEnum predefinedType;
	
	/** Identification of the predefined types of an engine from which the type required may be set. */
	public final @AttributeOrder(0) @Attribute @ExposedName("getPredefinedType") IfcEngineTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}
	
	/** Identification of the predefined types of an engine from which the type required may be set. */
	public final @AttributeOrder(1) @Attribute @ExposedName("setPredefinedType") void setPredefinedType(IfcEngineTypeEnum value)
	{
		// Stored as given; null is accepted.
		this.predefinedType = value;
	}
}
