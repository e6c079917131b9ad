/*
 * Abstract base that gives profile property sets a name and a link to the IfcProfileDef2X3 they
 * describe; only concrete subclasses can be created, and they inherit these final accessors, which
 * just store and return references.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;

public abstract class IfcProfileProperties2X3 extends IfcEntityBase {
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel2X3 getProfileName() {
        return this.profileName;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setProfileName(IfcLabel2X3 value) {
        this.profileName = value;
    }

    private IfcLabel2X3 profileName;

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcProfileDef2X3 getProfileDefinition() {
        return this.profileDefinition;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setProfileDefinition(IfcProfileDef2X3 value) {
        this.profileDefinition = value;
    }

    /**
     * The setter accepts any IfcProfileDef2X3 reference, or null, with no check on which model the
     * definition belongs to.
     */
    private IfcProfileDef2X3 profileDefinition;
}
