/*
 * Holds five window attributes on top of IfcBuildingElement: overall height and width as positive
 * length measures, a predefined type, a partitioning type, and a label for a user-defined
 * partitioning. Each field has a final getter and setter. The pairs are numbered by AttributeOrder
 * from 0 to 9 in field declaration order, with the getter even and the setter odd. Setters store
 * references as given and never look at other fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.drawing.cad.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.core.drawing.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.drawing.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWindowTypeEnum;
import com.belvovio.comparison.internal.core.drawing.cad.fileformats.ifc.ifc4.types.IfcWindowTypePartitioningEnum;

public class IfcWindow extends IfcBuildingElement {
	/**
	 * The declared type is IfcPositiveLengthMeasure, but nothing in this class checks the value,
	 * so any range it keeps comes from that type alone.
	 */
	private IfcPositiveLengthMeasure overallHeight;
	private IfcPositiveLengthMeasure overallWidth;
	private IfcWindowTypeEnum predefinedType;
	private IfcWindowTypePartitioningEnum partitioningType;
	/**
	 * This is held apart from partitioningType, and no setter links the two, so either can be set
	 * or left null independently.
	 */
	private IfcLabel userDefinedPartitioningType;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getOverallHeight")
	public final IfcPositiveLengthMeasure getOverallHeight() {
		return overallHeight;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setOverallHeight")
	public final void setOverallHeight(IfcPositiveLengthMeasure value) {
			overallHeight = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getOverallWidth")
	public final IfcPositiveLengthMeasure getOverallWidth() {
		return overallWidth;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setOverallWidth")
	public final void setOverallWidth(IfcPositiveLengthMeasure value) {
			overallWidth = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getPredefinedType")
	public final IfcWindowTypeEnum getPredefinedType() {
		return predefinedType;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcWindowTypeEnum value) {
			predefinedType = value;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getPartitioningType")
	public final IfcWindowTypePartitioningEnum getPartitioningType() {
		return partitioningType;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setPartitioningType")
	public final void setPartitioningType(IfcWindowTypePartitioningEnum value) {
			partitioningType = value;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getUserDefinedPartitioningType")
	public final IfcLabel getUserDefinedPartitioningType() {
		return userDefinedPartitioningType;
	}

	/**
	 * Order 9 is the last slot, so an attribute added after this one would take 10 for its getter
	 * and 11 for its setter.
	 */
	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setUserDefinedPartitioningType")
	public final void setUserDefinedPartitioningType(IfcLabel value) {
			userDefinedPartitioningType = value;
	}

}
