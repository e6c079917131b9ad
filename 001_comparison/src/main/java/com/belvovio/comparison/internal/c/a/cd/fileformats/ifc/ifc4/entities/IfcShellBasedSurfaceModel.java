/*
 * Stores the boundary of a surface model as a collection of IfcShell values. For
 * ShellBasedSurfaceModelAccess, it offers the same collection re-typed as IIfcSelect items through
 * IfcCollection.select. The interface method reads the field through getSbsmBoundary, so
 * setSbsmBoundary must run first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.ShellBasedSurfaceModelAccess;
import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcShell;

public class IfcShellBasedSurfaceModel extends IfcGeometricRepresentationItem implements ShellBasedSurfaceModelAccess
{
    private IfcCollection<IfcShell> privateSbsmBoundary;

    /**
     * <p>The boundary shells, each viewed as an {@link IIfcSelect}.</p>
     */
    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getSbsmBoundaryFromInterface_internalized")
    public final IfcCollection<IIfcSelect> getSbsmBoundaryFromInterface()
    {
        // Throws NullPointerException when no boundary collection has been set. The predicate's
        // invoke casts one element to IfcShell and returns it unchanged via toSelectable, whose
        // IIfcSelect return type requires IfcShell to be assignable to IIfcSelect.
        return this.getSbsmBoundary().select(IIfcSelect.class, new IfcSelectPredicate() {

            @ExposedName(value = "invoke")
            public IIfcSelect toSelectable(IfcShell at)
            {
                return at;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object original)
            {
                // An element that is not an IfcShell would raise ClassCastException at this cast.
                return toSelectable((IfcShell) original);
            }
        });
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ElementType(value = IfcShell.class)
    @ExposedName(value = "getSbsmBoundary")
    public final IfcCollection<IfcShell> getSbsmBoundary()
    {
        return this.privateSbsmBoundary;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ElementType(value = IfcShell.class)
    @ExposedName(value = "setSbsmBoundary")
    public final void setSbsmBoundary(IfcCollection<IfcShell> value)
    {
        this.privateSbsmBoundary = value;
    }
}
