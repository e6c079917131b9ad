/*
 * Abstract base for material usage entities. It holds no state of its own and computes its inverse
 * link to IfcRelAssociatesMaterial from the model when asked.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Deadline;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcPredicate;

/**
 * IfcMaterialUsageDefinition is an abstract supertype of entities, which can be used to assign a material to an object.
 */
public abstract class IfcMaterialUsageDefinition extends IfcEntityBase {
    /**
     * Inverse relationship to IfcRelAssociatesMaterial.
     *
     * @return IfcCollection&lt;IfcRelAssociatesMaterial&gt;
     */
    @Order(index = 0)
    @Deadline
    @Accessor(name = "getAssociatedTo")
    public final IfcCollection<IfcRelAssociatesMaterial> getAssociatedTo() {
        // Nothing is cached. Each call hands a fresh predicate to the model's findAll, so the
        // result reflects the model at the time of the call.
        return getModel().findAll(IfcRelAssociatesMaterial.class, new IfcPredicate() {
            @Accessor(name = "invoke")
            public boolean isRelatedTo(IfcRelAssociatesMaterial associate) {
                // Matches with equals between the value wrapped in the relationship's relating
                // material and this entity. A relationship qualifies only when it points to this
                // very usage definition.
                return associate.getRelatingMaterial().getValue().equals(IfcMaterialUsageDefinition.this);
            }

            @Override
            @Accessor(name = "invoke")
            public boolean invoke(Object associate) {
                return this.isRelatedTo((IfcRelAssociatesMaterial) associate);
            }
        });
    }
}
