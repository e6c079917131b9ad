/*
 * Resource-level relationship that links one relating IfcMaterial to a collection of related
 * IfcMaterial entries, with a label expression. Each value sits in a plain field behind final
 * accessors numbered 0 to 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.ElementType;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcMaterialRelationship extends IfcResourceLevelRelationship {
    /**
     * Single side of the relation. Nothing checks that this material is absent from
     * relatedMaterials, so a material can appear on both sides.
     */
    private IfcMaterial relatingMaterial;
    /**
     * Holds the caller's collection as passed. setRelatedMaterials does no checks, so whatever the
     * collection contains is kept, and null is stored as is.
     */
    private IfcCollection<IfcMaterial> relatedMaterials;
    /**
     * Label kept separate from the material links; nothing here parses or checks it.
     */
    private IfcLabel expression;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingMaterial")
    public final IfcMaterial getRelatingMaterial() {
        return this.relatingMaterial;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingMaterial")
    public final void setRelatingMaterial(IfcMaterial value) {
        this.relatingMaterial = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcMaterial.class)
    @ExposedName(value = "getRelatedMaterials")
    public final IfcCollection<IfcMaterial> getRelatedMaterials() {
        return this.relatedMaterials;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcMaterial.class)
    @ExposedName(value = "setRelatedMaterials")
    public final void setRelatedMaterials(IfcCollection<IfcMaterial> value) {
        this.relatedMaterials = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getExpression")
    public final IfcLabel getExpression() {
        return this.expression;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setExpression")
    public final void setExpression(IfcLabel value) {
        this.expression = value;
    }
}
