/*
 * Stores a model's boundary as a collection of IfcShell and also offers it as a collection of
 * IIfcSelect for the IIfcShellBasedSurfaceModel interface. The interface getter reads the stored
 * collection through getSbsmBoundary. It then passes an IfcSelectPredicate to select, which maps
 * each element to itself under the wider type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.IIfcShellBasedSurfaceModel;
import com.belvovio.comparison.internal.imaging.cad.framework.model.Order;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.ItemType;
import com.belvovio.comparison.internal.imaging.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcShell;

public class IfcShellBasedSurfaceModel extends IfcGeometricRepresentationItem implements IIfcShellBasedSurfaceModel {
    private IfcCollection<IfcShell> sbsmBoundary;

    @Override
    @Order(value = 0)
    @Accessor(value = "getSbsmBoundaryFromInterface_internalized")
    public final IfcCollection<IIfcSelect> getSbsmBoundaryFromInterface() {
        // Throws NullPointerException when the boundary was never set, because select is called
        // directly on the getter's result.
        return getSbsmBoundary().<IIfcSelect>select(IIfcSelect.class, new IfcSelectPredicate() {
            @Accessor(value = "invoke")
            public IIfcSelect toSelect(IfcShell i) {
                return i;
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object i) {
                // Casts each raw element to IfcShell before handing it to toSelect, which returns
                // the same object typed as IIfcSelect.
                return toSelect((IfcShell) i);
            }
        });
    }

    @Order(value = 2)
    @Property
    @ItemType(value = IfcShell.class)
    @Accessor(value = "getSbsmBoundary")
    public final IfcCollection<IfcShell> getSbsmBoundary() {
        return sbsmBoundary;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcShell.class)
    @Accessor(value = "setSbsmBoundary")
    public final void setSbsmBoundary(IfcCollection<IfcShell> value) {
        // Keeps the caller's collection itself, and the interface getter reads whatever collection
        // is stored at the moment it is called.
        sbsmBoundary = value;
    }
}
