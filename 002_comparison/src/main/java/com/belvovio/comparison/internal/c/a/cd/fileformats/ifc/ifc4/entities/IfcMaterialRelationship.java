/*
 * Links one relating material to a collection of related materials, with an optional label. The
 * class only stores these three references and exposes each through a getter and setter pair; the
 * Order indexes run from 0 to 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.ItemType;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Relates a material to other materials.
 */
public class IfcMaterialRelationship extends IfcResourceLevelRelationship {
    private IfcMaterial relatingMaterial;
    private IfcCollection<IfcMaterial> relatedMaterials;
    /**
     * A free label carried with the relationship; nothing here parses or checks it.
     */
    private IfcLabel expression;

    @Order(index = 0)
    @Property
    @Accessor(name = "getRelatingMaterial")
    public final IfcMaterial getRelatingMaterial() {
        return this.relatingMaterial;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setRelatingMaterial")
    public final void setRelatingMaterial(IfcMaterial value) {
        this.relatingMaterial = value;
    }

    @Order(index = 2)
    @Property
    @ItemType(type = IfcMaterial.class)
    @Accessor(name = "getRelatedMaterials")
    public final IfcCollection<IfcMaterial> getRelatedMaterials() {
        // Returns the live collection, so adding to it changes this relationship without a call to
        // the setter.
        return this.relatedMaterials;
    }

    @Order(index = 3)
    @Property
    @ItemType(type = IfcMaterial.class)
    @Accessor(name = "setRelatedMaterials")
    public final void setRelatedMaterials(IfcCollection<IfcMaterial> value) {
        // Replaces the whole collection reference; the previous collection is neither merged nor
        // cleared.
        this.relatedMaterials = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getExpression")
    public final IfcLabel getExpression() {
        return this.expression;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setExpression")
    public final void setExpression(IfcLabel value) {
        // Stores the label as given, and null is accepted.
        this.expression = value;
    }
}
