/*
 * Holds the single outer closed shell of this solid model, readable either directly or as the
 * interface select type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcClosedShellSelect;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcManifoldSolidBrep;
import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;

public class IfcManifoldSolidBrep
        extends IfcSolidModel
        implements IIfcManifoldSolidBrep {
    private IfcClosedShell outer;

    @Override
    @Order(value=0)
    @Accessor(value="getOuterFromInterface_internalized")
    public final IIfcClosedShellSelect asOuter() {
        return this.getOuter();
    }

    @Order(value=2)
    @Property
    @Accessor(value="getOuter")
    public final IfcClosedShell getOuter() {
        return this.outer;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setOuter")
    public final void setOuter(IfcClosedShell ifcClosedShell) {
        this.outer = ifcClosedShell;
    }
}
