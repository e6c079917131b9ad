/*
 * Stores the attributes of a simple property template as plain fields, each one read and written
 * through a getter and setter pair. The pairs follow the field declaration order: each getter
 * takes an even AttributeOrder value and its setter the next odd one, running from 0 for
 * templateType to 15 for accessState. Every method carries an ExposedName equal to its own name.
 * No method validates, copies or cross-checks a value, so any mix of values, including nulls, can
 * be stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.libs.cad.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.shaded.libs.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.libs.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcSimplePropertyTemplateTypeEnum;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcStateEnum;
import com.belvovio.comparison.internal.shaded.libs.cad.fileformats.ifc.ifc4.types.IfcUnit;

/**
 * Adds eight attributes to those inherited from IfcPropertyTemplate; each field is null until its
 * setter runs.
 */
public class IfcSimplePropertyTemplate extends IfcPropertyTemplate
{
	private IfcSimplePropertyTemplateTypeEnum templateType;
	/**
	 * Both measure types are labels rather than measure values, and nothing in this class checks
	 * them against primaryUnit or secondaryUnit.
	 */
	private IfcLabel primaryMeasureType;
	private IfcLabel secondaryMeasureType;
	/**
	 * A reference to another entity; the setter assigns the reference it receives, so this
	 * template and any other holder share the same enumeration object.
	 */
	private IfcPropertyEnumeration enumerators;
	/**
	 * The primary and secondary units are independent fields, so setting one leaves the other
	 * untouched.
	 */
	private IfcUnit primaryUnit;
	private IfcUnit secondaryUnit;
	/**
	 * Kept as an uninterpreted label; no method here parses or evaluates it.
	 */
	private IfcLabel expression;
	private IfcStateEnum accessState;

	/**
	 * Order 0 and 1 belong to templateType, and each later pair moves up by two, so inserting a
	 * field in the middle shifts the numbers of every pair after it.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getTemplateType")
	public final IfcSimplePropertyTemplateTypeEnum getTemplateType()
	{
		return this.templateType;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setTemplateType")
	public final void setTemplateType(IfcSimplePropertyTemplateTypeEnum value)
	{
		this.templateType = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getPrimaryMeasureType")
	public final IfcLabel getPrimaryMeasureType()
	{
		return this.primaryMeasureType;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setPrimaryMeasureType")
	public final void setPrimaryMeasureType(IfcLabel value)
	{
		this.primaryMeasureType = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getSecondaryMeasureType")
	public final IfcLabel getSecondaryMeasureType()
	{
		return this.secondaryMeasureType;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setSecondaryMeasureType")
	public final void setSecondaryMeasureType(IfcLabel value)
	{
		this.secondaryMeasureType = value;
	}

	/**
	 * The enumerators pair sits at 6 and 7, between the measure types and the units, following the
	 * field order.
	 */
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getEnumerators")
	public final IfcPropertyEnumeration getEnumerators()
	{
		return this.enumerators;
	}

	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setEnumerators")
	public final void setEnumerators(IfcPropertyEnumeration value)
	{
		this.enumerators = value;
	}

	@AttributeOrder(value = 8)
	@Attribute
	@ExposedName(value = "getPrimaryUnit")
	public final IfcUnit getPrimaryUnit()
	{
		return this.primaryUnit;
	}

	@AttributeOrder(value = 9)
	@Attribute
	@ExposedName(value = "setPrimaryUnit")
	public final void setPrimaryUnit(IfcUnit value)
	{
		this.primaryUnit = value;
	}

	@AttributeOrder(value = 10)
	@Attribute
	@ExposedName(value = "getSecondaryUnit")
	public final IfcUnit getSecondaryUnit()
	{
		return this.secondaryUnit;
	}

	@AttributeOrder(value = 11)
	@Attribute
	@ExposedName(value = "setSecondaryUnit")
	public final void setSecondaryUnit(IfcUnit value)
	{
		this.secondaryUnit = value;
	}

	@AttributeOrder(value = 12)
	@Attribute
	@ExposedName(value = "getExpression")
	public final IfcLabel getExpression()
	{
		return this.expression;
	}

	@AttributeOrder(value = 13)
	@Attribute
	@ExposedName(value = "setExpression")
	public final void setExpression(IfcLabel value)
	{
		this.expression = value;
	}

	/**
	 * The final pair, at 14 and 15, so a new attribute added after accessState would continue from
	 * 16.
	 */
	@AttributeOrder(value = 14)
	@Attribute
	@ExposedName(value = "getAccessState")
	public final IfcStateEnum getAccessState()
	{
		return this.accessState;
	}

	@AttributeOrder(value = 15)
	@Attribute
	@ExposedName(value = "setAccessState")
	public final void setAccessState(IfcStateEnum value)
	{
		this.accessState = value;
	}
}
