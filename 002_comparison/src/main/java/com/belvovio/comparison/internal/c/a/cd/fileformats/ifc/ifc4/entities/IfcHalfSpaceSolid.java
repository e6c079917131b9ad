/*
 * Holds a half-space solid as a base surface and an agreement flag, each a plain reference behind
 * a getter and setter. The class also declares the framework's HalfSpaceSolid interface, so code
 * working through that interface can accept it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.schema.HalfSpaceSolid;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcBoolean;

public class IfcHalfSpaceSolid extends IfcGeometricRepresentationItem implements HalfSpaceSolid {
    private IfcSurface baseSurface;
    private IfcBoolean agreementFlag;

    @Order(value = 1)
    @Property
    @Accessor(value = "getBaseSurface")
    public final IfcSurface getBaseSurface() {
        return this.baseSurface;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "setBaseSurface")
    public final void setBaseSurface(IfcSurface value) {
        this.baseSurface = value;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "getAgreementFlag")
    public final IfcBoolean getAgreementFlag() {
        return this.agreementFlag;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "setAgreementFlag")
    public final void setAgreementFlag(IfcBoolean value) {
        this.agreementFlag = value;
    }
}
