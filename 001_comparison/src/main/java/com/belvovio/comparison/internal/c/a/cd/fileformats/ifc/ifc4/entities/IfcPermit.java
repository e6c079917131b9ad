/*
 * Carries a permit's own stored values on top of the control type it extends: a predefined permit
 * kind from an enumeration, a short status label and a longer free-text description. Each value is
 * reachable only through a final getter and setter, indexed 0 to 5 in declaration order. The
 * setters assign without checks, so null stands for an unset value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcPermitTypeEnum;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcPermit extends IfcControl {
    private IfcPermitTypeEnum predefinedType;
    /**
     * status uses the short label type, while longDescription uses the text type, so longer prose
     * belongs in that field rather than here.
     */
    private IfcLabel status;
    private IfcText longDescription;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getPredefinedType")
    public final IfcPermitTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setPredefinedType")
    public final void setPredefinedType(IfcPermitTypeEnum value) {
        this.predefinedType = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getStatus")
    public final IfcLabel getStatus() {
        return this.status;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setStatus")
    public final void setStatus(IfcLabel value) {
        this.status = value;

    }

    @MemberIndex(index = 4)
    @StoredAttribute
    @MemberName(name = "getLongDescription")
    public final IfcText getLongDescription() {
        return this.longDescription;
    }

    @MemberIndex(index = 5)
    @StoredAttribute
    @MemberName(name = "setLongDescription")
    public final void setLongDescription(IfcText value) {
        this.longDescription = value;
    }
}
