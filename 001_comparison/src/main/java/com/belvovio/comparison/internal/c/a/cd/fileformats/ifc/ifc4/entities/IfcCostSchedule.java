/*
 * Models a cost schedule as four independent values: its predefined type, a status label, and two
 * date-times for submission and last update. Each setter stores its value as given, and the
 * matching getter returns it unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcCostScheduleTypeEnum;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcCostSchedule extends IfcControl
{
	/**
	 * Every field is null until its setter runs, since nothing in this class gives a default.
	 */
	private IfcCostScheduleTypeEnum predefinedType;
	private IfcLabel status;
	/**
	 * The two dates are separate fields with no ordering check between them, so a submittedOn
	 * later than updateDate is stored as is.
	 */
	private IfcDateTime submittedOn;
	private IfcDateTime updateDate;
	
	@AttributeOrder(value = 0)
	@Attribute @ExposedName(value = "getPredefinedType")	
	public final IfcCostScheduleTypeEnum getPredefinedType() {
		return this.predefinedType;
	}
	
	@AttributeOrder(value = 1)
	@Attribute @ExposedName(value = "setPredefinedType")	
	public final void setPredefinedType(IfcCostScheduleTypeEnum value) {
		this.predefinedType = value;
	}
	
	@AttributeOrder(value = 2)
	@Attribute @ExposedName(value = "getStatus")	
	public final IfcLabel getStatus() {
		return this.status;
	}
	
	@AttributeOrder(value = 3)
	@Attribute @ExposedName(value = "setStatus")	
	public final void setStatus(IfcLabel value) {
		this.status = value;
	}
	
	@AttributeOrder(value = 4)
	@Attribute @ExposedName(value = "getSubmittedOn")	
	public final IfcDateTime getSubmittedOn() {
		return this.submittedOn;
	}
	
	@AttributeOrder(value = 5)
	@Attribute @ExposedName(value = "setSubmittedOn")	
	public final void setSubmittedOn(IfcDateTime value) {
		this.submittedOn = value;
	}
	
	@AttributeOrder(value = 6)
	@Attribute @ExposedName(value = "getUpdateDate")	
	public final IfcDateTime getUpdateDate() {
		return this.updateDate;
	}
	
	/**
	 * Each setter takes the odd AttributeOrder number right after the getter for the same field,
	 * here 6 then 7.
	 */
	@AttributeOrder(value = 7)
	@Attribute @ExposedName(value = "setUpdateDate")	
	public final void setUpdateDate(IfcDateTime value) {
		this.updateDate = value;
	}
}
