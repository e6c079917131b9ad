/*
 * Describes a template for a complex property: a usage label, a template-kind enum and a
 * collection of child IfcPropertyTemplate objects. Each field has a getter and a setter, with
 * Order values running 0 to 5 in field order. Because children are typed as IfcPropertyTemplate, a
 * template can nest further complex templates. None of the setters validate or copy their input,
 * and all three fields start null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcComplexPropertyTemplateTypeEnum;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcComplexPropertyTemplate extends IfcPropertyTemplate
{
	private IfcLabel usageName;
	private IfcComplexPropertyTemplateTypeEnum templateType;
	/**
	 * ItemType on both accessors names IfcPropertyTemplate as the element class, matching this
	 * field's generic parameter.
	 */
	private IfcCollection<IfcPropertyTemplate> propertyTemplates;
	
	@Order(value = 0)
    @Property
    @Accessor(value = "getUsageName")
	public final IfcLabel getUsageName() {
		return usageName;
	}

	@Order(value = 1)
    @Property
    @Accessor(value = "setUsageName")
	public final void setUsageName(IfcLabel value) {
		this.usageName = value;
	}

	@Order(value = 2)
    @Property
    @Accessor(value = "getTemplateType")
	public final IfcComplexPropertyTemplateTypeEnum getTemplateType() {
		return templateType;
	}

	@Order(value = 3)
    @Property
    @Accessor(value = "setTemplateType")
	public final void setTemplateType(IfcComplexPropertyTemplateTypeEnum value) {
		this.templateType = value;
	}

	@Order(value = 4)
    @Property
    @ItemType(value = IfcPropertyTemplate.class)
    @Accessor(value = "hasPropertyTemplates")
	public final IfcCollection<IfcPropertyTemplate> hasPropertyTemplates() {
		return propertyTemplates;
	}

	@Order(value = 5)
    @Property
    @ItemType(value = IfcPropertyTemplate.class)
    @Accessor(value = "setPropertyTemplates")
	public final void setPropertyTemplates(IfcCollection<IfcPropertyTemplate> value) {
		this.propertyTemplates = value;
	}
}
