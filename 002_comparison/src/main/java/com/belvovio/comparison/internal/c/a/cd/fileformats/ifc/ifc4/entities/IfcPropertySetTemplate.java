package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Deadline;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPropertySetTemplateTypeEnum;

/**
 * PropertySetTemplates define re-usable property sets that can be assigned to occurrences and types of certain classes of objects.
 *
 */
public class IfcPropertySetTemplate extends IfcPropertyTemplateDefinition {
    /**
     * The setters store values as given, with no checks. Fields left unset stay null, and the
     * getters return null.
     */
    private IfcPropertySetTemplateTypeEnum templateType;
    private IfcIdentifier applicableEntity;
    /**
     * Held by reference. The setter keeps the caller's collection and hasPropertyTemplates returns
     * that same object, so changes made through either side are shared.
     */
    private IfcCollection<IfcPropertyTemplate> propertyTemplates;
    /**
     * TemplateType specifies the type of template.  It also specifies which entities of the IfcPropertySet hierarchy that the Property Set is applicable to
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getTemplateType")
    public final IfcPropertySetTemplateTypeEnum getTemplateType() {
        return this.templateType;
    }
    /**
     * TemplateType specifies the type of template.  It also specifies which entities of the IfcPropertySet hierarchy that the Property Set is applicable to
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setTemplateType")
    public final void setTemplateType(IfcPropertySetTemplateTypeEnum value) {
        // Stored as is. Nothing here checks the type against ApplicableEntity or against the
        // contained property templates.
        this.templateType = value;
    }
    /**
     * The optional ApplicableEntity attribute holds the EXPRESS entity to which the Property Set is applicable.
     * In a PropertySetDefinitionDerivedFromTemplate with ApplicableEntity, this attribute must not be asserted and no entity instance of any type referenced by RelatedObjects must be either the subtype (or the subtype of a subtype, etc.) of the type asserted to ApplicableEntity.
     * In an IfcComplexProperty, ApplicableEntity can, but is not required to, be asserted if the complex property is contained in a derived PropertySetDefinition (either type or instance occurrence) which itself has ApplicableEntity asserted.
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getApplicableEntity")
    public final IfcIdentifier getApplicableEntity() {
        return this.applicableEntity;
    }
    /**
     * The optional ApplicableEntity attribute holds the EXPRESS entity to which the Property Set is applicable.
     * In a PropertySetDefinitionDerivedFromTemplate with ApplicableEntity, this attribute must not be asserted and no entity instance of any type referenced by RelatedObjects must be either the subtype (or the subtype of a subtype, etc.) of the type asserted to ApplicableEntity.
     * In an IfcComplexProperty, ApplicableEntity can, but is not required to, be asserted if the complex property is contained in a derived PropertySetDefinition (either type or instance occurrence) which itself has ApplicableEntity asserted.
     *
     * @param value Modified value.
     */
    @Order(value = 3)
    @Property
    @Accessor(value = "setApplicableEntity")
    public final void setApplicableEntity(IfcIdentifier value) {
        // No check is made that the identifier names an existing entity. Null leaves the attribute
        // unasserted.
        this.applicableEntity = value;
    }
    /**
     * Contains the property templates with their definition of property symbolic name, value type, unit and cardinality.
     */
    @Order(value = 4)
    @Property
    @ItemType(value = IfcPropertyTemplate.class)
    @Accessor(value = "hasPropertyTemplates")
    public final IfcCollection<IfcPropertyTemplate> hasPropertyTemplates() {
        return this.propertyTemplates;
    }
    /**
     * Contains the property templates with their definition of property symbolic name, value type, unit and cardinality.
     *
     * @param value Modified value.
     */
    @Order(value = 5)
    @Property
    @ItemType(value = IfcPropertyTemplate.class)
    @Accessor(value = "setPropertyTemplates")
    public final void setPropertyTemplates(IfcCollection<IfcPropertyTemplate> value) {
        this.propertyTemplates = value;
    }
    /**
     * All occurrence of property set (instances of IfcPropertySet) that have been derived from the template, and all nested property set templates and the occurrences that have been derived from the nested property set templates.
     */
    @Order(value = 6)
    @Deadline
    @Accessor(value = "getDefines")
    public final IfcCollection<IfcRelDefinesByTemplate> getDefines() {
        // Inverse relation, computed on every call by scanning all IfcRelDefinesByTemplate
        // instances in the model. It keeps those whose relating template equals this template.
        // Nothing is cached, so the result reflects the model at call time.
        return getModel().filter(IfcRelDefinesByTemplate.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean matches(IfcRelDefinesByTemplate m) {
                // The test goes through the relating template's equals method, called on the
                // relationship side.
                return m.getRelatingTemplate().equals(IfcPropertySetTemplate.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object o) {
                // The cast relies on filter passing only instances of the class it was given.
                return matches((IfcRelDefinesByTemplate) o);
            }
        });
    }
}
