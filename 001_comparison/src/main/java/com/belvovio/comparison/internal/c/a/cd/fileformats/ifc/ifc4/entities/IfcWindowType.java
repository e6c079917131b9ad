package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcWindowTypeEnum;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcWindowTypePartitioningEnum;

/// <summary>
/// A window type defines common property values and other information shared by occurrences of windows of that type.
/// </summary>
public class IfcWindowType extends IfcBuildingElementType
{
	/**
	 * Each field stays null until its setter runs; nothing here fills in a default or checks the
	 * value given.
	 */
	private IfcWindowTypeEnum predefinedType;
	private IfcWindowTypePartitioningEnum partitioningType;
	/**
	 * The field holds an IfcBoolean reference, so it can be null, an unset state that a primitive
	 * boolean could not hold apart from TRUE or FALSE.
	 */
	private IfcBoolean parameterTakesPrecedence;
	/**
	 * This label is read alongside partitioningType, but the setters do not tie the two together.
	 * A label can be stored whatever partitioning type is set.
	 */
	private IfcLabel userDefinedPartitioningType;

	/// <summary>
	/// The predefined type provides a standard set of window types. If other window type is needed then the predefined type has to be set to USERDEFINED
	/// and the user defined window type may be given using the attribute ElementType of IfcElement.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcWindowTypeEnum getPredefinedType()
	{
		return this.predefinedType;
	}

	/**
	 * Getter and setter take consecutive AttributeOrder values, 0 and 1 here, and the pairs
	 * continue up to 7 below. A new attribute pair should take the next two numbers rather than
	 * reuse one.
	 */
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcWindowTypeEnum value)
	{
		this.predefinedType = value;
	}

	/// <summary>
	/// The type of partitioning of an area.
	/// </summary>
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getPartitioningType")
	public final IfcWindowTypePartitioningEnum getPartitioningType()
	{
		return this.partitioningType;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setPartitioningType")
	public final void setPartitioningType(IfcWindowTypePartitioningEnum value)
	{
		this.partitioningType = value;
	}

	/// <summary>
	/// A switch, with TRUE indicating that the parameters of the parent window type shall overrule the parameters of this window,
	/// and FALSE that the parameters of this window shall overrule the parameters of the parent window type (if given).
	/// </summary>
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getParameterTakesPrecedence")
	public final IfcBoolean getParameterTakesPrecedence()
	{
		return this.parameterTakesPrecedence;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setParameterTakesPrecedence")
	public final void setParameterTakesPrecedence(IfcBoolean value)
	{
		this.parameterTakesPrecedence = value;
	}

	/// <summary>
	/// In case of a user defined partitioning type, the attribute UserDefinedPartitioningType hold the name of the partitioning type.
	/// </summary>
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getUserDefinedPartitioningType")
	public final IfcLabel getUserDefinedPartitioningType()
	{
		return this.userDefinedPartitioningType;
	}

	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setUserDefinedPartitioningType")
	public final void setUserDefinedPartitioningType(IfcLabel value)
	{
		this.userDefinedPartitioningType = value;
	}
}
