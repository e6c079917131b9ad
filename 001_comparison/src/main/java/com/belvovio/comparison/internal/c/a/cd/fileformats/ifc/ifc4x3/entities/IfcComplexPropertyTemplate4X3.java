package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcComplexPropertyTemplateTypeEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

/**
* IFC 4x3 Entity The IfcComplexPropertyTemplate allows the specification of complex properties within a template by aggregating together whole collections of IfcPropertyTemplates.
*/
public class IfcComplexPropertyTemplate4X3 extends IfcPropertyTemplate4X3
{
	/**
	 * None of the three fields has an initializer, so each one reads as null until its setter
	 * runs.
	 */
	private IfcLabel4X3 usageName;
	private IfcComplexPropertyTemplateTypeEnum4X3 templateType;
	/**
	 * This field is read through hasPropertyTemplates and written through setPropertyTemplates;
	 * the two names differ but share this one field.
	 */
	private IfcCollection<IfcPropertyTemplate4X3> propertyTemplates;

	/**
	* Property UsageName: 
	* This indicates the type of entity to which the property is applied. It is used during instantiation to indicate to which entity or type rule the template may be instantiated. If it is not specified, then the property is applied to a referenced object.
	*/
	@MethodMark
	@ModelMethod(order = 0)
	public final IfcLabel4X3 getUsageName()
	{
		return usageName;
	}
	/**
	 * The ModelMethod order values run from 0 to 5 through this class, and each getter is numbered
	 * just before its setter.
	 */
	@MethodMark
	@ModelMethod(order = 1)
	public final void setUsageName(IfcLabel4X3 value)
	{
		usageName = value;
	}

	/**
	* Property TemplateType: 
	* 
	* This indicates the type of IfcComplexProperty relationship. See definition of IfcComplexPropertyTemplateTypeEnum for further information on values.
	*/
	@MethodMark
	@ModelMethod(order = 2)
	public final IfcComplexPropertyTemplateTypeEnum4X3 getTemplateType()
	{
		return templateType;
	}
	@MethodMark
	@ModelMethod(order = 3)
	public final void setTemplateType(IfcComplexPropertyTemplateTypeEnum4X3 value)
	{
		templateType = value;
	}

	/**
	* Property HasPropertyTemplates: 
	* Collection of IfcPropertyTemplates that are aggregated together to form the overall complex property.
	*/
	@MethodMark
	@MethodClassTag(targetType = IfcPropertyTemplate4X3.class)
	@ModelMethod(order = 4)
	public final IfcCollection<IfcPropertyTemplate4X3> hasPropertyTemplates()
	{
		return propertyTemplates;
	}
	/**
	 * Keeps the caller's collection object itself, not a copy, so later changes made to it show
	 * through hasPropertyTemplates.
	 */
	@MethodMark
	@MethodClassTag(targetType = IfcPropertyTemplate4X3.class)
	@ModelMethod(order = 5)
	public final void setPropertyTemplates(IfcCollection<IfcPropertyTemplate4X3> value)
	{
		propertyTemplates = value;
	}

}
