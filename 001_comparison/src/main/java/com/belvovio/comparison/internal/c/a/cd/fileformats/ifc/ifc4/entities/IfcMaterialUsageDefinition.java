/*
 * Abstract base for material usages that supplies a derived inverse, getAssociatedTo, which is
 * computed by querying the model rather than stored in a field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Derived;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcPredicate;

public abstract class IfcMaterialUsageDefinition extends IfcEntity {
    // Inverse relation: all material associations whose relating material is this usage.
    @AttributeOrder(value = 0)
    @Derived
    @ExposedName(value = "getAssociatedTo")
    public final IfcCollection<IfcRelAssociatesMaterial> getAssociatedTo() {
        // Calls findAll on the model each time, so the result follows the current association data
        // and nothing is cached between calls.
        return this.getModel().findAll(IfcRelAssociatesMaterial.class, new IfcPredicate() {
            @ExposedName(value = "invoke")
            public boolean matchesAssociation(IfcRelAssociatesMaterial e) {
                // The association's relating material is unwrapped with getValue before equals.
                // Each association the predicate sees therefore needs a non-null relating material
                // and value.
                return e.getRelatingMaterial().getValue().equals(IfcMaterialUsageDefinition.this);
            }

            @Override
            @ExposedName(value = "invoke")
            public boolean invoke(Object e) {
                // The cast assumes each candidate is an IfcRelAssociatesMaterial; anything else
                // throws ClassCastException.
                return matchesAssociation((IfcRelAssociatesMaterial) e);
            }
        });
    }
}
