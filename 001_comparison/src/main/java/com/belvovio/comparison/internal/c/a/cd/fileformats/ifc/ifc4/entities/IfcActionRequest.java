package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcActionRequestTypeEnum;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcText;

/**
 * The IfcActionRequest specifies an action that shall be taken to resolve an issue
 * that needs to be taken care of. The action may be carried out by repair or by
 * replacement, or by application of an appropriate action.
 */
public class IfcActionRequest extends IfcControl {
	/**
	 * Three optional attributes, each null until its setter runs; no setter checks or copies its
	 * argument.
	 */
	private IfcActionRequestTypeEnum predefinedType;
	private IfcLabel status;
	private IfcText longDescription;

	/**
	 * Order values run 0 to 5 across the getter and setter pairs, getter first; moving a member
	 * means renumbering the rest so the sequence stays unbroken.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getPredefinedType")
	public final IfcActionRequestTypeEnum getPredefinedType() {
		return this.predefinedType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcActionRequestTypeEnum value) {
		// Null is accepted and clears the predefined type.
		this.predefinedType = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getStatus")
	public final IfcLabel getStatus() {
		return this.status;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setStatus")
	public final void setStatus(IfcLabel value) {
		this.status = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getLongDescription")
	public final IfcText getLongDescription() {
		return this.longDescription;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setLongDescription")
	public final void setLongDescription(IfcText value) {
		this.longDescription = value;
	}
}
