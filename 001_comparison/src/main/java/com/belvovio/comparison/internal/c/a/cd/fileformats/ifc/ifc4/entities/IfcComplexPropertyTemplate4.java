package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcComplexPropertyTemplateTypeEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

/**
 * IfcComplexPropertyTemplate is a PropertyTemplate which contains a collection of  PropertyTemplates.
 */
public class IfcComplexPropertyTemplate4 extends IfcPropertyTemplate4 {
    /**
     * Needed only to tell apart several complex properties of the same type within property sets
     * for the same occurrence.
     */
    private IfcLabel4 usageName;
    /**
     * Null until set; no default template type is assigned.
     */
    private IfcComplexPropertyTemplateTypeEnum4 templateType;
    /**
     * The element type is the template base class, so a complex template may hold further complex
     * templates.
     */
    private IfcCollection<IfcPropertyTemplate4> propertyTemplates;

    /**
     * The usage name associated with this complex property if more than one complex property 
     * of this PredefinedType is used within PSets having the same ApplicableOccurrence.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel4 getUsageName() {
        return this.usageName;
    }

    /**
     * The usage name associated with this complex property if more than one complex property 
     * of this PredefinedType is used within PSets having the same ApplicableOccurrence.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setUsageName(IfcLabel4 value) {
        usageName = value;
    }

    /**
     * Specifies the type of this complex property template.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcComplexPropertyTemplateTypeEnum4 getTemplateType() {
        return this.templateType;
    }

    /**
     * Specifies the type of this complex property template.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setTemplateType(IfcComplexPropertyTemplateTypeEnum4 value) {
        templateType = value;
    }

    /**
     * Despite its name, this returns the nested template collection itself, not a boolean. It is
     * null until setPropertyTemplates is called.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPropertyTemplate4.class)
    @ModelMethod(order = 4)
    public final IfcCollection<IfcPropertyTemplate4> hasPropertyTemplates() {
        return this.propertyTemplates;
    }

    /**
     * Stores the reference as given, so later changes to the passed collection show through this
     * entity.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcPropertyTemplate4.class)
    @ModelMethod(order = 5)
    public final void setPropertyTemplates(IfcCollection<IfcPropertyTemplate4> value) {
        propertyTemplates = value;
    }

}
