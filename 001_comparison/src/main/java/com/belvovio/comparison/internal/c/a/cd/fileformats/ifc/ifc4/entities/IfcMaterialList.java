/*
 * Entity that groups several IfcMaterial references in one collection, exposed through a getter
 * and setter whose annotations give the attribute order, the element type and the exposed name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.ElementType;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcEntity;

public class IfcMaterialList extends IfcEntity {
    /**
     * Null until setMaterials is called; the getter returns this same reference, so changes made
     * through it show up here.
     */
    private IfcCollection<IfcMaterial> materials;

    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcMaterial.class)
    @ExposedName(value = "getMaterials")
    public final IfcCollection<IfcMaterial> getMaterials() {
        return this.materials;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcMaterial.class)
    @ExposedName(value = "setMaterials")
    public final void setMaterials(IfcCollection<IfcMaterial> value) {
        this.materials = value;
    }
}
