/*
 * Represents an ACDSSCHEMA item of the CadBaseAcds family, reporting that type name and
 * dispatching through a CadAcdsVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadAcdsVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadAcdsTypeName;

public class CadAcdsSchema extends CadBaseAcds {

    @Override
    public CadAcdsTypeName getTypeName() {
        return CadAcdsTypeName.ACDSSCHEMA;
    }

    /**
     * Unlike its siblings, it casts the visitor first, so any visitor that does not also implement
     * CadAcdsVisitor causes a ClassCastException.
     */
    @Override
    public void accept(CadObjectVisitor visitor) {
        ((CadAcdsVisitor)visitor).visit(this);
    }
}
