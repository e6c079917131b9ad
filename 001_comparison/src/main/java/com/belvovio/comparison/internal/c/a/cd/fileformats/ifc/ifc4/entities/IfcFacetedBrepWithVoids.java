/*
 * Adds a collection of closed shells to the faceted brep and implements VoidedBrepAccess by
 * re-typing that collection through select. The shells are stored only by setVoids and read by
 * getVoids. getVoidsAsInterface reads them through getVoids, so the setter has to have been called
 * before the interface view is requested.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.ClosedShellAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.VoidedBrepAccess;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.ElementType;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.IfcSelectPredicate;

public class IfcFacetedBrepWithVoids extends IfcFacetedBrep implements VoidedBrepAccess
 {

    /**
     * Stores the collection reference handed to setVoids; nothing here copies it or checks its
     * contents.
     */
    private IfcCollection<IfcClosedShell> voids;

    @Override
    @ExposedName(value = "getVoidsFromInterface_internalized")
    @AttributeOrder(value = 0)
    public final IfcCollection<ClosedShellAccess> getVoidsAsInterface(){
        // toInterface returns each shell unchanged as ClosedShellAccess; invoke's cast throws
        // ClassCastException if the collection holds another type.
        return this.getVoids().select(ClosedShellAccess.class, new IfcSelectPredicate() {
            @ExposedName(value = "invoke")
            public ClosedShellAccess toInterface(IfcClosedShell element) {
                return element;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object o) {
                return toInterface((IfcClosedShell) o);
            }
        });
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ElementType(value = IfcClosedShell.class)
    @ExposedName(value = "getVoids")
    public final IfcCollection<IfcClosedShell> getVoids(){
        return voids;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ElementType(value = IfcClosedShell.class)
    @ExposedName(value = "setVoids")
    public final void setVoids(IfcCollection<IfcClosedShell> value){
        voids = value;
    }
}
