/*
 * Holds five attributes of a shape aspect: a collection of representations, a name label, a
 * description text, a logical flag and a product representation select. Each attribute sits behind
 * a public final getter and setter. The @Order values number these accessors in one running
 * sequence from 0 to 9, with each getter directly before its setter. Every @Accessor string equals
 * its method's name. No method checks or converts its value, so any attribute reads null until its
 * setter runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.ItemType;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLogical;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcProductRepresentationSelect;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcShapeAspect extends IfcEntityBase {
    private IfcCollection<IfcRepresentation2> shapeRepresentations;
    private IfcLabel name;
    private IfcText description;
    private IfcLogical productDefinitional;
    private IfcProductRepresentationSelect partOfProductDefinitionShape;

    @Order(value = 0)
    @Property
    @ItemType(value = IfcRepresentation2.class)
    @Accessor(value = "getShapeRepresentations")
    public final IfcCollection<IfcRepresentation2> getShapeRepresentations() {
        return shapeRepresentations;
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcRepresentation2.class)
    @Accessor(value = "setShapeRepresentations")
    public final void setShapeRepresentations(IfcCollection<IfcRepresentation2> value) {
        // Keeps the caller's collection object itself rather than a copy, so later changes to that
        // collection are seen through getShapeRepresentations.
        shapeRepresentations = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getProductDefinitional")
    public final IfcLogical getProductDefinitional() {
        return productDefinitional;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setProductDefinitional")
    public final void setProductDefinitional(IfcLogical value) {
        productDefinitional = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getPartOfProductDefinitionShape")
    public final IfcProductRepresentationSelect getPartOfProductDefinitionShape() {
        return partOfProductDefinitionShape;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setPartOfProductDefinitionShape")
    public final void setPartOfProductDefinitionShape(IfcProductRepresentationSelect value) {
        // Accepts any IfcProductRepresentationSelect implementation, because the field is declared
        // with the select type and not with one concrete entity class.
        partOfProductDefinitionShape = value;
    }
}
