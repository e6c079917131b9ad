/*
 * Groups a collection of IfcRepresentation2 items under a name and a description, uses a logical
 * to flag whether the aspect is product-definitional, and points to the product representation it
 * belongs to through a select-type value. It extends IfcEntity directly, and every field sits
 * behind a final getter and setter pair whose AttributeOrder values run from 0 to 9 in field
 * order. Setters store references as given without validation, so any attribute may be null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLogical;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcProductRepresentationSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcShapeAspect extends IfcEntity
{
    /**
     * Declared with IfcRepresentation2 as its element type, so it can hold IfcShapeRepresentation
     * instances, which extend that class, as well as other IfcRepresentation2 subclasses.
     */
    private IfcCollection<IfcRepresentation2> privateShapeRepresentations;
    private IfcLabel privateName;
    private IfcText privateDescription;
    /**
     * Typed as IfcLogical rather than a Java boolean, so an unset value stays null instead of
     * defaulting to false.
     */
    private IfcLogical privateProductDefinitional;
    /**
     * Holds an IfcProductRepresentationSelect, so the owning representation is typed as a select
     * value rather than one fixed entity class, and the getter returns it without narrowing.
     */
    private IfcProductRepresentationSelect privatePartOfProductDefinitionShape;

    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcRepresentation2.class)
    @ExposedName(value = "getShapeRepresentations")
    public final IfcCollection<IfcRepresentation2> getShapeRepresentations()
    {
        return this.privateShapeRepresentations;
    }

    /**
     * Replaces the collection reference itself; the previous collection is neither modified nor
     * merged.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcRepresentation2.class)
    @ExposedName(value = "setShapeRepresentations")
    public final void setShapeRepresentations(IfcCollection<IfcRepresentation2> value)
    {
        this.privateShapeRepresentations = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getName")
    public final IfcLabel getName()
    {
        return this.privateName;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setName")
    public final void setName(IfcLabel value)
    {
        this.privateName = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getDescription")
    public final IfcText getDescription()
    {
        return this.privateDescription;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setDescription")
    public final void setDescription(IfcText value)
    {
        this.privateDescription = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getProductDefinitional")
    public final IfcLogical getProductDefinitional()
    {
        return this.privateProductDefinitional;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setProductDefinitional")
    public final void setProductDefinitional(IfcLogical value)
    {
        this.privateProductDefinitional = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getPartOfProductDefinitionShape")
    public final IfcProductRepresentationSelect getPartOfProductDefinitionShape()
    {
        return this.privatePartOfProductDefinitionShape;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setPartOfProductDefinitionShape")
    public final void setPartOfProductDefinitionShape(IfcProductRepresentationSelect value)
    {
        this.privatePartOfProductDefinitionShape = value;
    }
}
