/*
 * Gives a system group a derived, read-only view of the building-services relations that point
 * back to it. Nothing is stored: each call to getServicesBuildings searches the model for
 * IfcRelServicesBuildings instances. It keeps those whose relating system equals this object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Derived;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

public class IfcSystem extends IfcGroup {
    @AttributeOrder(value = 0)
    @Derived()
    @ExposedName(value = "getServicesBuildings")
    public final IfcCollection<IfcRelServicesBuildings> getServicesBuildings() {
        // Inverse relation: all IfcRelServicesBuildings whose relating system is this one
        return getModel().findAll(IfcRelServicesBuildings.class, new IfcPredicate() {
            @Override
            @ExposedName(value = "invoke")
            public boolean invoke(Object obj) {
                // findAll hands the predicate a plain Object, so invoke casts it before delegating
                // to the typed matches method.
                return matches((IfcRelServicesBuildings) obj);
            }

            @ExposedName(value = "invoke")
            public boolean matches(IfcRelServicesBuildings buildings) {
                // Calls equals on the relation's system, so a relation whose getRelatingSystem
                // returns null throws NullPointerException here rather than being skipped.
                return buildings.getRelatingSystem().equals(IfcSystem.this);
            }
        });
    }
}
