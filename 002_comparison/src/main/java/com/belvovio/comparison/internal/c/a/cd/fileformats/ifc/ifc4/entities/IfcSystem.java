package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Deadline;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcPredicate;

///<summary>
/// A system groups or associates elements that separately may perform a function or serve an obvious purpose but together  serve a higher function or perform a more complex purpose.
///</summary>
///<remarks>
/// For a system, group objects have been defined.
///</remarks>
public class IfcSystem extends IfcGroup {
    ///<summary>
/// A system may be an incoming system, or it may be an outgoing system for a building. Incoming and outgoing systems may be related to the building by the IfcRelServicesBuildings relationship.
    ///</summary>
    @Order(value = 0)
    @Deadline
    @Accessor(name = "getServicesBuildings")
    public final IfcCollection<IfcRelServicesBuildings> getServicesBuildings() {
        // Derived on each call, this returns every IfcRelServicesBuildings whose relating system
        // equals this system; nothing is stored on the system itself.
        return getModel().selectItems(IfcRelServicesBuildings.class, new IfcPredicate() {
            @Accessor(name = "invoke")
            public boolean matches(IfcRelServicesBuildings inst) {
                // Relies on each relationship having a relating system set before this is queried.
                return inst.getRelatingSystem().equals(IfcSystem.this);
            }

            @Override
            @Accessor(name = "invoke")
            public boolean invoke(Object t) {
                return matches((IfcRelServicesBuildings) t);
            }
        });
    }


}
