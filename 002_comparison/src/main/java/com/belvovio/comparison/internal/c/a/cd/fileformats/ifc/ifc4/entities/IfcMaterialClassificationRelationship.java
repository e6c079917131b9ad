/*
 * Pairs one material with a collection of classification selects, as two private fields behind
 * final getters and setters ordered 0 to 3. It extends IfcEntityBase directly and only holds the
 * link. The inverse queries in IfcMaterial never read it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.ItemType;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcClassificationSelect;

public class IfcMaterialClassificationRelationship
        extends IfcEntityBase {
    private IfcCollection<IfcClassificationSelect> materialClassifications;
    /**
     * Each relationship holds one material, so classifying several materials takes several
     * instances.
     */
    private IfcMaterial classifiedMaterial;

    @Order(value=0)
    @Property
    @ItemType(value=IfcClassificationSelect.class)
    @Accessor(value="getMaterialClassifications")
    public final IfcCollection<IfcClassificationSelect> getMaterialClassifications() {
        return this.materialClassifications;
    }

    @Order(value=1)
    @Property
    @ItemType(value=IfcClassificationSelect.class)
    @Accessor(value="setMaterialClassifications")
    public final void setMaterialClassifications(IfcCollection<IfcClassificationSelect> ifcCollection) {
        // Keeps the caller's collection object, so later changes the caller makes to it show
        // through getMaterialClassifications; null is stored too.
        this.materialClassifications = ifcCollection;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getClassifiedMaterial")
    public final IfcMaterial getClassifiedMaterial() {
        return this.classifiedMaterial;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setClassifiedMaterial")
    public final void setClassifiedMaterial(IfcMaterial value) {
        this.classifiedMaterial = value;
    }
}
