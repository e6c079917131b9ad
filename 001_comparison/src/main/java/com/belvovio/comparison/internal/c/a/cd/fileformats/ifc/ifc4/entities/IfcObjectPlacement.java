/*
 * Works out which entities refer to this placement: products that use it as their object
 * placement, and local placements positioned relative to it. Each of the two methods calls findAll
 * on the model with a new predicate that compares one reference field with this instance. Neither
 * keeps any state between calls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.ObjectPlacementAccess;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Derived;
import com.belvovio.comparison.internal.shared.engine.cad.core.runtime.NullSafe;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcPredicate;

/**
 * <p>
 * ENTITY: IfcObjectPlacement.
 */
public class IfcObjectPlacement extends IfcEntity implements ObjectPlacementAccess {
    //region Properties

    /**
     * DERIVE: IfcProduct[] getPlacesObject();.
     */
    @AttributeOrder(value = 0)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getPlacesObject")
    public final IfcCollection<IfcProduct> getPlacesObject() {
        return getModel().findAll(IfcProduct.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcProduct ifcProduct) {
                // The null test comes first and && short-circuits, so a product without a
                // placement is skipped instead of dereferenced. The getter is read twice: once for
                // the test and once for the comparison.
                return !NullSafe.areEqual(ifcProduct.getObjectPlacement(), null) && ifcProduct.getObjectPlacement().equals(IfcObjectPlacement.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                // Casts each candidate, relying on findAll supplying only IfcProduct instances.
                return invoke((IfcProduct) item);
            }
        });
    }

    /**
     * DERIVE: IfcLocalPlacement[] getReferencedByPlacements();.
     */
    @AttributeOrder(value = 1)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getReferencedByPlacements")
    public final IfcCollection<IfcLocalPlacement> getReferencedByPlacements() {
        return getModel().findAll(IfcLocalPlacement.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcLocalPlacement ifcLocalPlacement) {
                // A local placement with no PlacementRelTo is skipped the same way. Only
                // placements whose PlacementRelTo equals this instance are kept, so the result
                // holds direct dependents only, with no recursion into deeper levels.
                return !NullSafe.areEqual(ifcLocalPlacement.getPlacementRelTo(), null) && ifcLocalPlacement.getPlacementRelTo().equals(IfcObjectPlacement.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcLocalPlacement) item);
            }
        });
    }

    //endregion
}
